import static org.junit.Assert.*;

import org.junit.Test;

/** The server's notices, and no server at all. */
public class NoticesTest {

    @Test
    public void nothingYetNoticeAndNoServer() throws Exception {
        // In this server's data, library list 2 has no entries.
        MainCanvas canvas = Phone.start(Phone.server());
        Phone.openEntry(2);                                   // a list with no entries yet: type 0
        Phone.waitFor(() -> canvas.dialog != null);
        assertEquals("Nội dung chưa cập nhập, quý khách vui lòng trở lại mục này sau.", Phone.dialog().body);
        Phone.key(Phone.LEFT_SOFT);
        assertNull(canvas.dialog);
        Phone.key(Phone.DOWN, Phone.FIRE, Phone.LEFT_SOFT);   // a search with no keyword: type 33
        Phone.waitFor(() -> canvas.dialog != null);
        assertEquals("Tìm kiếm", Phone.dialog().title);
        Phone.key(Phone.LEFT_SOFT, Phone.RIGHT_SOFT);
        // With the server gone, the next request fails with the connection notice.
        Phone.server.stop(0);
        // Three UPs from entry 3 go back to entry 0.
        Phone.key(Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
        Phone.waitFor(() -> canvas.dialog != null);
        assertTrue(Phone.dialog().body.startsWith("Có sự cố kết nối"));
    }
}
