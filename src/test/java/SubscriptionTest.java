/*
 * Chooses Mobiphone in settings, then opens entry 4 to reach the subscription screen and confirms
 * with the left soft key. The SMS stub refuses at first, so an error dialog shows. After
 * Connection.deliver() the same key sends 9224 DK, and the right soft key returns to the library.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

/** The ringback subscription by SMS, unpaid and then delivered. */
public class SubscriptionTest {

    @Test
    public void subscribeBySms() throws Exception {
        MainCanvas canvas = Phone.start(Phone.server());
        Phone.waitFor(() -> canvas.currentScreen instanceof FileBrowser);
        Phone.key(Phone.RIGHT);                               // Mobiphone
        Phone.openEntry(4);
        assertTrue(canvas.currentScreen instanceof SubscriptionScreen);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(() -> canvas.dialog != null);
        assertEquals("Lỗi", Phone.dialog().body);
        Phone.key(Phone.LEFT_SOFT);
        // The delivery switch is static and nothing shown resets it, so it also holds for any
        // later test in the same JVM.
        Connection.deliver();
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(() -> Connection.sent.size() == 1);
        assertEquals("9224 DK", Connection.sent.elementAt(0));
        Phone.key(Phone.RIGHT_SOFT);
        assertTrue(canvas.currentScreen instanceof LibraryScreen);
    }
}
