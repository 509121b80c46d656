import static org.junit.Assert.*;

import org.junit.Test;

/** The search form, its keyword field, results, and no result. */
public class SearchTest {

    @Test
    public void typeDeleteSearchAndFindNothing() throws Exception {
        MainCanvas canvas = Phone.start(Phone.server());
        Phone.openEntry(3);
        assertTrue(canvas.menu instanceof SearchScreen);
        // type sends each character's code as a key, which the field inserts as a printable
        // character.
        Phone.type("THUx");
        Phone.key(Phone.RIGHT_SOFT);                          // deletes the x
        Phone.key(Phone.LEFT_SOFT);                           // "Tìm"
        Phone.waitFor(() -> canvas.currentScreen instanceof ListScreen2);
        ListScreen2 results = (ListScreen2) canvas.currentScreen;
        assertEquals(1, results.menu.getCount());
        assertEquals("Mùa thu Hà Nội", ((SongInfo) results.menu.getChild(0)).getPath());
        Phone.key(Phone.RIGHT_SOFT);                          // back to the form, the keyword kept
        assertNull(canvas.currentScreen);
        // Three presses clear the kept keyword, THU, one letter each, before xyz is typed.
        Phone.key(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        Phone.type("xyz");
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(() -> canvas.dialog != null);
        assertEquals("Không có kết quả cho yêu cầu vừa gửi", Phone.dialog().body);
        Phone.key(Phone.LEFT_SOFT);
        assertNull(canvas.dialog);
        Phone.key(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT, Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        assertTrue(canvas.currentScreen instanceof LibraryScreen);
    }
}
