/*
 * Feeds MainCanvas.handleResponse a hand-built reply and checks it reaches folder 0 only when
 * passed that folder's id, and that MessageBox scrolls a title wider than its bar and stands still
 * for a short one.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/** The rules lists and titles rest on: whose reply a list takes, and the scrolling title bar. */
public class ResponseTest {

    @Test
    public void aReplyForAnotherFolderIsDropped() throws Exception {
        MainCanvas canvas = Phone.start("http://127.0.0.1:1");
        Phone.waitFor(() -> canvas.currentScreen instanceof FileBrowser);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The reply is the byte 84, the int 1, then a three-entry list in Folder.load's format.
        out.writeByte(84);
        out.writeInt(1);
        out.write(FolderTest.list(1, 3, false));
        canvas.handleResponse(bytes.toByteArray(), 5);        // folder 0 has id 1
        assertEquals(0, ((Folder) AppState.songs.getChild(0)).getCount());
        assertTrue(canvas.currentScreen instanceof FileBrowser);
        canvas.handleResponse(bytes.toByteArray(), 1);
        assertEquals(3, ((Folder) AppState.songs.getChild(0)).getCount());
        assertTrue(canvas.currentScreen instanceof ListScreen2);
    }

    @Test
    public void aLongTitleScrollsAndAShortOneStandsStill() throws Exception {
        MainCanvas canvas = Phone.start("http://127.0.0.1:1");
        MessageBox bar = new MessageBox("", canvas);
        bar.width = 100;
        bar.height = 20;
        bar.show("Đêm trăng sáng bên dòng sông quê hương", 1);
        // Below -20 the long title has surely moved; the short title then sets the offset back to
        // position 0, and after 300 ms the older scroll task must have left it there.
        Phone.waitFor(() -> MessageBox.getPosition(bar) < -20);
        bar.show("Sky", 1);
        Phone.pause(300);
        assertEquals(0, MessageBox.getPosition(bar));
    }
}
