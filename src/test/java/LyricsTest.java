import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/** The lyrics view of the player, fetched once, scrolled and closed. */
public class LyricsTest {

    @Test
    public void showScrollAndCloseLyrics() throws Exception {
        SongPlayerScreen screen = Phone.play();
        // The fifth item of the player's options menu.
        Phone.key(Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);   // "Xem lời bài hát"
        // The lyrics are fetched in the background and wrapped into lines.
        Phone.waitFor(() -> screen.lyricLines.size() > 8);
        assertTrue(screen.lyricsText.startsWith("Gió heo may về qua phố nhỏ\nLá vàng"));
        assertTrue((Boolean) Phone.field(screen, "showingLyrics"));
        // Lets the view settle, so the two captures differ only by the scroll.
        Phone.pause(300);
        int[] top = Phone.pixels();
        Phone.key(Phone.DOWN, Phone.DOWN);                    // a row moves after two steps
        assertFalse(Arrays.equals(top, Phone.pixels()));
        Phone.key(Phone.RIGHT_SOFT);
        assertFalse((Boolean) Phone.field(screen, "showingLyrics"));
        assertTrue(screen.isActive());
    }
}
