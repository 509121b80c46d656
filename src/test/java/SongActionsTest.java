/*
 * Runs the app against the local MusicServer, chooses /C:/Music/ and Vinaphone in settings, opens
 * list 0, and fires song actions from the left-soft menu. The download is tried first while the
 * SMS stub refuses, and the test checks for an error dialog and no saved file. It is tried again
 * after Connection.deliver(), and the test checks the sent text, the file length and that the
 * player started. Order matters: delivery is a static switch that stays on from then on, and the
 * sent indices count from the first delivered message.
 */
import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

/** A song's actions by SMS, unpaid and then delivered. */
public class SongActionsTest {

    /**
     * Opens the song menu with the left soft key, moves down index rows and selects, so index
     * counts the rows below the menu's first.
     */
    static void action(int index) {
        Phone.key(Phone.LEFT_SOFT);
        for (int i = 0; i < index; i++)
            Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
    }

    @Test
    public void downloadGiveAndSetRingbackBySms() throws Exception {
        MainCanvas canvas = Phone.start(Phone.server());
        Phone.waitFor(() -> canvas.currentScreen instanceof FileBrowser);
        FileBrowser settings = (FileBrowser) canvas.currentScreen;
        Phone.key(Phone.UP, Phone.FIRE);                      // the music folder: /C:/Music/
        Phone.waitFor(() -> "/C:/".equals(settings.currentPath));
        Phone.pause(300);
        Phone.key(Phone.DOWN, Phone.FIRE);
        Phone.waitFor(() -> "/C:/Music/".equals(settings.currentPath));
        Phone.pause(300);
        Phone.key(Phone.LEFT_SOFT, Phone.RIGHT_SOFT, Phone.FIRE);   // Vinaphone; list 0
        Phone.waitFor(() -> canvas.currentScreen instanceof ListScreen2);
        File saved = new File(Phone.memory, "C:/Music/101.wav");

        action(1);                                            // "Tải về máy", unpaid
        assertTrue(canvas.dialog instanceof InstructionScreen);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(() -> canvas.dialog != null && "Gửi tin nhắn không thành công".equals(Phone.dialog().body));
        assertFalse(saved.exists());
        Phone.key(Phone.LEFT_SOFT);

        // From here the SMS stub records each send, so the download request becomes element 0 of
        // sent.
        Connection.deliver();
        action(1);
        Phone.key(Phone.LEFT_SOFT);
        // Polls until the file reaches its full length, because the download finishes after the
        // key press returns.
        Phone.waitFor(() -> saved.length() == 16044);
        assertEquals("8377 Music 101", Connection.sent.elementAt(0));
        // The saved song should then be playing on the lyrics screen, so the test waits for its
        // player to reach STARTED.
        Phone.waitFor(() -> Phone.player(canvas.lyricsScreen) != null
                && Phone.player(canvas.lyricsScreen).getState() == Player.STARTED);
        Phone.key(Phone.RIGHT_SOFT);

        action(2);                                            // "Tặng nhạc chuông"
        Phone.key(Phone.LEFT_SOFT);                           // a blank number sends nothing
        assertTrue(canvas.dialog instanceof InstructionScreen);
        Phone.type("0912345678");
        Phone.key(Phone.LEFT_SOFT);
        // The send completes after the key press, so the test polls the count instead of reading
        // sent at once.
        Phone.waitFor(() -> Connection.sent.size() == 2);
        assertEquals("8377 Music 101 0912345678", Connection.sent.elementAt(1));
        action(3);                                            // "Cài nhạc chờ"
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(() -> Connection.sent.size() == 3);
        // Ringback on Vinaphone uses 9194 and TUNE with the song's code MTHN, matching the network
        // 1 row of SmsRulesTest.
        assertEquals("9194 TUNE MTHN", Connection.sent.elementAt(2));
        action(4);                                            // "Tặng nhạc chờ"
        Phone.type("0912345678");
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(() -> Connection.sent.size() == 4);
        assertEquals("9194 TANG MTHN 0912345678", Connection.sent.elementAt(3));

        Phone.key(Phone.DOWN);                                // a Mobiphone song: ringback greyed out
        action(3);
        // A greyed-out action shows an overlay and opens no instruction dialog.
        assertNotNull(canvas.overlay);
        assertNull(canvas.dialog);
    }
}
