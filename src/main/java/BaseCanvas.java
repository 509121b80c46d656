import javax.microedition.lcdui.Canvas;

/**
 * MainCanvas's base: a full-screen canvas (the app draws its own soft-key bar) that hands every
 * key to handleKey.
 */
public abstract class BaseCanvas extends Canvas {

    protected BaseCanvas() {
        // Full-screen mode covers the soft-key area too, so nothing of the platform's own bar is
        // left.
        setFullScreenMode(true);
    }

    /**
     * Only key presses reach handleKey. Holding a key down does not repeat it.
     */
    protected void keyPressed(int keyCode) {
        handleKey(keyCode);
    }

    public abstract void handleKey(int keyCode);
}
