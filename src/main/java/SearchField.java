import javax.microedition.lcdui.Graphics;

/**
 * A one-line text field with a blinking cursor, edited through handleKey.
 */
public final class SearchField extends Bounds {

    boolean numericOnly = false;
    /**
     * With the default of 0, nothing can be typed.
     */
    int maxLength;
    private StringBuffer text = new StringBuffer();
    private int cursor = 0;
    private boolean cursorShown = true;

    public final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final void draw(Graphics g) {
        FontHolder font = AppResources2.smallFont;
        // The text is shifted left once the cursor would pass the right edge.
        int textX = x + 2;
        // The cursor's offset is the pixel width of the text before it.
        int cursorX = font.measureText(text.toString().substring(0, cursor));
        // For example, with width 60 and cursorX 70 the text moves 14 px left, putting the cursor
        // 2 px inside the right edge.
        if (cursorX > width - 4)
            textX -= cursorX - (width - 4);
        g.setClip(x, y, width, height);
        font.drawText(g, text.toString(), textX, y + 1);
        if (cursorShown)
            g.drawLine(textX + cursorX, y + 1, textX + cursorX, y + height - 2);
        g.setClip(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);
    }

    public final String getText() {
        return text.toString();
    }

    /**
     * Called about once a second: blinks the cursor.
     */
    public final void update() {
        cursorShown = !cursorShown;
    }

    /**
     * 19 deletes before the cursor, 14 and 15 move it; a printable character is inserted.
     */
    public final void handleKey(int code) {
        if (code == 19) {
            if (cursor > 0)
                text.deleteCharAt(--cursor);
        } else if (code == 14) {
            if (cursor > 0)
                cursor--;
        } else if (code == 15) {
            if (cursor < text.length())
                cursor++;
        } else if (code >= 32 && code != 127 && code <= 0xFFFF && text.length() < maxLength
                && (!numericOnly || (code >= '0' && code <= '9'))) {
            text.insert(cursor++, (char) code);
        }
        // Any key shows the cursor again, so it is visible while typing.
        cursorShown = true;
    }
}
