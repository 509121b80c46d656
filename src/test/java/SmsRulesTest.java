/*
 * Drives ListScreen2.runAction directly on a one-entry folder and reads back the dial code and
 * message text it keeps. It also builds an InstructionScreen and checks that its prompt holds the
 * same number. Networks 1 to 3 are set in AppState in turn.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import org.junit.Test;

/** The SMS each song action sends, by network, and the number the ringback prompt names. */
public class SmsRulesTest {

    @Test
    public void numberAndTextForEachNetworkAndAction() throws Exception {
        MainCanvas canvas = Phone.start("http://127.0.0.1:1");
        Folder folder = new Folder();
        folder.load(new DataInputStream(new ByteArrayInputStream(FolderTest.list(1, 3, false))));
        ListScreen2 list = new ListScreen2(canvas, folder);
        // Indexed by network minus one: network 1 expects 9194 with TUNE, 2 expects 9224 with
        // CHON, and 3 expects 1221 with BH.
        String[] numbers = {"9194", "9224", "1221"};
        String[] ringback = {"TUNE M01", "CHON M01", "BH M01"};
        for (byte network = 1; network <= 3; network++) {
            AppState.network = network;
            list.runAction(1, "M01", null);
            assertEquals(numbers[network - 1], ListScreen2.getDialCode(list));
            assertEquals(ringback[network - 1], ListScreen2.getStatusText(list));
            list.runAction(4, "M01", "0912345678");
            assertEquals(numbers[network - 1], ListScreen2.getDialCode(list));
            assertEquals("TANG M01 0912345678", ListScreen2.getStatusText(list));
            String prompt = (String) Phone.field(new InstructionScreen(canvas, 1, list, "M01"), "prompt");
            assertTrue(prompt.contains(numbers[network - 1]));
        }
        // Actions 2 and 3 run once, after the loop has left the network at 3, and expect 8377 with
        // a Music prefix; action 3 puts the recipient after the song code.
        list.runAction(2, "42", null);
        assertEquals("8377", ListScreen2.getDialCode(list));
        assertEquals("Music 42", ListScreen2.getStatusText(list));
        list.runAction(3, "42", "0912345678");
        assertEquals("Music 42 0912345678", ListScreen2.getStatusText(list));
    }
}
