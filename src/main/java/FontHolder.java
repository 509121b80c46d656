import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One of AppResources2's fonts: measures and draws text in it, and wraps text to a width.
 */
public final class FontHolder extends TextWrapper {

    public Font font;

    public FontHolder(Font font) {
        this.font = font;
    }

    public final int measureText(String text) {
        return font.stringWidth(text);
    }

    /**
     * y is the top of the text; anchor 0 draws from x, 1 centres on x, 2 ends at x. The colour
     * set on g before stays.
     */
    public final void drawText(Graphics g, String text, int x, int y, int colour, int anchor) {
        // The colour is put back at the end, but the font set on g stays.
        int previous = g.getColor();
        g.setFont(font);
        g.setColor(colour);
        // Integer halving: a 25 px text centred on x=50 starts at 38.
        if (anchor == 1)
            x -= font.stringWidth(text) / 2;
        else if (anchor == 2)
            x -= font.stringWidth(text);
        // Any anchor other than 1 or 2 draws from x, like 0.
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
        g.setColor(previous);
    }

    public final void drawText(Graphics g, String text, int x, int y) {
        drawText(g, text, x, y, 0, 0);
    }
}
