import static org.junit.Assert.*;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

/** A song downloads and plays; pause, volume, leaving and coming back, another song. */
public class PlayerTest {

    @Test
    public void playPauseVolumeLeaveAndReplace() throws Exception {
        SongPlayerScreen screen = Phone.play();
        MainCanvas canvas = Phone.canvas;
        assertTrue(screen.isActive());
        Player player = Phone.player(screen);
        Phone.key(Phone.FIRE);                                // pause: the clock holds
        // Pausing stops the player without releasing it, so it is PREFETCHED, not CLOSED.
        assertEquals(Player.PREFETCHED, player.getState());
        long held = player.getMediaTime();
        Phone.pause(300);
        assertEquals(held, player.getMediaTime());
        Phone.key(Phone.FIRE);
        assertEquals(Player.STARTED, player.getState());
        Phone.waitFor(() -> "00:01".equals(Phone.field(screen, "timeText")));
        Phone.key(Phone.UP);
        // One UP from the starting level gives 80.
        assertEquals(80, ((VolumeControl) player.getControl("VolumeControl")).getLevel());
        Phone.key(Phone.RIGHT_SOFT);                          // leave; the song goes on, its row marked
        assertFalse(screen.isActive());
        // The list's first two songs have ids 101 and 102.
        assertEquals(101, AppState.lastSongId);
        Phone.key(Phone.FIRE);                                // the same song brings the player back
        assertSame(screen, canvas.lyricsScreen);
        assertTrue(screen.isActive());
        Phone.key(Phone.RIGHT_SOFT, Phone.DOWN, Phone.FIRE);  // another song replaces it
        assertNotSame(screen, canvas.lyricsScreen);
        assertEquals(102, AppState.lastSongId);
        // The old song's player is closed once another song replaces it.
        Phone.waitFor(() -> player.getState() == Player.CLOSED);
        SongPlayerScreen second = canvas.lyricsScreen;
        Phone.waitFor(() -> Phone.player(second) != null && Phone.player(second).getState() == Player.STARTED);
        Player paused = Phone.player(second);
        // The tap goes to the button's stored position.
        canvas.pointerPressed((Integer) Phone.field(second, "buttonX"), (Integer) Phone.field(second, "buttonY"));
        assertEquals(Player.PREFETCHED, paused.getState());   // a tap on the icon pauses
        Phone.key(Phone.RIGHT_SOFT, Phone.UP, Phone.FIRE);    // a song replaces the paused one
        Phone.waitFor(() -> paused.getState() == Player.CLOSED);
    }
}
