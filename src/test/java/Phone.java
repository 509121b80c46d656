import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.cldc.file.FileSystem;

import com.sun.net.httpserver.HttpServer;

/**
 * The tests' shared harness: starts SkyMidlet in MicroEmulator's headless device, as the start
 * command does, and drives it with keys.
 */
public final class Phone {

    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    public static MainCanvas canvas;
    public static HttpServer server;
    /** The phone's memory card: roots C: and E:. */
    public static File memory;

    /**
     * Starts the MIDlet with the JAD's properties and host pointing at the given server, once a
     * test JVM (a class); later calls give the same canvas.
     */
    public static MainCanvas start(String host) throws Exception {
        // One MIDlet per JVM: later calls ignore host and return the running canvas.
        if (canvas != null)
            return canvas;
        // A new file per run, named by nanoTime, so runs never read each other's JAD.
        File jad = new File("target/test-" + System.nanoTime() + ".jad");
        FileWriter w = new FileWriter(jad);
        w.write("MIDlet-1: Sky Music,,SkyMidlet\nMIDlet-Name: Sky Music\nMIDlet-Vendor: Sky Music\n"
                + "MIDlet-Version: 1.0.0\nMicroEdition-Profile: MIDP-2.0\nMicroEdition-Configuration: CLDC-1.1\n"
                + "host: " + host + "\n");
        w.close();
        // A new memory card per run, with a nested folder under C: for the browser to list.
        memory = new File("target/memory-" + System.nanoTime());
        new File(memory, "C:/Music/Pop").mkdirs();
        new File(memory, "E:").mkdirs();
        Map<String, String> fs = new HashMap<>();
        fs.put("fsRoot", memory.getAbsolutePath() + "/");
        // Registered before the MIDlet starts, so its first file access already finds these roots.
        new FileSystem().registerImplementation(fs);
        // Runs on its own thread. The wait below polls until the canvas is shown.
        new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "SkyMidlet", "--propertiesjad", jad.getPath()})).start();
        waitFor(() -> midlet() != null && Display.getDisplay(midlet()).getCurrent() instanceof MainCanvas);
        canvas = (MainCanvas) Display.getDisplay(midlet()).getCurrent();
        return canvas;
    }

    /** Starts the music server stand-in on a free loopback port and gives its address. */
    public static String server() throws IOException {
        // Port 0 lets the system choose a free port, which is then read back.
        server = MusicServer.start(0, new File("stubs"));
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What the phone's screen shows now. */
    public static int[] pixels() {
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        // Paints the canvas into an off-screen image of its size, then reads it as one ARGB int
        // per pixel, row by row.
        canvas.paint(image.getGraphics());
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }

    /** From the settings of a first run to the library, then to its entry at that index. */
    public static void openEntry(int index) throws Exception {
        waitFor(() -> canvas.currentScreen instanceof FileBrowser);
        key(RIGHT_SOFT);
        for (int i = 0; i < index; i++)
            key(DOWN);
        key(FIRE);
    }

    /** A screen's private state, read as the screen itself holds it. */
    public static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, not in its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static ScrollingTextScreen dialog() {
        return (ScrollingTextScreen) canvas.dialog;
    }

    /** Starts the MIDlet with the server stand-in and opens the library's list at that index. */
    public static ListScreen2 openList(int index) throws Exception {
        start(server());
        openEntry(index);
        waitFor(() -> canvas.currentScreen instanceof ListScreen2);
        return (ListScreen2) canvas.currentScreen;
    }

    /** Plays the first song of list 0 and gives its player screen once the song has started. */
    public static SongPlayerScreen play() throws Exception {
        openList(0);
        key(FIRE);
        SongPlayerScreen screen = canvas.lyricsScreen;
        waitFor(() -> player(screen) != null && player(screen).getState() == Player.STARTED);
        return screen;
    }

    public static Player player(SongPlayerScreen screen) throws Exception {
        return (Player) field(screen, "player");
    }

    public static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    public static void key(int... codes) {
        for (int code : codes) {
            // Keys go straight to the canvas. The 60 ms pause lets the app react before the next
            // key.
            canvas.dispatchKey(code);
            pause(60);
        }
    }

    public static void type(String text) {
        // Each character's code is used as its key code, which is how SearchField reads printable
        // keys.
        for (char c : text.toCharArray())
            key(c);
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitFor(Condition c) throws Exception {
        // Polls every 50 ms for up to ten seconds. A condition that throws fails the test at once.
        long end = System.currentTimeMillis() + 10000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            pause(50);
        }
    }
}
