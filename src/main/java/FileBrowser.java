/*
 * A settings screen with four rows (network, color, text mode and music folder) that turns into a
 * folder list when the folder row is fired. Left and right cycle the first three values held in
 * selections, and the color row applies its palette at once. Firing the folder row sets listMode
 * and starts a LoadFolderTask thread. loadEntries fills entries from an enumeration of path names,
 * and up, down and fire then move through the folders, changing currentPath. Outside list mode,
 * rightSoftKey copies selections and currentPath into AppState and shows screen 3. listedPath
 * stops an entry from being appended twice while a new listing is still pending.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class FileBrowser extends BaseScreen {

    // UI state
    private boolean listMode = false;
    /**
     * Row labels in display order. Row 3 is the folder row, which has no values to cycle, and
     * itemWidth is sized from its label.
     */
    private String[] menuItems = {
        "M\u1ea1ng di \u0111\u1ed9ng",
        "M\u00e0u s\u1eafc",
        "Ng\u00f4n ng\u1eef",
        "Th\u01b0 m\u1ee5c l\u01b0u nh\u1ea1c"
    };

    private String[] networkNames = {"Vinaphone", "Mobilephone", "Viettel"};
    private String[] colorNames = {"\u0110\u1ecf", "H\u1ed3ng", "V\u00e0ng", "Xanh d\u01b0\u01a1ng", "Xanh da tr\u1eddi", "T\u00edm than"};
    private String[] textModes = {"TV co dau", "TV khong dau"};

    /**
     * Index 0 is the zero-based network, index 1 the palette and index 2 the text mode. paint uses
     * each one directly as an index into networkNames, colorNames or textModes, so each must stay
     * below that array's length.
     */
    private byte[] selections;

    // Layout
    private int itemWidth;
    private int selectedRow = 0;
    private int rowGap = 5;
    private int contentTop;

    // File browser state
    String currentPath;
    // The folder that entries lists; loadEntries sets it.
    private String listedPath;
    private Vector entries = new Vector();
    /**
     * This is the highlighted index into entries; scrollOffset below is the first entry drawn.
     */
    private int entryIndex = 0;
    /**
     * This is the row count from the constructor, and paint shows at most visibleCount - 1
     * entries.
     */
    private byte visibleCount;
    private int scrollOffset;

    // Lists folders for the browser
    private final FileListLoader listLoader;

    public FileBrowser(MainCanvas appCanvas) {
        super(appCanvas);
        AppState.menuLabels = new String[]{"Ch\u1ecdn", "", "Tr\u1edf l\u1ea1i"};
        // All four label pills share this width: the bold width of the folder label plus 20 px of
        // padding.
        itemWidth = 20 + AppResources2.boldFont.measureText(menuItems[3]);

        selections = new byte[3];
        // network is stored one-based (rightSoftKey writes selections[0] + 1), so values of 1
        // or less map to index 0.
        selections[0] = AppState.network <= 1 ? 0 : (byte)(AppState.network - 1);
        // Palette and text mode are copied unchecked, so AppState must already hold 0..5 and 0..1
        // or paint will index past colorNames or textModes.
        selections[1] = AppState.palette;
        selections[2] = AppState.textMode;

        currentPath = AppState.rootPath;
        // The spare height is spread across the rows. With H = 196 and a font height h of 16, (196
        // - 32 + 12) / 4 - 32 - 10 = 2. With h = 18, the result is 43 - 36 - 10 = -3, which the
        // branch below treats as no gap.
        rowGap = (AppResources2.screenHeight - (AppResources2.boldFont.font.getHeight() << 1) + 12) / 4 - (AppResources2.boldFont.font.getHeight() << 1) - 10;

        // With rowGap 2 and h 16, contentTop = 1 + 16 + 4 = 21. paint clips to the band from
        // contentTop down to H - contentTop.
        if (rowGap > 0)
            contentTop = rowGap / 2 + AppResources2.boldFont.font.getHeight() + 4;
        else
            contentTop = AppResources2.boldFont.font.getHeight() + 4;

        listLoader = new FileListLoader(this);
        // This is the count of bold rows, each h + 4 high, that fit between the two h + 8 bands.
        // With H 196 and h 16, (196 - 32 - 16) / 20 = 7.
        visibleCount = (byte)((AppResources2.screenHeight - (AppResources2.boldFont.font.getHeight() << 1) - 16) / (AppResources2.boldFont.font.getHeight() + 4));
    }

    public final void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);

        // The frame leaves h + 6 pixels free at the top and bottom of the screen.
        g.setColor(AppResources2.paletteBorder);
        g.drawRect(1, AppResources2.boldFont.font.getHeight() + 6, AppResources2.screenWidth - 3,
                   AppResources2.screenHeight - (AppResources2.boldFont.font.getHeight() << 1) - 12);

        g.setClip(2, contentTop, AppResources2.screenWidth - 4, AppResources2.screenHeight - (contentTop << 1));

        if (listMode) {
            // The labels are reassigned on every list-mode paint, which undoes any change the key
            // handlers made.
            AppState.menuLabels = new String[]{"Ch\u1ecdn ", "", "Tr\u1edf l\u1ea1i"};
            // Starting at scrollOffset, up to visibleCount - 1 entries are drawn. With
            // visibleCount 7 and offset 0, that is entries 0 to 5.
            for (int i = scrollOffset; i < entries.size() && i < scrollOffset + visibleCount - 1; i++) {
                // List rows start at a fixed y of 35 and step by the small font height plus 4. The
                // highlight sits 2 px above its text.
                int y = 35 + (i - scrollOffset) * (AppResources2.smallFont.font.getHeight() + 4) - 2;
                if (i == entryIndex) {
                    g.setColor(AppResources2.paletteBorder);
                    g.fillRoundRect(0, y, AppResources2.screenWidth, AppResources2.smallFont.font.getHeight() + 4, 5, 5);
                }
                g.setColor(0x000000);
                // Anchor 20 is Graphics.TOP | LEFT.
                g.drawString((String)entries.elementAt(i), 10, 35 + (i - scrollOffset) * (AppResources2.smallFont.font.getHeight() + 4), 20);
            }

            // The full clip is restored before super.paint so that the base drawing is not cut to
            // the content band.
            g.setClip(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);
            super.paint(g);
        } else {
            int y = contentTop + 3;

            // Each row has a filled pill holding the label at y, and an outlined value box one
            // font height lower. The white strip erases the bottom of the pill where it runs into
            // the box.
            for (int row = 0; row < 4; row++) {
                int w = itemWidth;
                boolean selected = (row == selectedRow);
                int rowY = y;

                if (selected)
                    g.setColor(AppResources2.paletteHighlight);
                else
                    g.setColor(AppResources2.paletteBorder);
                g.fillRoundRect(10, rowY, w, AppResources2.boldFont.font.getHeight() + 4, 10, 10);

                g.setColor(0);
                rowY += AppResources2.boldFont.font.getHeight();

                if (selected)
                    g.setColor(AppResources2.paletteHighlight);
                else
                    g.setColor(AppResources2.paletteBorder);
                g.drawRoundRect(5, rowY, AppResources2.screenWidth - 10, AppResources2.boldFont.font.getHeight() + 4, 10, 10);

                g.setColor(0xFFFFFF);
                g.fillRect(10, rowY + 1, AppResources2.screenWidth - 20, 4);

                // The folder row gets no arrows because onLeft and onRight leave it unchanged.
                if (row != 3) {
                    // Draw arrows
                    g.drawImage(AppResources2.arrowLeftIcon, 8, y + AppResources2.boldFont.font.getHeight() + 7, 20);
                    // Anchor 24 is TOP | RIGHT, so the right arrow's edge sits 11 px from the
                    // screen edge.
                    g.drawImage(AppResources2.arrowRightIcon, AppResources2.screenWidth - 11, y + AppResources2.boldFont.font.getHeight() + 7, 24);
                }

                // This row pitch of 2h + 4 + rowGap is repeated in the label and value passes
                // below so that all three line up.
                y += (AppResources2.boldFont.font.getHeight() << 1) + 4 + rowGap;
            }

            y = contentTop + 3;

            // Draw menu item labels
            for (int row = 0; row < 4; row++) {
                AppResources2.boldFont.drawText(g, menuItems[row], 20, y, 0xFFFFFF, 0);
                y += (AppResources2.boldFont.font.getHeight() << 1) + 4 + rowGap;
            }

            // Draw selected values
            y = contentTop + 3 + AppResources2.boldFont.font.getHeight() + 4;

            AppResources2.boldFont.drawText(g, networkNames[selections[0]],
                                AppResources2.screenWidth / 2, y, 0x000000, 1);
            y += (AppResources2.boldFont.font.getHeight() << 1) + 4 + rowGap;

            AppResources2.boldFont.drawText(g, colorNames[selections[1]],
                                AppResources2.screenWidth / 2, y, 0x000000, 1);
            y += (AppResources2.boldFont.font.getHeight() << 1) + 4 + rowGap;

            AppResources2.boldFont.drawText(g, textModes[selections[2]],
                                AppResources2.screenWidth / 2, y, 0x000000, 1);
            y += (AppResources2.boldFont.font.getHeight() << 1) + 4 + rowGap;

            AppResources2.boldFont.drawText(g, currentPath,
                                AppResources2.screenWidth / 2, y, 0x000000, 1);

            g.setClip(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);
            super.paint(g);
        }
    }

    public final void loadEntries(Enumeration pathsEnum, boolean atRoot) {
        // A null enumeration only resets currentPath to "/". The old entries and listedPath stay,
        // and no repaint is requested.
        if (pathsEnum == null) {
            currentPath = "/";
            return;
        }

        entries.removeAllElements();
        // Records which folder this list shows; leftSoftKey and onFire compare currentPath against
        // it before appending.
        listedPath = currentPath;
        scrollOffset = 0;
        entryIndex = 0;

        // Outside the root, ".." is placed at index 0 so it is the first row.
        if (!atRoot) {
            entries.addElement("..");
        }

        while (pathsEnum.hasMoreElements()) {
            String entry = (String)pathsEnum.nextElement();
            // Only names ending in '/' are kept, and every other entry is dropped.
            if (entry.endsWith("/"))
                entries.addElement(entry);
        }

        appContext.repaint();
    }

    public final void onUp() {
        if (!listMode) {
            AppState.menuLabels = new String[]{"Ch\u1ecdn", "", "Tr\u1edf l\u1ea1i"};
            // The settings rows wrap, so moving up from row 0 goes to row 3.
            if (selectedRow <= 0)
                selectedRow = 3;
            else
                selectedRow--;
        } else {
            // The list does not wrap. The view scrolls when the highlight reaches the top row:
            // with offset 2 and index 3, the index becomes 2 and the offset 1, so the highlight
            // stays one row below the top.
            if (entryIndex > 0)
                entryIndex--;
            if (entryIndex <= scrollOffset && scrollOffset > 0)
                scrollOffset--;
        }
    }

    public final void onLeft() {
        // Only rows 0 to 2 change. Each steps backward and wraps, for example network 0 becomes 2.
        // List mode ignores the key.
        if (!listMode) {
            if (selectedRow == 0) {
                if (selections[0] > 0)
                    selections[0]--;
                else
                    selections[0] = (byte)(networkNames.length - 1);
            } else if (selectedRow == 1) {
                if (selections[1] > 0)
                    selections[1]--;
                else
                    selections[1] = (byte)(colorNames.length - 1);
                // Here this is selections[1]. The palette changes immediately so the next paint
                // shows the new colors.
                AppResources2.applyPalette(selections[selectedRow]);
            } else if (selectedRow == 2) {
                if (selections[2] > 0)
                    selections[2]--;
                else
                    selections[2] = (byte)(textModes.length - 1);
            }
        }
    }

    public final void onRight() {
        if (!listMode) {
            if (selectedRow == 0) {
                // Stepping forward wraps to 0 past the last value, so network index 2 becomes 0.
                if (selections[selectedRow] >= networkNames.length - 1)
                    selections[selectedRow] = 0;
                else
                    selections[selectedRow]++;
            } else if (selectedRow == 1) {
                if (selections[selectedRow] >= colorNames.length - 1)
                    selections[selectedRow] = 0;
                else
                    selections[selectedRow]++;
                AppResources2.applyPalette(selections[selectedRow]);
            } else if (selectedRow == 2) {
                if (selections[selectedRow] >= textModes.length - 1)
                    selections[selectedRow] = 0;
                else
                    selections[selectedRow]++;
            }
        }
    }

    public final void rightSoftKey() {
        if (!listMode) {
            // The network is saved one-based, so index 0 is stored as 1; the constructor undoes
            // this.
            AppState.network = (byte)(selections[0] + 1);
            AppState.rootPath = currentPath;
            AppState.textMode = selections[2];
            AppState.palette = selections[1];
            appContext.showScreen((short)3);
        } else {
            // In list mode this key only leaves the list, and currentPath keeps whatever the
            // browsing has reached.
            listMode = false;
            AppState.menuLabels = new String[]{"Duy\u1ec7t file", "", "Tr\u1edf l\u1ea1i"};
        }
    }

    public final void leftSoftKey() {
        if (!listMode) {
            onFire();
        } else if (entries.size() > 0) {
            // Picking a folder ends browsing without starting a new load. For example, "/x/" plus
            // the entry "y/" becomes "/x/y/". Picking ".." leaves the path as it is.
            String entry = (String)entries.elementAt(entryIndex);

            if (!entry.endsWith("..")) {
                // Appends the entry only while the list still shows currentPath's folders, so
                // pressing twice before the new list arrives does not give "a/a/".
                if (currentPath.equals(listedPath))
                    currentPath = currentPath + entry;
            }

            AppState.folderWritable = true;
            listMode = false;
            AppState.menuLabels = new String[]{"Duy\u1ec7t file", "", "Tr\u1edf l\u1ea1i"};
        }
    }

    public final void onDown() {
        if (!listMode) {
            if (selectedRow >= 3) {
                selectedRow = 0;
            } else {
                selectedRow++;
                if (selectedRow == 3)
                    AppState.menuLabels = new String[]{"Duy\u1ec7t file", "", "Tr\u1edf l\u1ea1i"};
            }
        } else {
            // The index stops at the last entry. The view scrolls once index + 1 reaches
            // scrollOffset + visibleCount. With visibleCount 7 and offset 0, moving to index 6
            // makes the offset 1, and entries 1 to 6 show.
            if (entryIndex < entries.size() - 1)
                entryIndex++;
            if (entryIndex + 1 >= scrollOffset + visibleCount)
                scrollOffset++;
        }
    }

    public final void onFire() {
        if (!listMode) {
            // On rows 0 to 2, fire acts like the right arrow.
            if (selectedRow < 3) {
                onRight();
            } else {
                // The old entries stay on screen until loadEntries replaces them.
                listMode = true;
                (new Thread(new LoadFolderTask(this))).start();
            }
        } else if (entries.size() > 0) {
            String entry = (String)entries.elementAt(entryIndex);

            if (entry.equals("..")) {
                // The search starts before the trailing slash to drop the last folder: "/a/b/"
                // searches from index 3, finds '/' at 2 and gives "/a/". For "/a/" it finds index
                // 0 and gives "/". For "/" the search starts at -1 and finds nothing, so the path
                // stays "/".
                int slashIdx = currentPath.lastIndexOf('/', currentPath.length() - 2);
                if (slashIdx != -1)
                    currentPath = currentPath.substring(0, slashIdx + 1);
                else
                    currentPath = "/";

                (new Thread(new LoadFolderTask(this))).start();
            } else {
                // Same check as leftSoftKey, so an entry of the old list is not appended again.
                if (currentPath.equals(listedPath))
                    currentPath = currentPath + entry;

                (new Thread(new LoadFolderTask(this))).start();
            }
        }

        // A repaint is requested after every fire, including one on an empty list.
        appContext.repaint();
    }

    /**
     * This static accessor returns the browser's FileListLoader.
     */
    static FileListLoader getListLoader(FileBrowser browser) {
        return browser.listLoader;
    }
}
