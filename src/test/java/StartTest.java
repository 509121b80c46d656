/*
 * Starts the app with an unreachable server address and checks that the splash stays up for at
 * least 900 ms before settings appear. By then the note icon, the title and the nine-entry song
 * root, whose ninth entry is Thoát, are loaded.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The splash, then settings on a first run. */
public class StartTest {

    @Test
    public void splashThenSettingsOnFirstRun() throws Exception {
        MainCanvas canvas = Phone.start("http://127.0.0.1:1");
        assertTrue(canvas.currentScreen instanceof SplashScreen);
        long shown = System.currentTimeMillis();
        Phone.waitFor(() -> canvas.currentScreen instanceof FileBrowser);
        assertTrue(System.currentTimeMillis() - shown >= 900);
        assertNotNull(AppResources2.noteIcon);
        assertEquals(9, AppState.songs.size());
        assertEquals("Thoát", ((Folder) AppState.songs.getChild(8)).getName());
        assertEquals("Sky Music", AppState.appTitle);
    }
}
