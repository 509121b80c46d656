import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Scrolling about text; scrollY is the top of the text and moves up as the user scrolls down.
 */
public final class AboutScreen extends BaseScreen {
	int scrollY;
	private int textHeight;

	public AboutScreen(MainCanvas canvas) {
		super(canvas);
		scrollY = UiTheme.boldFont.getHeight() + 10;
		textHeight = 0;
		AppState.menuLabels = (new String[]{ "Tùy chọn", "","Trở lại" });
	}

	public final void paint(Graphics g) {
		
		
		// Stops scrolling above the start position and repaints with the clamped value.
		if(scrollY > UiTheme.boldFont.getHeight() + 8) {
			scrollY = UiTheme.boldFont.getHeight() + 8;
			appContext.repaint();
		}
		
		int aboutY = scrollY;
		g.setColor(0xffffff);
		g.fillRect(0, 0, UiTheme.screenWidth, UiTheme.screenHeight);
		g.setColor(UiTheme.paletteDeep);
		g.drawRect(1, UiTheme.boldFont.getHeight() + 6, UiTheme.screenWidth - 3, UiTheme.screenHeight - (UiTheme.boldFont.getHeight() << 1) - 12);

		// clipping a rectangle
		g.setClip(1, UiTheme.boldFont.getHeight() + 8, UiTheme.screenWidth - 3, UiTheme.screenHeight - (UiTheme.boldFont.getHeight() << 1) - 10);
		String content = "Phần mềm được phát triển bởi công ty cổ phần công nghệ và truyền thông Ánh Dương" +
		"\n\n" +
		"Trụ Sở Chính:  1 Đường Mẫu - Phường Mẫu - Quận Mẫu - Thành phố Mẫu" +
		"\n\n" +
		"Điện thoại:  00.0.000.0000 Fax: 00.0.000.0001 \n\n" +
		"Website: app.example;music.example"+
		"\n\n"+
		"Mọi thông tin liên hệ email:  contact@company.example  ";
		
		// draw text
		Vector s = UiTheme.boldFont.wrap(content, UiTheme.screenWidth - 20);
		for(int loop = 0; loop < s.size(); loop++) {
			UiTheme.boldFont.draw(g, (String)s.elementAt(loop), 5, aboutY, 0, 0);
			aboutY += UiTheme.boldFont.getHeight();
		}
		
		// count text height
		if(textHeight == 0)
			textHeight = s.size() * UiTheme.boldFont.getHeight();
		
		// reset clipping
		g.setClip(0, 0, UiTheme.screenWidth, UiTheme.screenHeight);
		super.paint(g);
	}

	public final void rightSoftKey() {
		appContext.showScreen((short)3);
	}

	public final void onUp() {
		(new ScrollThread(this)).start();
	}

	public final void onDown() {
		// No further downward scroll once the text bottom is inside the frame.
		if(scrollY + textHeight < UiTheme.screenHeight - UiTheme.boldFont.getHeight()- 8)
			return;
		(new ScrollAnimator(this)).start();
	}
}
