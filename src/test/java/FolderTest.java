/*
 * Checks Folder.load against bytes written in the server's list format, and TextWrapper.wrap
 * against a font whose characters are each six pixels wide. The list helper writes the page count,
 * the entry count and, when there are any, one entry of each kind.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/** Folder.load reads the server's list format; TextWrapper.wrap breaks lines. */
public class FolderTest {

    static byte[] list(int pages, int count, boolean cut) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(pages);
        out.writeInt(count);
        if (count > 0) {
            // Kind 0 is a folder (id, name), kind 1 a song (six fields in constructor order), kind
            // 2 a Link (title, body).
            out.writeByte(0); out.writeLong(7); out.writeUTF("Nhạc trẻ");
            out.writeByte(1); out.writeUTF("Mưa"); out.writeUTF("M01"); out.writeLong(42); out.writeUTF("wav"); out.writeInt(12); out.writeInt(3);
            out.writeByte(2); out.writeUTF("Tin"); out.writeUTF("Nội dung");
        }
        byte[] b = bytes.toByteArray();
        // Cutting three bytes lands inside the Link's body string, so its readUTF fails and load
        // gives false.
        return cut ? Arrays.copyOf(b, b.length - 3) : b;
    }

    static DataInputStream in(byte[] b) {
        return new DataInputStream(new ByteArrayInputStream(b));
    }

    @Test
    public void loadsChildrenOfEachKind() throws IOException {
        Folder root = new Folder();
        // A stale element shows load clears the folder first: the count ends at 3, not 4.
        root.addElement("old page");
        assertTrue(root.load(in(list(4, 3, false))));
        assertEquals(4, root.pageCount);
        assertEquals(3, root.getCount());
        Folder child = (Folder) root.getChild(0);
        assertEquals(7, child.getId());
        assertEquals("Nhạc trẻ", child.getName());
        assertSame(root, child.getParent());
        assertSame(child, root.findById(7));
        assertNull(root.findById(42));
        SongInfo song = (SongInfo) root.getChild(1);
        assertEquals("Mưa", song.getPath());
        assertEquals("M01", song.getName());
        assertEquals(42, song.getTimestamp());
        assertEquals("wav", song.format);
        assertEquals(12, song.getSize());
        assertEquals(3, song.getVersion());
        assertEquals("Nội dung", ((Link) root.getChild(2)).getBody());
    }

    @Test
    public void emptyOrCutListIsFalse() throws IOException {
        // A list of zero entries reads without error, yet load still gives false.
        assertFalse(new Folder().load(in(list(1, 0, false))));
        assertFalse(new Folder().load(in(list(1, 3, true))));
    }

    static final TextWrapper SIX_PX = new TextWrapper() {
        public int measureText(String text) {
            return text.length() * 6;
        }
    };

    @Test
    public void wrapBreaksAtSpacesAndNewlines() {
        // 45 px holds seven characters: "aaa bbb" is 42 px, adding " cc" would make 60, so cc
        // starts a line; the newline puts dd on its own.
        assertEquals(Arrays.asList("aaa bbb", "cc", "dd"), SIX_PX.wrap("aaa bbb cc\ndd", 45));
        // 36 px holds six: "aa bb" is 30 px, "aa bb cc" would be 48.
        assertEquals(Arrays.asList("aa bb", "cc"), SIX_PX.wrap("aa bb cc", 36));
    }

    @Test
    public void wrapSplitsAWordWiderThanTheLine() {
        // 30 px holds five characters, so the unbroken word is cut after "abcde".
        assertEquals(Arrays.asList("abcde", "fgh"), SIX_PX.wrap("abcdefgh", 30));
    }
}
