/*
 * Holds app-wide static UI state: screen size, fixed colors, a six-color palette set by
 * applyPalette, images loaded by loadImages, three FontHolder fonts built by initFonts, and a list
 * of record store names. Screens read these public statics directly; FileBrowser, for example,
 * uses boldFont, the arrow icons and paletteBorder. So initFonts and loadImages must run before
 * such a screen is built or painted. release clears the list and images, and leaves fonts and
 * palette intact.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class AppResources2 {

    // Screen dimensions
    public static int screenWidth = 180;
    public static int screenHeight = 196;

    // Default font
    public static final Font defaultFont = Font.getFont(64, 0, 8);

    // Color palette
    public static int colorGold = 16557824;
    public static int colorGrey = 7170666;
    public static int colorSlate = 5789527;
    public static int colorCream = 15461352;
    public static int colorAmber = 14708996;
    /**
     * 16711680 is 0xFF0000, pure red; the other fixed colors are plain 0xRRGGBB ints as well.
     */
    public static int colorRed = 16711680;

    // Gradient colors
    public static int[] getGradientColors() {
        // Builds a new two-element array on each call, so a caller may change it without affecting
        // later calls.
        return new int[] { 16754688, 16759552 };
    }

    // Active palette (set by applyPalette)
    public static int paletteTint;
    public static int paletteAccent;
    public static int paletteShade;
    public static int paletteBorder;
    public static int paletteDeep;
    public static int paletteHighlight;

    // Loaded images
    private static Image[] headerImages = new Image[2];
    public static Image pauseIcon;
    public static Image playIcon;
    public static Image arrowLeftIcon;
    public static Image arrowRightIcon;
    public static Image noteIcon;
    public static Image skyBackground;
    public static Image cloudIcon;
    public static Image roundIcon;

    // Font holders
    public static FontHolder regularFont;
    public static FontHolder smallFont;
    public static FontHolder boldFont;

    // Sets the active palette colors for the given theme index
    public static void applyPalette(int paletteIndex) {
        // Indices 0 to 7 pick fixed sets, and any other value, negative included, falls to the
        // default set. The values are ARGB ints with a top byte of 0xFF, and Graphics.setColor
        // ignores that byte, so -1 draws white. Until the first call, every palette field is 0,
        // which draws black.
        if (paletteIndex == 0) {
            paletteTint = -2097174;
            paletteAccent = -3867;
            paletteShade = -22360;
            paletteBorder = -32640;
            paletteDeep = -50630;
            paletteHighlight = -2160632;
        } else if (paletteIndex == 1) {
            paletteTint = -1642753;
            paletteAccent = -3362;
            paletteShade = -15706;
            paletteBorder = -23168;
            paletteDeep = -30120;
            paletteHighlight = -1422080;
        } else if (paletteIndex == 2) {
            paletteTint = -5406;
            paletteAccent = -1508614;
            paletteShade = -726912;
            paletteBorder = -396704;
            paletteDeep = -67008;
            paletteHighlight = -2244070;
        } else if (paletteIndex == 3) {
            paletteTint = -1514022;
            paletteAccent = -1510687;
            paletteShade = -6627706;
            paletteBorder = -9055374;
            paletteDeep = -11417269;
            paletteHighlight = -10974407;
        } else if (paletteIndex == 4) {
            paletteTint = -1643521;
            paletteAccent = -2429702;
            paletteShade = -7682831;
            paletteBorder = -11754248;
            paletteDeep = -15760385;
            paletteHighlight = -16750910;
        } else if (paletteIndex == 5) {
            paletteTint = -1384208;
            paletteAccent = -2429702;
            paletteShade = -7294768;
            paletteBorder = -10975054;
            paletteDeep = -14654828;
            paletteHighlight = -15057281;
        } else if (paletteIndex == 6) {
            paletteTint = -2949122;
            paletteAccent = -1316609;
            paletteShade = -2576140;
            paletteBorder = -3112720;
            paletteDeep = -4045590;
            paletteHighlight = -8781668;
        } else if (paletteIndex == 7) {
            paletteTint = -65582;
            paletteAccent = -5909;
            paletteShade = -871726;
            paletteBorder = -883256;
            paletteDeep = -898880;
            paletteHighlight = -6553481;
        } else {
            // Default
            paletteTint = -1;
            paletteAccent = -2171170;
            paletteShade = -4013374;
            paletteBorder = -5592406;
            paletteDeep = -7697782;
            paletteHighlight = -9803158;
        }
    }

    public static final void loadImages() {
        // One try covers every load, so a missing resource stops the loads after it. Those fields
        // stay null, and only a stack trace is printed.
        try {
            roundIcon = Image.createImage("/round.png");
            cloudIcon = Image.createImage("/cloud.png");
            skyBackground = Image.createImage("/themeSky.png");
            arrowRightIcon = Image.createImage("/arrowRight.png");
            arrowLeftIcon = Image.createImage("/arrowLeft.png");
            pauseIcon = Image.createImage("/pause.png");
            playIcon = Image.createImage("/play.png");
            noteIcon = Image.createImage("/note.png");
            headerImages[0] = Image.createImage("/radio1.png");
            headerImages[1] = Image.createImage("/radio2.png");
            Image.createImage("/busy.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void initFonts() {
        // regularFont uses SIZE_SMALL (8), smallFont uses SIZE_MEDIUM (0), and boldFont uses
        // STYLE_BOLD (1) at medium size.
        regularFont = new FontHolder(Font.getFont(64, 0, 8));
        smallFont = new FontHolder(Font.getFont(64, 0, 0));
        boldFont = new FontHolder(Font.getFont(64, 1, 0));
    }

    // Names of the suite's record stores
    public static Vector resourceList = new Vector();

    public static void load() {
        // The list is cleared first so that a repeated call does not add the names twice.
        resourceList.removeAllElements();
        // listRecordStores returns null when the suite owns no record stores, and the loop's null
        // test then leaves the list empty.
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++)
            resourceList.addElement(names[i]);
    }

    public static void release() {
        resourceList.removeAllElements();
        // A fresh array drops the header images, and the icons are nulled below, so loadImages
        // must run again before anything draws them.
        headerImages = new Image[2];
        pauseIcon = playIcon = arrowLeftIcon = arrowRightIcon = noteIcon = null;
        skyBackground = cloudIcon = roundIcon = null;
    }

    public static void deleteStore(String name) {
        // Deleting a store that is still open also throws RecordStoreException, and that failure
        // is swallowed too, so the caller gets no sign that the store remains.
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
            // there is no store of that name
        }
    }
}
