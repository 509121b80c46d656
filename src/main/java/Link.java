import java.io.DataInputStream;
import java.io.IOException;

/**
 * A text entry of a list, or a server notice: a title and a body.
 */
public final class Link {
    private String title = "";
    private String body = "";

    /**
     * Title, then body, both in readUTF format. A failure after the title leaves the new title
     * with the old body.
     */
    public final boolean read(DataInputStream input) {
        try {
            title = input.readUTF();
            body = input.readUTF();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final String getTitle() {
        return title;
    }

    public final String getBody() {
        return body;
    }
}
