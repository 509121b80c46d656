import static org.junit.Assert.*;

import org.junit.Test;

/** A list fetched from the server, paged, moved through, and left. */
public class BrowseTest {

    @Test
    public void openPageMoveAndGoBack() throws Exception {
        ListScreen2 list = Phone.openList(0);
        MainCanvas canvas = Phone.canvas;
        assertEquals("Nghe nhiều nhất", AppState.appTitle);
        assertEquals(5, list.menu.getCount());
        assertEquals(2, list.menu.pageCount);
        Phone.key(Phone.UP);                                  // wraps to the last row
        assertEquals(4, list.selectedIndex);
        Phone.key(Phone.DOWN);
        assertEquals(0, list.selectedIndex);
        Phone.key(Phone.RIGHT);                               // the next page replaces this one
        Phone.waitFor(() -> !list.busy);
        assertEquals(2, list.menu.page);
        assertEquals(2, list.menu.index);
        assertEquals(2, list.menu.getCount());
        assertEquals("Mưa chiều", ((SongInfo) list.menu.getChild(0)).getPath());
        Phone.key(Phone.LEFT);
        Phone.waitFor(() -> !list.busy);
        assertEquals(1, list.menu.page);
        assertEquals(5, list.menu.getCount());
        Phone.key(Phone.RIGHT_SOFT);
        assertTrue(canvas.currentScreen instanceof LibraryScreen);
        // A count of zero shows the list's folder was emptied on leaving.
        assertEquals(0, ((Folder) AppState.songs.getChild(0)).getCount());
    }
}
