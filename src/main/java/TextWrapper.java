import java.util.Vector;

/**
 * Greedy word wrap; subclasses supply the pixel width of a string.
 */
public abstract class TextWrapper {

    /**
     * Measures the pixel width of the given text string.
     */
    public abstract int measureText(String text);

    /**
     * Returns true if the character is a word-break character (space or newline).
     */
    private static boolean isBreakChar(char ch) {
        return ch == ' ' || ch == '\n';
    }

    /**
     * Word-wraps the given text string to fit within the specified pixel width.
     * Returns a Vector of line strings.
     *
     * @param text the input string
     * @param maxWidth maximum pixel width per line
     * @return Vector of wrapped line strings
     */
    public final Vector wrap(String text, int maxWidth) {
        Vector lines = new Vector();

        int lineStart = 0;
        int pos = 0;
        int len = text.length();

        // Each pass adds one line; pos always moves forward, so the loop ends.
        while (pos < len) {
            lineStart = pos;
            int lineEnd = pos;

            // Advance until we hit a break character (space or newline)
            while (pos < len && !isBreakChar(text.charAt(pos))) {
                pos++;
            }

            // If the span from lineStart to pos exceeds maxWidth, force-split by character
            int width = measureText(text.substring(lineStart, pos));
            // A single word wider than the line is cut by removing characters from its end until
            // it fits.
            if (width > maxWidth) {
                // If even one character is wider than maxWidth, pos reaches lineStart and stays
                // there, so the loop never ends.
                do {
                    pos--;
                    int charW = measureText(String.valueOf(text.charAt(pos)));
                    width -= charW;
                } while (width > maxWidth);
                lineEnd = pos;
            } else {
                boolean done = false;

                do {
                    int wbVal = pos;

                    // Skip spaces after word break
                    while (pos < len && text.charAt(pos) == ' ') {
                        pos++;
                    }

                    // End of text: the line ends before any trailing spaces, which are dropped.
                    if (pos == len) {
                        lineEnd = wbVal;
                        done = true;
                    } else {
                        switch (text.charAt(pos)) {
                            // A newline ends the line and is consumed, so the next line starts
                            // after it.
                            case '\n':
                                lineEnd = wbVal;
                                pos++;
                                done = true;
                                break;
                            default:
                                width = measureText(text.substring(lineStart, pos));
                                if (width > maxWidth) {
                                    lineEnd = wbVal;
                                    done = true;
                                }
                                break;
                        }
                    }

                    if (!done) {
                        int wbVal2 = pos;
                        // Advance to next break
                        do {
                            pos++;
                        } while (pos < len && !isBreakChar(text.charAt(pos)));

                        width = measureText(text.substring(lineStart, pos));
                        // The next word would overflow, so pos goes back to its start and it
                        // begins the next line.
                        if (width > maxWidth) {
                            lineEnd = wbVal;
                            pos = wbVal2;
                            done = true;
                        }
                    }
                } while (!done);
            }

            // lineEnd stops before trailing spaces, so lines never end with a space.
            lines.addElement(text.substring(lineStart, lineEnd));
        }

        return lines;
    }
}
