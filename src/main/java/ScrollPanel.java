/*
 * Draws a shaded, double-bordered panel after the soft keys, then lets a subclass draw into it
 * through drawContent. Each paint moves the panel up by one bold-font line height and repaints
 * until top reaches targetY. Subclasses set targetY and panelHeight.
 */
import javax.microedition.lcdui.Graphics;

public abstract class ScrollPanel extends BaseScreen {

    int anchor = 0;
    /**
     * Starts one pixel below the screen so the panel slides in from off-screen.
     */
    int top = AppResources2.screenHeight + 1;
    int panelWidth = AppResources2.screenWidth;
    int panelHeight;
    int targetY;

    public ScrollPanel(MainCanvas canvas) {
        super(canvas);
    }

    public void paint(Graphics g) {
        drawSoftKeys(g);
        g.setClip(0, top, panelWidth + 1, panelHeight + 2);
        g.setColor(AppResources2.paletteShade);
        g.fillRect(0, top, panelWidth, panelHeight + 2);
        g.setColor(AppResources2.paletteHighlight);
        g.drawRect(2, top - 1, panelWidth - 4, panelHeight + 1);
        g.drawRect(1, top, panelWidth - 4, panelHeight);
        drawContent(g);

        // slide the panel up until it reaches its target position
        if (top > targetY) {
            top -= AppResources2.boldFont.font.getHeight();
            appContext.repaint();
        } else if (top < targetY) {
            // An overshoot snaps back: top 100 stepping by 15 toward 92 lands on 85, and the next
            // paint sets it to 92.
            top = targetY;
            appContext.repaint();
        }
    }

    abstract void drawContent(Graphics g);
}
