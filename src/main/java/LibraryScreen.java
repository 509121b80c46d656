/*
 * Draws a sky banner with six note icons, each tied by a line, above a vertical list of the Folder
 * entries in AppState.songs, and handles selection, taps, the page counter and the soft keys. The
 * constructor builds the banner image once, sets rest positions for the notes and starts a
 * WobbleThread. paint lays the list out either downward from scrollY or upward from bottomY, and
 * it may swap between the two or start a BounceThread or LayoutThread when the anchor passes a
 * limit. onUp and onDown move AppState.selectedIndex with wraparound, and a tap is stored in
 * pointerY and turned into a selection on the next paint. The static accessors hand the live note
 * arrays, the generator and the anchors to code outside the class.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public final class LibraryScreen extends BaseScreen {

	/**
	 * Set once in the constructor from the generator, reduced modulo 6 to pick one of the notes.
	 */
	int wobbleIndex;

	/**
	 * Index of the entry the layout starts from: downward in mode 0, upward in mode 1.
	 */
	private int firstVisible;

	// top of the first visible entry while the list is laid out downward
	private int scrollY;

	// bottom of the first visible entry while the list is laid out upward
	private int bottomY;

	// 0: entries are drawn downward from scrollY, 1: upward from bottomY
	private int scrollMode;

	/**
	 * Top of the list area, which is the banner height, so entries never draw over the banner.
	 */
	private int topLimit;

	/**
	 * Lowest point an entry may reach: one bold line plus 7 pixels above the screen bottom.
	 */
	private int bottomLimit;

	private int textX;

	private int textWidth;

	private Image backgroundImage;

	/**
	 * Rest heights of the six notes, 10 pixels apart, ending at two thirds of the screen height.
	 */
	private int[] targetYs;

	/**
	 * Current note heights; they start equal to targetYs and are what paint draws.
	 */
	private int[] waveYs;

	private Random random;

	private boolean[] waveFlags;

	/**
	 * Rest x of each note at the centre of six equal columns; see the constructor for numbers.
	 */
	private int[] targetXs;

	private int[] waveXs;

	/**
	 * Set at the end of every mode-0 paint; starts true so the first key wrap only changes the
	 * selection.
	 */
	private boolean atEnd = true;

	/**
	 * Y of a tap waiting to be matched to an entry; 0 means no tap is pending.
	 */
	private int pointerY = 0;

	/**
	 * Recorded during paint: top of the selected entry in mode 0, bottom of it in mode 1.
	 */
	private int pressStartY;


	public LibraryScreen(MainCanvas midlet) {
		super(midlet);
		this.backgroundImage = Image.createImage(AppResources2.screenWidth, 60);
		Graphics g = this.backgroundImage.getGraphics();
		g.setColor(AppResources2.getGradientColors()[0]);
		// The sky image is drawn right-aligned (anchor 24), so a narrower image leaves a gap at
		// the left.
		g.fillRect(0, 0, AppResources2.screenWidth, AppResources2.skyBackground.getHeight());
		g.drawImage(AppResources2.skyBackground, AppResources2.screenWidth, 0, 24);
		if (AppResources2.skyBackground.getWidth() < AppResources2.screenWidth) {
			int gap = AppResources2.screenWidth - AppResources2.skyBackground.getWidth();
			// Fills that gap with the rightmost gap-wide slice of the cloud icon, so the icon must
			// be at least gap pixels wide or createImage throws.
			Image cloudPart = Image.createImage(AppResources2.cloudIcon, AppResources2.cloudIcon.getWidth() - gap, 0, gap, AppResources2.cloudIcon.getHeight(), 0);
			g.drawImage(cloudPart, 0, 13, 20);
		}

		this.textWidth = AppResources2.boldFont.measureText("Download nhieu nhat");
		// Centres the measured text. With a 176-wide screen and a text width of 130, textX is 23,
		// which clamps to 30 and makes textWidth 126.
		this.textX = (AppResources2.screenWidth - this.textWidth) / 2;
		if (this.textX < 30) {
			this.textX = 30;
			this.textWidth = AppResources2.screenWidth - 50;
		}

		this.firstVisible = 0;
		this.topLimit = this.backgroundImage.getHeight();
		this.bottomLimit = AppResources2.screenHeight - AppResources2.boldFont.font.getHeight() - 7;
		AppState.menuLabels = new String[]{"Tùy chọn", "", "Thoát"};
		this.atEnd = true;
		this.scrollMode = 0;
		this.firstVisible = 0;
		// Starts the first entry one line above topLimit, so the first paint takes the scrollY <
		// topLimit branch.
		this.scrollY = this.topLimit - AppResources2.boldFont.font.getHeight();
		this.appContext.showTitle();
		this.stopped = false;
		this.random = new Random();
		int baseY = AppResources2.screenHeight * 2 / 3;
		this.targetYs = new int[]{baseY - 50, baseY - 40, baseY - 30, baseY - 20, baseY - 10, baseY};
		int baseX = -AppResources2.screenWidth / 12;
		// With a width of 176, baseX is -14 and a step is 29, giving 15, 44, 73, 102, 131 and 160.
		this.targetXs = new int[]{baseX + AppResources2.screenWidth / 6, baseX + AppResources2.screenWidth / 6 * 2, baseX + AppResources2.screenWidth / 6 * 3, baseX + AppResources2.screenWidth / 6 * 4, baseX + AppResources2.screenWidth / 6 * 5, baseX + AppResources2.screenWidth / 6 * 6};
		this.waveFlags = new boolean[6];
		this.waveXs = new int[6];
		this.waveYs = new int[6];

		for (int i = 0; i < 6; ++i) {
			this.waveYs[i] = this.targetYs[i];
			this.waveXs[i] = this.targetXs[i];
			// Each flag is true when the random int is positive, about half the time.
			this.waveFlags[i] = this.random.nextInt() > 0;
		}

		this.wobbleIndex = Math.abs(this.random.nextInt()) % 6;
		(new WobbleThread(this)).start();
	}

	public final void paint(Graphics graphics) {
		graphics.drawImage(this.backgroundImage, 0, 0, 20);
		int stripTop = this.backgroundImage.getHeight() - 1;
		graphics.setColor(16777215);
		// Paints white over everything below the banner, overlapping its last row by one pixel.
		graphics.fillRect(0, stripTop, AppResources2.screenWidth, AppResources2.screenHeight - stripTop + 1);
		graphics.setColor(AppResources2.colorCream);
		graphics.setClip(0, this.backgroundImage.getHeight() / 2, AppResources2.screenWidth, AppResources2.screenHeight);

		for (int i = 0; i < 6; ++i) {
			// Anchor 6 is LEFT|VCENTER. Each line runs from the note's rest column at half the
			// banner height to the note's current spot.
			graphics.drawImage(AppResources2.noteIcon, this.waveXs[i], this.waveYs[i], 6);
			graphics.drawLine(this.targetXs[i] + 3, this.backgroundImage.getHeight() / 2, this.waveXs[i] + 3, this.waveYs[i]);
		}

		graphics.setClip(0, AppResources2.screenWidth, AppResources2.screenWidth, AppResources2.screenHeight);
		graphics.setFont(AppResources2.defaultFont);

		// Clips the list to below topLimit, so an entry scrolled above it is cut off.
		graphics.setClip(0, this.topLimit, AppResources2.screenWidth, AppResources2.screenHeight - this.topLimit);
		graphics.setColor(AppResources2.colorGold);
		boolean stop = false;
		int index;
		int y;
		String name;
		Vector lines;
		int line;
		if (this.scrollMode == 0) {
			y = this.scrollY;

			for (index = this.firstVisible; index < AppState.songs.size(); ++index) {
				name = ((Folder) AppState.songs.get(index)).getName();
				if (this.pointerY != 0) {
					lines = AppResources2.boldFont.wrap(name, AppResources2.screenWidth - 60);
					// Strict bounds: the tap must fall inside the entry's wrapped height, from y
					// to y + lines * fontHeight.
					if (y < this.pointerY && this.pointerY < y + lines.size() * AppResources2.boldFont.font.getHeight()) {
						// The cast to byte means indexes above 127 cannot be stored.
						AppState.selectedIndex = (byte) index;
						this.pointerY = 0;
					}
				}

				if (index == AppState.selectedIndex) {
					this.pressStartY = y;
					lines = AppResources2.boldFont.wrap(name, AppResources2.screenWidth - 60);

					for (line = 0; line < lines.size(); ++line) {
						AppResources2.boldFont.drawText(graphics, (String) lines.elementAt(line), this.textX, y, AppResources2.paletteHighlight, 0);
						y += AppResources2.boldFont.font.getHeight();
					}
				} else {
					lines = AppResources2.boldFont.wrap(name, AppResources2.screenWidth - 60);

					for (line = 0; line < lines.size(); ++line) {
						AppResources2.boldFont.drawText(graphics, (String) lines.elementAt(line), this.textX, y, 0, 0);
						y += AppResources2.boldFont.font.getHeight();
					}
				}

				if (stop) {
					break;
				}

				y += 4;
				// Looks ahead at the next entry's wrapped height. If it would cross bottomLimit,
				// stop is set, so that entry is still drawn before the loop breaks.
				if (index < AppState.songs.size() - 1) {
					name = ((Folder) AppState.songs.get(index + 1)).getName();
					lines = AppResources2.boldFont.wrap(name, AppResources2.screenWidth - 60);
					if (y + lines.size() * AppResources2.boldFont.font.getHeight() > this.bottomLimit) {
						// When the selected entry is the last one that fits, the list switches to
						// mode 1 with its bottom at the bottom of the next entry, and a repaint is
						// requested.
						if (index == AppState.selectedIndex) {
							this.scrollMode = 1;
							this.bottomY = y + lines.size() * AppResources2.boldFont.font.getHeight();
							this.firstVisible = AppState.selectedIndex + 1;
							this.appContext.repaint();
						}

						stop = true;
					}
				}
			}

			// atEnd is true only when the last song was reached, meaning the whole tail fit on
			// screen. onUp and onDown re-anchor only when it is false.
			if (index == AppState.songs.size()) {
				this.atEnd = true;
			} else {
				this.atEnd = false;
			}

			if (this.scrollY < this.topLimit) {
				(new BounceThread(this)).start();
			} else if (this.scrollY > this.topLimit) {
				this.scrollY = this.topLimit;
				this.appContext.repaint();
			}
		} else if (this.scrollMode == 1) {
			y = this.bottomY;

			// Mirror of mode 0: entries from firstVisible down to index 0, with wrapped lines
			// drawn bottom line first, each one fontHeight above y.
			for (index = this.firstVisible; index >= 0; --index) {
				name = ((Folder) AppState.songs.get(index)).getName();
				if (this.pointerY != 0) {
					lines = AppResources2.boldFont.wrap(name, AppResources2.screenWidth - 60);
					// Strict bounds above y: the tap must lie between y - lines * fontHeight and
					// y.
					if (y > this.pointerY && this.pointerY > y - lines.size() * AppResources2.boldFont.font.getHeight()) {
						AppState.selectedIndex = (byte) index;
						this.pointerY = 0;
					}
				}

				if (index == AppState.selectedIndex) {
					this.pressStartY = y;
					lines = AppResources2.boldFont.wrap(name, AppResources2.screenWidth - 60);

					for (line = lines.size() - 1; line >= 0; --line) {
						AppResources2.boldFont.drawText(graphics, (String) lines.elementAt(line), this.textX, y - AppResources2.boldFont.font.getHeight(), AppResources2.paletteHighlight, 0);
						y -= AppResources2.boldFont.font.getHeight();
					}
				} else {
					lines = AppResources2.boldFont.wrap(name, AppResources2.screenWidth - 60);

					for (line = lines.size() - 1; line >= 0; --line) {
						AppResources2.boldFont.drawText(graphics, (String) lines.elementAt(line), this.textX, y - AppResources2.boldFont.font.getHeight(), 0, 0);
						y -= AppResources2.boldFont.font.getHeight();
					}
				}

				if (stop) {
					break;
				}

				y -= 4;
				// Looks ahead at the previous entry's height. If its top would rise above
				// topLimit, the selected entry switches the list back to mode 0 with scrollY at
				// that entry's top.
				if (index > 0) {
					name = ((Folder) AppState.songs.get(index - 1)).getName();
					lines = AppResources2.boldFont.wrap(name, AppResources2.screenWidth - 60);
					if (y - lines.size() * AppResources2.boldFont.font.getHeight() < this.topLimit) {
						if (index == AppState.selectedIndex) {
							this.scrollMode = 0;
							this.scrollY = y - lines.size() * AppResources2.boldFont.font.getHeight();
							this.firstVisible = AppState.selectedIndex - 1;
							this.appContext.repaint();
						}

						stop = true;
					}
				}
			}

			// The opposite check to mode 0: a bottom past bottomLimit starts a LayoutThread, and
			// one short of it is snapped down to bottomLimit.
			if (this.bottomY > this.bottomLimit) {
				(new LayoutThread(this)).start();
			} else if (this.bottomY < this.bottomLimit) {
				this.bottomY = this.bottomLimit;
				this.appContext.repaint();
			}
		}

		// The counter strip shows only when pageCount exceeds 1.
		if (AppState.songs.pageCount > 1) {
			graphics.setColor(16777215);
			graphics.fillRect(0, 20, AppResources2.screenWidth, 15);
			String counter = new StringBuffer().append(AppState.songs.page).append("/").append(AppState.songs.pageCount).toString();
			// The arrows sit on each side of the counter text. With a width of 176 and a text
			// width of 20, the left arrow is at 71 and the right one at 100.
			graphics.drawImage(AppResources2.arrowLeftIcon, (AppResources2.screenWidth - AppResources2.boldFont.measureText(counter)) / 2 - 7, 23, 20);
			graphics.drawImage(AppResources2.arrowRightIcon, (AppResources2.screenWidth + AppResources2.boldFont.measureText(counter)) / 2 + 2, 23, 20);
			AppResources2.boldFont.drawText(graphics, counter, AppResources2.screenWidth / 2, 20, 0, 1);
		}

		// The base class paints last, so its output lands on top of the list.
		super.paint(graphics);
	}

	final void onUp() {
		// Wraps from the first entry to the last. When atEnd is false, the last entry is anchored
		// in mode 1 with its bottom one wrapped height below screenHeight - 18.
		if (AppState.selectedIndex == 0) {
			AppState.selectedIndex = (byte) (AppState.songs.size() - 1);
			if (!this.atEnd) {
				this.firstVisible = AppState.songs.size() - 1;
				this.scrollMode = 1;
				String name = ((Folder) AppState.songs.get(this.firstVisible)).getName();
				Vector lines = AppResources2.boldFont.wrap(name, AppResources2.screenWidth - 60);
				this.bottomY = AppResources2.screenHeight - 18 + lines.size() * AppResources2.boldFont.font.getHeight();
				return;
			}
		} else if (--AppState.selectedIndex < this.firstVisible + 1 && this.scrollMode == 0) {
			if (this.firstVisible > 0) {
				--this.firstVisible;
			}

			// Moves scrollY up by the new first entry's height, so the next paint sees scrollY
			// below topLimit. Going from firstVisible 1 to 0 leaves scrollY unchanged.
			if (this.firstVisible > 0) {
				String name = ((Folder) AppState.songs.get(this.firstVisible)).getName();
				Vector lines = AppResources2.boldFont.wrap(name, AppResources2.screenWidth - 60);
				this.scrollY -= lines.size() * AppResources2.boldFont.font.getHeight();
			}
		}

	}

	final void onDown() {
		// Wraps from the last entry to the first. When atEnd is false, the list resets to mode 0
		// with the first entry one wrapped height above topLimit.
		if (AppState.selectedIndex == AppState.songs.size() - 1) {
			AppState.selectedIndex = 0;
			if (!this.atEnd) {
				this.firstVisible = 0;
				String name = ((Folder) AppState.songs.get(this.firstVisible)).getName();
				Vector lines = AppResources2.boldFont.wrap(name, AppResources2.screenWidth - 60);
				this.scrollY = this.topLimit - AppResources2.boldFont.font.getHeight() * lines.size();
				this.scrollMode = 0;
				return;
			}
		} else if (++AppState.selectedIndex > this.firstVisible - 1 && this.scrollMode == 1 && this.firstVisible < AppState.songs.size() - 1) {
			++this.firstVisible;
			String name = ((Folder) AppState.songs.get(this.firstVisible)).getName();
			Vector lines = AppResources2.boldFont.wrap(name, AppResources2.screenWidth - 60);
			// Pushes bottomY down by the new anchor entry's height, past bottomLimit, which paint
			// then handles.
			this.bottomY += AppResources2.boldFont.font.getHeight() * lines.size();
		}

	}

	public final void handleKeyEvent(int keyCode) {
		super.handleKeyEvent(keyCode);
		// The title follows the selection after every key the base class handles.
		AppState.appTitle = ((Folder) AppState.songs.get(AppState.selectedIndex)).getName();
	}

	final boolean handlePointerEvent(int x, int y) {
		// The base class gets the tap first. Every other tap is consumed, since this method
		// returns true.
		if (super.handlePointerEvent(x, y)) {
			return true;
		} else {
			// The tap re-selects only on the next paint. Activation here tests pressStartY of the
			// previous selection, within glyph height + 6 below its top in mode 0 and above its
			// bottom in mode 1.
			this.pointerY = y;
			if (this.scrollMode == 0) {
				// With a font height of 12 the window is 18. If pressStartY is 100, a tap at 110
				// gives 10 / 18 = 0 and fires, while a tap at 120 gives 1 and does not.
				if (y - this.pressStartY > 0 && (y - this.pressStartY) / (AppResources2.boldFont.font.getHeight() + 6) == 0) {
					this.onFire();
				}
			} else if (this.pressStartY - y > 0 && (this.pressStartY - y) / (AppResources2.boldFont.font.getHeight() + 6) == 0) {
				this.onFire();
			}

			return true;
		}
	}

	final void onFire() {
		// Indexes 3 to 7 map to screen ids 1, 4, 5, 2 and 6, and index 8 ends the app. Any other
		// index n opens screen 10 + n, so index 2 opens 12.
		if (AppState.selectedIndex == 6) {
			this.appContext.showScreen((short) 2);
			return;
		}

		if (AppState.selectedIndex == 8) {
			try {
				this.appContext.midlet.destroyApp(true);
			} catch (MIDletStateChangeException e1) {
				e1.printStackTrace();
			}

			return;
		}

		if (AppState.selectedIndex == 3) {
			this.appContext.showScreen((short) 1);
			return;
		}

		if (AppState.selectedIndex == 4) {
			this.appContext.showScreen((short) 4);
			return;
		}

		if (AppState.selectedIndex == 5) {
			this.appContext.showScreen((short) 5);
			return;
		}

		if (AppState.selectedIndex == 7) {
			this.appContext.showScreen((short) 6);
			return;
		}

		this.appContext.showScreen((short) (10 + AppState.selectedIndex));
	}

	public final void leftSoftKey() {
		// Two menu items, 1 and 12, both enabled, shown as an overlay over this screen.
		short[] items = new short[]{1, 12};
		boolean[] enabled = new boolean[]{true, true};
		LyricMenuScreen menu = new LyricMenuScreen(this.appContext, items, enabled);
		this.appContext.setOverlay(menu);
	}

	public final void rightSoftKey() {
		// The dialog goes into appContext.dialog. Its left key ends the app and its right key
		// clears the dialog.
		ExitDialog e = new ExitDialog(this.appContext);
		e.setTitle("Thông báo");
		e.body = "Bạn có chắc muốn thoát khỏi ứng dụng ?";
		this.appContext.dialog = e;
	}

	/**
	 * The accessors return the field arrays themselves, so writes through them change what paint
	 * draws next.
	 */
	static int[] heights(LibraryScreen h) {
		return h.waveYs;
	}

	static int[] limits(LibraryScreen h) {
		return h.targetYs;
	}

	static Random random(LibraryScreen h) {
		return h.random;
	}

	static boolean[] directions(LibraryScreen h) {
		return h.waveFlags;
	}

	static int[] positions(LibraryScreen h) {
		return h.waveXs;
	}

	static int[] targets(LibraryScreen h) {
		return h.targetXs;
	}

	/**
	 * Returns the new scrollY after the offset is added.
	 */
	static int addScrollY(LibraryScreen h, int offset) {
		return h.scrollY += offset;
	}

	/**
	 * Returns the new bottomY after the offset is taken away.
	 */
	static int reduceBottomY(LibraryScreen h, int offset) {
		return h.bottomY -= offset;
	}
}
