/*
 * Plays the first song, pushes the volume past both ends with UP and DOWN, then sets the elapsed
 * time by reflection while paused and waits for the clock text it yields after resuming.
 */
import static org.junit.Assert.*;

import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

/** The player's rules: the volume stays within 10 and 100; the clock reads mm:ss. */
public class PlayerRulesTest {

    @Test
    public void volumeBoundsAndClockText() throws Exception {
        SongPlayerScreen screen = Phone.play();
        VolumeControl volume = (VolumeControl) Phone.player(screen).getControl("VolumeControl");
        Phone.key(Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.UP);
        assertEquals(100, volume.getLevel());
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(10, volume.getLevel());
        Phone.key(Phone.FIRE);                                // paused: the clock loop waits
        Phone.pause(600);
        java.lang.reflect.Field elapsed = SongPlayerScreen.class.getDeclaredField("elapsedMs");
        elapsed.setAccessible(true);
        // 125000 ms is 125 s, that is 2 min 5 s, so the clock should read 02:05.
        elapsed.setLong(screen, 125000);
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> "02:05".equals(Phone.field(screen, "timeText")));
    }
}
