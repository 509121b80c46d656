import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.stream.IntStream;

import org.junit.Test;

/** A text row opens its title and body, which scroll; back returns to the list. */
public class TextEntryTest {

    @Test
    public void readScrollAndReturn() throws Exception {
        Phone.openList(0);
        MainCanvas canvas = Phone.canvas;
        // UP from the first row wraps to the last row.
        Phone.key(Phone.UP, Phone.FIRE);                      // the last row of page 1 is the text
        assertTrue(canvas.subScreen instanceof ListScreen);
        int[] top = Phone.pixels();
        int w = canvas.getWidth();                            // the scroll thumb at the right edge
        // The thumb colour is compared without the alpha byte, in the column 4 pixels in from the
        // right edge.
        assertTrue(IntStream.range(0, top.length / w).anyMatch(y -> (top[y * w + w - 4] & 0xFFFFFF) == 14708996));
        Phone.key(Phone.DOWN);
        assertFalse(Arrays.equals(top, Phone.pixels()));
        Phone.key(Phone.UP);
        // Scrolling back up redraws exactly the first view.
        assertArrayEquals(top, Phone.pixels());
        Phone.key(Phone.RIGHT_SOFT);
        assertNull(canvas.subScreen);
        assertTrue(canvas.currentScreen instanceof ListScreen2);
    }
}
