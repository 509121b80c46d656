import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class FileListLoader
{

    public FileListLoader(FileBrowser fb)
    {
        listener = fb;
    }

    /**
     * Synchronized, so overlapping calls on one loader run one after another. A null s throws
     * inside the try and is caught by the generic handler.
     */
    public final synchronized void loadDirectory(String s)
    {
        Enumeration entries = null;
        FileConnection fc = null;
        boolean rootListing = false;

        try
        {
            if(s.equals("/"))
            {
                entries = FileSystemRegistry.listRoots();
                rootListing = true;
            } else
            {
                fc = (FileConnection)Connector.open((new StringBuffer()).append("file://").append(s).toString());
                if(fc != null)
                    entries = fc.list();
            }
        }
        catch(SecurityException securityexception)
        {
            System.out.println("Security exception");
            return;
        }
        catch(Exception exception)
        {
            System.out.println((new StringBuffer()).append("FileSystemThread.run- Exception:").append(exception.toString()).toString());
            return;
        }
        finally
        {
            try
            {
                if(fc != null)
                    fc.close();
            }
            catch(Exception closeError)
            {
                closeError.printStackTrace();
            }
             // Reached on every path. When opening or listing fails, entries is still null when it
             // reaches the listener, and rootListing is true only for the "/" case.
             listener.loadEntries( entries, rootListing);
        }
    }

    private FileBrowser listener;
}
