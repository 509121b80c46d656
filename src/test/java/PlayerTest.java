import static org.junit.Assert.*;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

/** Job 6: a song downloads and plays; pause, volume, leaving and coming back, another song. */
public class PlayerTest {

    static Player player(SongPlayerScreen screen) throws Exception {
        return (Player) Phone.field(screen, "player");
    }

    @Test
    public void playPauseVolumeLeaveAndReplace() throws Exception {
        MainCanvas canvas = Phone.start(Phone.server());
        Phone.openEntry(0);
        Phone.waitFor(() -> canvas.currentScreen instanceof ListScreen2);
        Phone.key(Phone.FIRE);
        SongPlayerScreen screen = canvas.lyricsScreen;
        assertTrue(screen.isActive());
        Phone.waitFor(() -> player(screen) != null && player(screen).getState() == Player.STARTED);
        Player player = player(screen);
        Phone.key(Phone.FIRE);                                // pause: the clock holds
        assertEquals(Player.PREFETCHED, player.getState());
        long held = player.getMediaTime();
        Phone.pause(300);
        assertEquals(held, player.getMediaTime());
        Phone.key(Phone.FIRE);
        assertEquals(Player.STARTED, player.getState());
        Phone.waitFor(() -> "00:01".equals(Phone.field(screen, "timeText")));
        Phone.key(Phone.UP);
        assertEquals(80, ((VolumeControl) player.getControl("VolumeControl")).getLevel());
        Phone.key(Phone.RIGHT_SOFT);                          // leave; the song goes on, its row marked
        assertFalse(screen.isActive());
        assertEquals(101, AppState.lastSongId);
        Phone.key(Phone.FIRE);                                // the same song brings the player back
        assertSame(screen, canvas.lyricsScreen);
        assertTrue(screen.isActive());
        Phone.key(Phone.RIGHT_SOFT, Phone.DOWN, Phone.FIRE);  // another song replaces it
        assertNotSame(screen, canvas.lyricsScreen);
        assertEquals(102, AppState.lastSongId);
        Phone.waitFor(() -> player.getState() == Player.CLOSED);
    }
}
