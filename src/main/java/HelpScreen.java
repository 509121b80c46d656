/*
 * Renders a scrollable help page of six wrapped text blocks inside a bordered, clipped area,
 * alternating bold highlighted headings with small-font body text. The shared scrollY offset sets
 * where the first line is drawn. Paint caps that offset and makes a one-time estimate of the
 * content height. onDown uses that estimate as its lower bound, and onUp starts an animation
 * thread with no bound check.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends BaseScreen {

	public HelpScreen(MainCanvas appContext) {
		super(appContext);
		// Starts two pixels below the cap applied in paint, so the first paint pulls it back. For
		// example, with a 14-pixel bold font, 24 becomes 22.
		scrollY = AppResources2.boldFont.font.getHeight() + 10;
		totalHeight = 0;
		// Only the third soft-key slot has text, which matches the single handler, rightSoftKey.
		AppState.menuLabels = new String[] { "", "", "Trở lại" };
	}

	public final void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);
		// Caps the offset so the text never starts lower than just inside the frame's top edge.
		if (scrollY > AppResources2.boldFont.font.getHeight() + 8) {
			scrollY = AppResources2.boldFont.font.getHeight() + 8;
		}
		g.setColor(AppResources2.paletteDeep);
		// The frame begins at bold height plus 6 and leaves a bold-height band at both the top and
		// the bottom. For example, a 14-pixel font on a 320-high screen gives a 280-high frame.
		g.drawRect(1, AppResources2.boldFont.font.getHeight() + 6, AppResources2.screenWidth - 3,
				(AppResources2.screenHeight - (AppResources2.boldFont.font.getHeight() << 1)) - 12);
		// The clip begins two pixels inside the frame, so lines scrolled above it are hidden.
		g.setClip(1, AppResources2.boldFont.font.getHeight() + 8, AppResources2.screenWidth - 3,
				(AppResources2.screenHeight - (AppResources2.boldFont.font.getHeight() << 1)) - 10);
		// Running y position, advanced by one font height per drawn line so the blocks stack
		// without gaps.
		int i = scrollY;
		// The wrap width leaves 10 pixels on each side, and every line is centred on the screen's
		// middle x.
		Vector vector = AppResources2.boldFont.wrap("Di chuyển và chọn",
				AppResources2.screenWidth - 20);
		for (int j = 0; j < vector.size(); j++) {
			AppResources2.boldFont.drawText(g, (String) vector.elementAt(j),
					AppResources2.screenWidth / 2, i, AppResources2.paletteHighlight, 1);
			i += AppResources2.boldFont.font.getHeight();
		}

		Vector moveHelp = AppResources2.smallFont
				.wrap(
						"Di chuyển theo chiều dọc và chiều ngang bằng phím lên, xuống, trái,phải và ấn nút OK",
						AppResources2.screenWidth - 20);
		for (int k = 0; k < moveHelp.size(); k++) {
			AppResources2.smallFont.drawText(g, (String) moveHelp.elementAt(k),
					AppResources2.screenWidth / 2, i, 0, 1);
			i += AppResources2.smallFont.font.getHeight();
		}

		Vector musicTitle = AppResources2.boldFont.wrap("Nghe Nhạc", AppResources2.screenWidth - 20);
		for (int l = 0; l < musicTitle.size(); l++) {
			AppResources2.boldFont.drawText(g, (String) musicTitle.elementAt(l),
					AppResources2.screenWidth / 2, i, AppResources2.paletteHighlight, 1);
			i += AppResources2.boldFont.font.getHeight();
		}
		Vector musicHelp = AppResources2.smallFont.wrap(
				"Chọn bài hát muốn nghe rồi ấn nút OK hoặc nhấn nút Nghe",
				AppResources2.screenWidth - 20);
		for (int j = 0; j < musicHelp.size(); j++) {
			AppResources2.smallFont.drawText(g, (String) musicHelp.elementAt(j),
					AppResources2.screenWidth / 2, i, 0, 1);
			i += AppResources2.smallFont.font.getHeight();
		}
		Vector volumeTitle = AppResources2.boldFont.wrap("Chỉnh âm lượng", AppResources2.screenWidth - 20);
		for (int j = 0; j < volumeTitle.size(); j++) {
			AppResources2.boldFont.drawText(g, (String) volumeTitle.elementAt(j),
					AppResources2.screenWidth / 2, i, AppResources2.paletteHighlight, 1);
			i += AppResources2.boldFont.font.getHeight();
		}
		Vector volumeHelp = AppResources2.smallFont
				.wrap(
						"Trong màn hình nghe nhạc ấn phím lên, xuống hoặc 2/8 để tăng giảm âm lượng",
						AppResources2.screenWidth - 20);
		for (int j = 0; j < volumeHelp.size(); j++) {
			AppResources2.smallFont.drawText(g, (String) volumeHelp.elementAt(j),
					AppResources2.screenWidth / 2, i, 0, 1);
			i += AppResources2.smallFont.font.getHeight();
		}

		// Content height is estimated once, counting every line at the small font's height
		if (totalHeight == 0)
			totalHeight = (vector.size() + moveHelp.size() + musicTitle.size()
					+ musicHelp.size() + volumeTitle.size() + volumeHelp.size())
					* AppResources2.smallFont.font.getHeight();
		// The clip is reset to the whole screen before super.paint so the base screen's drawing is
		// not cut to the text box.
		g.setClip(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);
		super.paint(g);
	}

	public final void rightSoftKey() {
		appContext.showScreen((short) 3);
	}

	/**
	 * Top y of the first text line, read and capped on every paint.
	 */
	int scrollY;
	/**
	 * Stays 0 until the first paint fills it, so an early onDown compares against the offset
	 * alone.
	 */
	private int totalHeight;

	public final void onUp() {
		(new AnimationUpThread(this)).start();
	}

	/**
	 * Example: with a 14-pixel bold font, a 320-high screen, scrollY 22 and totalHeight 300, 322
	 * is at least 298, so the animation starts.
	 */
	public final void onDown() {
		// Scroll only while the content still reaches the bottom of the view
		if (scrollY + totalHeight >= AppResources2.screenHeight - AppResources2.boldFont.font.getHeight() - 8)
			(new AnimationDownThread(this)).start();
	}
}
