import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A list from the server or from sky.dat: its children are Folders, SongInfos and Links. A folder
 * holds one page of its list at a time.
 */
public class Folder extends Vector {
    public byte type;
    public int index;
    /**
     * Pages count from 1.
     */
    public int page = 1;
    public int pageCount = 1;
    private long id;
    private String name = "";
    private Folder parent;

    /**
     * Reads a list in the server's format in place of what the folder held. False on a read error
     * or when the list has no entries.
     */
    public final boolean load(DataInputStream input) {
        // The old page goes first. After a failed read the folder holds whatever was read before
        // the error, not its earlier children.
        removeAllElements();
        try {
            // Format: page count, entry count, then per entry a kind byte: 0 is a folder (id,
            // name), 1 is a song, anything else is a Link.
            pageCount = input.readInt();
            int count = input.readInt();
            for (int i = 0; i < count; i++) {
                byte kind = input.readByte();
                if (kind == 0) {
                    Folder child = new Folder();
                    child.id = input.readLong();
                    child.name = input.readUTF();
                    child.parent = this;
                    addElement(child);
                } else if (kind == 1) {
                    // Java evaluates arguments left to right, so this is also the order the six
                    // song fields are read from the stream.
                    addElement(new SongInfo(input.readUTF(), input.readUTF(), input.readLong(), input.readUTF(), input.readInt(), input.readInt()));
                } else {
                    Link link = new Link();
                    // A cut link ends the load with false and keeps the entries read so far.
                    if (!link.read(input))
                        return false;
                    addElement(link);
                }
            }
            // A well-formed list with zero entries is false too, the same as a read error.
            return count > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final Object getChild(int i) {
        return elementAt(i);
    }

    public final int getCount() {
        return size();
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final Folder getParent() {
        return parent;
    }

    /**
     * Drops the children, so the folder is fetched again when it is next opened.
     */
    public final void close() {
        removeAllElements();
    }

    /**
     * Only Folder children match. A song or link with the same id is skipped.
     */
    public final Folder findById(long childId) {
        for (int i = 0; i < size(); i++) {
            if (elementAt(i) instanceof Folder && ((Folder) elementAt(i)).id == childId)
                return (Folder) elementAt(i);
        }
        return null;
    }
}
