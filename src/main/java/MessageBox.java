import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

/**
 * The title bar at the top of the screen. A title wider than the bar scrolls sideways, moved by a
 * RepaintTimerTask; a newer title ends the older task.
 */
public final class MessageBox extends Bounds {

    /**
     * The lock is shared by all boxes, so show on any box wakes every thread waiting on it.
     */
    private static final Object lock = new Object();

    MainCanvas view;
    long lastTick;
    // where the title starts: it comes back 20 px right of here once it has scrolled past
    int position = 0;
    int titleWidth;
    private String text;
    private int offset;
    private Timer timer;
    private Thread scroller;

    public MessageBox(String text, MainCanvas canvas) {
        this.text = text;
        this.view = canvas;
    }

    public final void show(String text, int mode) {
        this.text = text;
        // A new title always starts again from position, whatever offset the old one had reached.
        offset = position;
        titleWidth = AppResources2.boldFont.measureText(text);
        // Clearing the timer and scroller makes isDone true for the old task's thread. notifyAll
        // wakes any thread waiting on the lock so it can see that.
        if (timer != null)
            timer.cancel();
        timer = null;
        scroller = null;
        synchronized (lock) {
            lock.notifyAll();
        }
        // Scrolls only when the title is wider than the bar less 5 px on each side: a 100 px bar
        // scrolls titles over 90 px.
        if (titleWidth > width - 10) {
            timer = new Timer();
            // Tasks of one timer share its thread: the first marks it as the one now scrolling.
            timer.schedule(new TimerTask() {
                public void run() {
                    scroller = Thread.currentThread();
                }
            }, 0);
            // Scheduled after the marker on the same timer, so scroller is set before this runs.
            timer.schedule(new RepaintTimerTask(this, y), 0);
        }
        view.repaint();
    }

    public final void draw(Graphics g) {
        // The clip keeps a scrolling title inside the bar. It is reset to the whole screen
        // afterwards.
        g.setClip(x, y, width, height);
        g.setColor(AppResources2.paletteHighlight);
        g.fillRect(x, y, width, height);
        int top = y + (height - AppResources2.boldFont.font.getHeight()) / 2;
        if (titleWidth > width - 10)
            AppResources2.boldFont.drawText(g, text, x + 5 + offset, top, 0xFFFFFF, 0);
        else
            AppResources2.boldFont.drawText(g, text, x + width / 2, top, 0xFFFFFF, 1);
        g.setClip(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);
    }

    /**
     * True for every thread but the current scroller, and for all threads once show has cleared
     * it.
     */
    static boolean isDone(MessageBox box) {
        return Thread.currentThread() != box.scroller;
    }

    static void scrollLeft(MessageBox box, int step) {
        box.offset -= step;
    }

    static Object getLock() {
        return lock;
    }

    static int getPosition(MessageBox box) {
        return box.offset;
    }

    static void setPosition(MessageBox box, int offset) {
        box.offset = offset;
    }
}
