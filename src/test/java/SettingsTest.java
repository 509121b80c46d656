import static org.junit.Assert.*;

import org.junit.Test;

/** The settings screen, its folder browser, and saving into AppState. */
public class SettingsTest {

    /**
     * The tests below don't need the music server; tests that need it pass Phone.server().
     */
    @Test
    public void changeNetworkColourAndFolderThenSave() throws Exception {
        MainCanvas canvas = Phone.start("http://127.0.0.1:1");
        Phone.waitFor(() -> canvas.currentScreen instanceof FileBrowser);
        FileBrowser settings = (FileBrowser) canvas.currentScreen;
        Phone.key(Phone.RIGHT, Phone.RIGHT);                 // network: Viettel
        // Read before the change, so a difference shows the palette changes on moving to a colour,
        // before any save.
        int before = AppResources2.paletteHighlight;
        Phone.key(Phone.DOWN, Phone.LEFT);                    // colour 5, applied at once
        assertNotEquals(before, AppResources2.paletteHighlight);
        Phone.key(Phone.DOWN, Phone.RIGHT);                   // text mode 1
        Phone.key(Phone.DOWN, Phone.FIRE);                    // browse /C:/
        Phone.waitFor(() -> "/C:/".equals(settings.currentPath) && canvas.currentScreen == settings);
        Phone.pause(300);
        Phone.key(Phone.DOWN, Phone.FIRE);                    // enter Music/
        Phone.waitFor(() -> "/C:/Music/".equals(settings.currentPath));
        Phone.pause(300);
        Phone.key(Phone.LEFT_SOFT);                           // pick the folder shown
        Phone.key(Phone.RIGHT_SOFT);                          // save
        assertTrue(canvas.currentScreen instanceof LibraryScreen);
        assertEquals(3, AppState.network);
        assertEquals(5, AppState.palette);
        assertEquals(1, AppState.textMode);
        assertEquals("/C:/Music/", AppState.rootPath);
    }

    @Test
    public void rowsWrapAndDotDotGoesUpToTheRoots() throws Exception {
        Phone.start("http://127.0.0.1:1");
        // The folder row browses AppState.rootPath, so it is set before the screen is built.
        AppState.rootPath = "/C:/";
        FileBrowser settings = new FileBrowser(Phone.canvas);
        settings.handleKeyEvent(Phone.UP);                    // up from the first row: the folder row
        settings.handleKeyEvent(Phone.FIRE);
        Phone.waitFor(() -> "/C:/".equals(settings.currentPath));
        Phone.pause(300);
        settings.handleKeyEvent(Phone.FIRE);                  // ".." from /C:/
        Phone.waitFor(() -> "/".equals(settings.currentPath));
        Phone.pause(300);
        settings.handleKeyEvent(Phone.DOWN);
        settings.handleKeyEvent(Phone.FIRE);                  // the second root
        // The roots are listed in order, so one DOWN from the first reaches /E:/.
        Phone.waitFor(() -> "/E:/".equals(settings.currentPath));

        AppState.rootPath = "/C:/Gone/";                      // a folder since removed: nothing listed
        FileBrowser gone = new FileBrowser(Phone.canvas);
        gone.handleKeyEvent(Phone.UP);
        gone.handleKeyEvent(Phone.FIRE);
        // A folder that is not there opens at "/". Here that lists nothing, so neither select nor
        // pick moves the browser.
        Phone.waitFor(() -> "/".equals(gone.currentPath));
        gone.handleKeyEvent(Phone.FIRE);                      // select on the empty list does nothing
        gone.handleKeyEvent(Phone.LEFT_SOFT);
        assertEquals("/", gone.currentPath);
    }
}
