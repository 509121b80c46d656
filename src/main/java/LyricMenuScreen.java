/*
 * Pop-up option menu anchored to the bottom of the screen. The constructor turns each action code
 * into a label and sizes a window of visibleCount rows. selected, scrollOffset and windowPos
 * (selected minus scrollOffset) move together in onUp, onDown and pointer taps. leftSoftKey runs
 * the selected code's action against appContext.currentScreen when that item's enabled flag is
 * set. It and rightSoftKey then clear appContext.overlay.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

public final class LyricMenuScreen extends BaseScreen {

	private int width;
	private int height;
	private int topY;
	private int top;
	private int itemY;
	private short[] actionCodes;
	private String[] labels;
	private boolean[] enabled;
	private int selected;
	private int scrollOffset;
	private int windowPos;
	private int visibleCount;
	private int itemCount;
	/**
	 * Top of the selected row, recorded in paint and used by handlePointerEvent to turn a tap into
	 * a row offset.
	 */
	private int dragStartY;

	public LyricMenuScreen(MainCanvas midlet, short[] menuItems, boolean[] flags) {
		super(midlet);
		
		selected = 0;
		scrollOffset = 0;
		windowPos = 0;
		this.enabled = flags;
		this.actionCodes = menuItems;
		AppState.menuLabels = (new String[]{ "Chọn", "", "Hủy" });
		// Rows that fit in half the screen less 20 px: with a screen height of 320 and a 16 px
		// font, (160 - 20) / 16 = 8.
		visibleCount = ((AppResources2.screenHeight >> 1) - 20) / AppResources2.smallFont.font.getHeight();
		labels = new String[actionCodes.length];

		int itemi;
		for(itemi = 0; itemi < labels.length; itemi++) {
			switch(actionCodes[itemi]) {
				case 13:
					labels[itemi] = "Thoát";
					break;
				case 0:
					labels[itemi] = "Nghe thử";
					break;
				case 1:
					labels[itemi] = "Lựa chọn";
					break;
				case 16:
					labels[itemi] = "Cài nhạc chờ";
					break;
				case 19:
					labels[itemi] = "Tặng nhạc chờ";
					break;
				case 17:
					labels[itemi] = "Tải về máy";
					break;
				case 18:
					labels[itemi] = "Tặng nhạc chuông";
					break;
				case 12:
					labels[itemi] = "Thu nhỏ";
					break;
				case 14:
					labels[itemi] = "Tải lời bài hát";
					break;
				case 15:
					labels[itemi] = "Xem lời bài hát";
					break;
			}
		}

		
		itemCount = labels.length;
		if(itemCount <= visibleCount)
			visibleCount = itemCount;
		width = AppResources2.screenWidth;
		// visibleCount rows plus one and a half rows of padding: 8 rows of 16 px give 128 + 24 =
		// 152.
		height = visibleCount * AppResources2.smallFont.font.getHeight() + 3 * AppResources2.smallFont.font.getHeight() / 2;
		topY = 0;
		// The panel hangs from the bottom edge and is at most half the screen tall: 320 - 152 =
		// 168.
		top = AppResources2.screenHeight - (height < (AppResources2.screenHeight >> 1) ? height : (AppResources2.screenHeight >> 1));
		itemY = top;
	}

	public final void paint(Graphics g) {
		drawSoftKeys(g);
		int h = top;
		int w = width;
		int hOffset = height;
		g.setClip(0, h - 2, w + 1, hOffset + 1);
		g.setColor(AppResources2.paletteShade);
		g.fillRect(0, h, w, hOffset + 1);
		g.setColor(AppResources2.paletteHighlight);
		g.drawRect(2, h - 1, w - 4, hOffset - AppResources2.boldFont.font.getHeight() - 5);
		g.drawRect(1, h, w - 4, hOffset - AppResources2.boldFont.font.getHeight() - 6);
		if(labels != null) {
			int j1 = itemY;
			int k = scrollOffset + visibleCount;

			// enabled is indexed like labels, so it needs at least as many entries as actionCodes.
			for(int j = scrollOffset; j < k; j++) {
				int flag = 0;
				if(j == selected) {
					g.setColor(AppResources2.paletteDeep);
					g.fillRoundRect(3, j1 + 1, width - 12, AppResources2.smallFont.font.getHeight(), 5, 5);
					g.setColor(AppResources2.colorSlate);
					g.drawRoundRect(3, j1 + 1, width - 12, AppResources2.smallFont.font.getHeight(), 5, 5);
					flag = 0xffffff;
					dragStartY = j1 + 1;
				}
				
				// set grey color for disable item
				if(enabled[j])
					AppResources2.smallFont.drawText(g, labels[j], 10, j1, flag, 0);
				else
					AppResources2.smallFont.drawText(g, labels[j], 10, j1, AppResources2.colorGrey, 0);

				j1 += AppResources2.smallFont.font.getHeight();
			}

		}
		g.setClip(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);
		// Draws the soft key bar again on top of the panel once the clip is reset.
		super.paint(g);
	}

	final boolean handlePointerEvent(int x, int y) {
		if(super.handlePointerEvent(x, y))
			return true;

		// Taps right of the panel or above the first row are consumed without changing the
		// selection.
		if(x > (topY+width) || y < itemY)
			return true;

		// The offset from the selected row is converted to whole rows; a tap exactly on its top
		// edge (dY of zero) activates it instead. A tap below the last row shown selects that row.
		int dY = y - dragStartY;
		if(dY != 0) {
			// With 16 px rows and the selected row's top at 200, a tap at 235 gives a dY of 35 and
			// moves 35 / 16 = 2 rows down; the result is capped at the last row shown.
			selected = Math.min(selected + dY / AppResources2.smallFont.font.getHeight(), scrollOffset + visibleCount - 1);
			windowPos = selected - scrollOffset;
		} else
			leftSoftKey();

		return true;
	}

	final void onFire() {
		leftSoftKey();
	}

	final void onUp() {
		if(labels != null)
			if(selected > 0) {
				selected--;
				// On the top row of the window with rows above it, the window scrolls and
				// windowPos stays 0.
				if(windowPos == 0 && scrollOffset > 0) {
					scrollOffset--;
					return;
				}
				windowPos--;
			} else {
				// Wraps to the last item with the window at the end: 10 items and 8 rows give
				// scrollOffset 2 and windowPos 7.
				selected = itemCount - 1;
				windowPos = visibleCount - 1;
				scrollOffset = itemCount - visibleCount;
			}
	}

	final void onDown() {
		if(labels != null)
			if(selected < itemCount - 1) {
				selected++;
				if(windowPos < visibleCount - 1) {
					windowPos++;
					return;
				}
				scrollOffset++;
			} else {
				selected = 0;
				scrollOffset = 0;
				windowPos = 0;
			}
	}

	public final void rightSoftKey() {
		if(appContext.currentScreen instanceof LibraryScreen)
			AppState.menuLabels = (new String[]{ "Tùy chọn", "", "Thoát" });
		else
			AppState.menuLabels = (new String[]{ "Tùy Chọn", "", "Trở lại" });
		appContext.overlay = null;
	}

	public final void leftSoftKey() {
		// not enabled
		if(!enabled[selected])
			return;
		
		MainCanvas midlet = appContext;
		switch(actionCodes[selected]) {
		case 13: 
			try {
				midlet.midlet.destroyApp(true);
			}
			catch(MIDletStateChangeException ex) {
				ex.printStackTrace();
			}
			break;
			
		case 0:
			midlet.currentScreen.onFire();
			AppState.menuLabels = (new String[] { "Tùy Chọn", "", "Trở lại" });
			break;
			
		case 1:
			midlet.currentScreen.onFire();
			AppState.menuLabels = (new String[]{ "Tùy Chọn", "", "Trở lại" });
			break;
			
		// Codes 16, 19, 17 and 18 call openEditor with 1, 4, 2 and 3 on the current screen cast to
		// ListScreen2. Any exception is swallowed, including a failed cast when the current screen
		// is another type.
		case 16:
			try {
				((ListScreen2)midlet.currentScreen).openEditor(1);
			} catch(Exception e) {}
			break;
			
		case 19:
			try {
				((ListScreen2)midlet.currentScreen).openEditor(4);
			} catch(Exception e) {}
			break;
			
		case 17:
			try {
				((ListScreen2)midlet.currentScreen).openEditor(2);
			} catch(Exception e) {}
			break;
			
		case 18:
			try {
				((ListScreen2)midlet.currentScreen).openEditor(3);
			} catch(Exception e) {}
			break;
			
		case 12:
			Display.getDisplay(midlet.midlet).setCurrent(null);
			midlet.midlet.pauseApp();
			AppState.menuLabels = (new String[] { "Tùy Chọn", "", "Trở lại" });
			break;
			
		// Code 46 has no label case in the constructor. It deletes two stores by name, empties
		// resourceList and closes each Folder in AppState.songs before asking for garbage
		// collection.
		case 46:
			
			AppResources2.deleteStore("SkyMenu");
			AppResources2.deleteStore("SkyMap");
			AppResources2.resourceList.removeAllElements();
			
			// remove all caching data then gc
			for(int i = 0 ; i < AppState.songs.size(); i++){
				((Folder)AppState.songs.elementAt(i)).close();
			}
			System.gc();
			break;
			
			
		case 14:
			System.out.println("request download lyrics");
			try {
				midlet.lyricsScreen.openLyrics();
				AppState.menuLabels = (new String[] { "Tùy Chọn", "", "Trở lại" });
			} catch(Exception e) {}
			break;
			
		case 15:
			try {
				midlet.lyricsScreen.showLyrics();
				midlet.lyricsScreen.openLyrics();
				AppState.menuLabels = (new String[] { "Tùy Chọn", "", "Trở lại" });
				
			} catch(Exception e) {}
			break;
		}
		// Runs after every enabled code, including codes with no case.
		appContext.overlay = null;
	}
}
