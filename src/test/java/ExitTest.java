/*
 * Minimises from the options overlay, then drives the exit dialog: cancel keeps the SkyMidlet, OK
 * ends it. System.out is captured around the minimise so the test can see that pauseApp printed
 * "pause".
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Minimise from the options menu; the exit question. */
public class ExitTest {

    @Test
    public void minimiseThenCancelThenExit() throws Exception {
        // No server is used here; the test only waits for the FileBrowser screen before sending
        // keys.
        MainCanvas canvas = Phone.start("http://127.0.0.1:1");
        Phone.waitFor(() -> canvas.currentScreen instanceof FileBrowser);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Phone.key(Phone.RIGHT_SOFT, Phone.LEFT_SOFT);
        // itemY plus two font heights plus one, e.g. itemY 40 and height 14 give 40 + 28 + 1 = 69,
        // one pixel past two rows below itemY.
        int belowLastRow = (Integer) Phone.field(canvas.overlay, "itemY") + 2 * AppResources2.smallFont.font.getHeight() + 1;
        canvas.pointerPressed(10, belowLastRow);              // a tap under the last row selects it
        Phone.key(Phone.FIRE);                                // "Thu nhỏ"
        // The console is restored before asserting, so later output and failure messages reach it.
        System.setOut(console);
        assertTrue(printed.toString().contains("pause"));                    // pauseApp ran
        assertNull(canvas.overlay);
        Phone.key(Phone.RIGHT_SOFT);
        assertTrue(canvas.dialog instanceof ExitDialog);
        Phone.key(Phone.RIGHT_SOFT);                          // Cancel
        assertNull(canvas.dialog);
        assertTrue(Phone.midlet() instanceof SkyMidlet);
        Phone.key(Phone.RIGHT_SOFT, Phone.LEFT_SOFT);         // OK
        // The MIDlet has ended once the bridge no longer reports a SkyMidlet.
        Phone.waitFor(() -> !(Phone.midlet() instanceof SkyMidlet));
    }
}
