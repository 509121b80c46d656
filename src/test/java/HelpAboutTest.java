/*
 * Opens help from the library's options menu and about from help's, checks that DOWN and UP move
 * each text by 30 pixels, and that leaving about returns to the library.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Help and about scroll and go back. */
public class HelpAboutTest {

    @Test
    public void scrollAndBack() throws Exception {
        MainCanvas canvas = Phone.start("http://127.0.0.1:1");
        Phone.waitFor(() -> canvas.currentScreen instanceof FileBrowser);
        Phone.key(Phone.RIGHT_SOFT, Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
        HelpScreen help = (HelpScreen) canvas.currentScreen;
        int top = help.scrollY;
        Phone.key(Phone.DOWN);
        // scrollY falls as the text moves up, so one DOWN ends 30 below the start.
        Phone.waitFor(() -> help.scrollY == top - 30);
        Phone.key(Phone.UP);
        Phone.waitFor(() -> help.scrollY == top);
        Phone.key(Phone.RIGHT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        AboutScreen about = (AboutScreen) canvas.currentScreen;
        int aboutTop = about.scrollY;
        Phone.key(Phone.DOWN);
        Phone.waitFor(() -> about.scrollY == aboutTop - 30);
        Phone.key(Phone.RIGHT_SOFT);
        assertTrue(canvas.currentScreen instanceof LibraryScreen);
    }
}
