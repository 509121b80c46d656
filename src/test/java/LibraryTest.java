import static org.junit.Assert.*;

import org.junit.Test;

/** The library; its options menu opens help, settings and about; entry 8 exits. */
public class LibraryTest {

    @Test
    public void moveWrapOpenEntriesThroughOptionsAndExit() throws Exception {
        MainCanvas canvas = Phone.start("http://127.0.0.1:1");
        Phone.waitFor(() -> canvas.currentScreen instanceof FileBrowser);
        Phone.key(Phone.RIGHT_SOFT);
        assertTrue(canvas.currentScreen instanceof LibraryScreen);
        Phone.key(Phone.UP);                                  // wraps from the first to the last entry
        // Entries run from 0 to 8, and the title follows the selection.
        assertEquals(8, AppState.selectedIndex);
        assertEquals("Thoát", AppState.appTitle);
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
        // Six DOWNs from 8 wrap through 0 to reach 5.
        assertEquals(5, AppState.selectedIndex);
        Phone.key(Phone.LEFT_SOFT);
        assertTrue(canvas.overlay instanceof LyricMenuScreen);
        Phone.key(Phone.FIRE);                                // "Lựa chọn"
        assertNull(canvas.overlay);
        assertTrue(canvas.currentScreen instanceof HelpScreen);
        // The options menu's second item opens the settings, which are the FileBrowser screen.
        Phone.key(Phone.RIGHT_SOFT, Phone.DOWN, Phone.LEFT_SOFT, Phone.FIRE);
        assertTrue(canvas.currentScreen instanceof FileBrowser);
        // The third item opens about.
        Phone.key(Phone.RIGHT_SOFT, Phone.DOWN, Phone.LEFT_SOFT, Phone.FIRE);
        assertTrue(canvas.currentScreen instanceof AboutScreen);
        Phone.key(Phone.RIGHT_SOFT);
        assertTrue(canvas.currentScreen instanceof LibraryScreen);
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.UP);          // wraps back to entry 8
        LibraryScreen library = (LibraryScreen) canvas.currentScreen;
        // Painting once lays the library out, which sets scrollMode and pressStartY.
        Phone.pixels();
        assertEquals(1, Phone.field(library, "scrollMode"));  // laid out upward: pressStartY is its bottom
        canvas.pointerPressed(20, (Integer) Phone.field(library, "pressStartY") - 2);   // a tap on entry 8 ends the MIDlet
        Phone.waitFor(() -> !(Phone.midlet() instanceof SkyMidlet));
        // Exiting releases the shared images.
        assertNull(AppResources2.noteIcon);
    }
}
