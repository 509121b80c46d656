import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends BaseScreen {

	public HelpScreen(MainCanvas appContext) {
		super(appContext);
		// The view starts with the text's first line just below the title bar, and paint clamps it
		// to at most 2 pixels lower.
		scrollY = e.boldFont.font.getHeight() + 10;
		totalHeight = 0;
		menuLabels = new String[] { "", "", "Trở lại" };
	}

	public final void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, e.screenWidth, e.screenHeight);
		// Clamp so the text can never be pulled below the top of the clipped content area;
		// scrolling down is unbounded here.
		if (scrollY > e.boldFont.font.getHeight() + 8) {
			scrollY = e.boldFont.font.getHeight() + 8;
		}
		g.setColor(e.paletteDeep);
		g.drawRect(1, e.boldFont.font.getHeight() + 6, e.screenWidth - 3,
				(e.screenHeight - (e.boldFont.font.getHeight() << 1)) - 12);
		// Clip keeps scrolled text inside the framed area between title bar and menu bar, which
		// are each one bold line tall.
		g.setClip(1, e.boldFont.font.getHeight() + 8, e.screenWidth - 3,
				(e.screenHeight - (e.boldFont.font.getHeight() << 1)) - 10);
		// i is the running baseline; each wrapped line advances it by its own font's height.
		int i = scrollY;
		Vector vector = e.boldFont.wrap("Di chuyển và chọn",
				e.screenWidth - 20);
		for (int j = 0; j < vector.size(); j++) {
			e.boldFont.drawText(g, (String) vector.elementAt(j),
					e.screenWidth / 2, i, e.paletteHighlight, 1);
			i += e.boldFont.font.getHeight();
		}

		Vector moveHelp = e.smallFont
				.wrap(
						"Di chuyển theo chiều dọc và chiều ngang bằng phím lên, xuống, trái,phải và ấn nút OK",
						e.screenWidth - 20);
		for (int k = 0; k < moveHelp.size(); k++) {
			e.smallFont.drawText(g, (String) moveHelp.elementAt(k),
					e.screenWidth / 2, i, 0, 1);
			i += e.smallFont.font.getHeight();
		}

		Vector musicTitle = e.boldFont.wrap("Nghe Nhạc", e.screenWidth - 20);
		for (int l = 0; l < musicTitle.size(); l++) {
			e.boldFont.drawText(g, (String) musicTitle.elementAt(l),
					e.screenWidth / 2, i, e.paletteHighlight, 1);
			i += e.boldFont.font.getHeight();
		}
		Vector musicHelp = e.smallFont.wrap(
				"Chọn bài hát muốn nghe rồi ấn nút OK hoặc nhấn nút Nghe",
				e.screenWidth - 20);
		for (int j = 0; j < musicHelp.size(); j++) {
			e.smallFont.drawText(g, (String) musicHelp.elementAt(j),
					e.screenWidth / 2, i, 0, 1);
			i += e.smallFont.font.getHeight();
		}
		Vector volumeTitle = e.boldFont.wrap("Chỉnh âm lượng", e.screenWidth - 20);
		for (int j = 0; j < volumeTitle.size(); j++) {
			e.boldFont.drawText(g, (String) volumeTitle.elementAt(j),
					e.screenWidth / 2, i, e.paletteHighlight, 1);
			i += e.boldFont.font.getHeight();
		}
		Vector volumeHelp = e.smallFont
				.wrap(
						"Trong màn hình nghe nhạc ấn phím lên, xuống hoặc 2/8 để tăng giảm âm lượng",
						e.screenWidth - 20);
		for (int j = 0; j < volumeHelp.size(); j++) {
			e.smallFont.drawText(g, (String) volumeHelp.elementAt(j),
					e.screenWidth / 2, i, 0, 1);
			i += e.smallFont.font.getHeight();
		}

		// Content height is estimated once, counting every line at the small font's height
		if (totalHeight == 0)
			totalHeight = (vector.size() + moveHelp.size() + musicTitle.size()
					+ musicHelp.size() + volumeTitle.size() + volumeHelp.size())
					* e.smallFont.font.getHeight();
		// Restore the full clip before the base class draws the bars, or they would be cut off.
		g.setClip(0, 0, e.screenWidth, e.screenHeight);
		super.paint(g);
	}

	public final void goBack() {
		// Screen id 3 is the screen this help page returns to.
		appContext.showScreen((short) 3);
	}

	int scrollY;
	private int totalHeight;

	public final void startScroll() {
		(new AnimationUpThread(this)).start();
	}

	public final void checkScrollEnd() {
		// Scroll only while the content still reaches the bottom of the view
		if (scrollY + totalHeight >= e.screenHeight - e.boldFont.font.getHeight() - 8)
			(new AnimationDownThread(this)).start();
	}
}
