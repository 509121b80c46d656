/*
 * Shows a fixed block of contact text inside a framed, clipped area that scrolls vertically. paint
 * wraps the text to the screen width on every call, draws it downward from scrollY, and records
 * the total text height on the first paint. onUp and onDown each start a new thread that is given
 * this screen. onDown starts one only while the text still reaches the bottom limit.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AboutScreen extends BaseScreen {
	int scrollY;
	private int textHeight;

	public AboutScreen(MainCanvas canvas) {
		super(canvas);
		// Starts 2 px below the limit that paint enforces: with a 12 px font it is 22, and the
		// first paint clamps it to 20 and repaints.
		scrollY = AppResources2.boldFont.font.getHeight() + 10;
		textHeight = 0;
		AppState.menuLabels = (new String[]{ "Tùy chọn", "","Trở lại" });
	}

	public final void paint(Graphics g) {
		
		
		if(scrollY > AppResources2.boldFont.font.getHeight() + 8) {
			scrollY = AppResources2.boldFont.font.getHeight() + 8;
			appContext.repaint();
		}
		
		int aboutY = scrollY;
		g.setColor(0xffffff);
		g.fillRect(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);
		g.setColor(AppResources2.paletteDeep);
		g.drawRect(1, AppResources2.boldFont.font.getHeight() + 6, AppResources2.screenWidth - 3, AppResources2.screenHeight - (AppResources2.boldFont.font.getHeight() << 1) - 12);

		// clipping a rectangle
		g.setClip(1, AppResources2.boldFont.font.getHeight() + 8, AppResources2.screenWidth - 3, AppResources2.screenHeight - (AppResources2.boldFont.font.getHeight() << 1) - 10);
		String content = "Phần mềm được phát triển bởi công ty cổ phần công nghệ và truyền thông Ánh Dương" +
		"\n\n" +
		"Trụ Sở Chính:  1 Đường Mẫu - Phường Mẫu - Quận Mẫu - Thành phố Mẫu" +
		"\n\n" +
		"Điện thoại:  00.0.000.0000 Fax: 00.0.000.0001 \n\n" +
		"Website: app.example;music.example"+
		"\n\n"+
		"Mọi thông tin liên hệ email:  contact@company.example  ";
		
		// draw text
		Vector s = AppResources2.boldFont.wrap(content, AppResources2.screenWidth - 20);
		for(int loop = 0; loop < s.size(); loop++) {
			AppResources2.boldFont.drawText(g, (String)s.elementAt(loop), 5, aboutY, 0, 0);
			aboutY += AppResources2.boldFont.font.getHeight();
		}
		
		// count text height
		if(textHeight == 0)
			textHeight = s.size() * AppResources2.boldFont.font.getHeight();
		
		// reset clipping
		g.setClip(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);
		super.paint(g);
	}

	public final void rightSoftKey() {
		appContext.showScreen((short)3);
	}

	public final void onUp() {
		(new ScrollThread(this)).start();
	}

	public final void onDown() {
		// No scroll once the text ends above the limit: with a screen height of 320 and a 12 px
		// font the limit is 300. textHeight is 0 until the first paint.
		if(scrollY + textHeight < AppResources2.screenHeight - AppResources2.boldFont.font.getHeight()- 8)
			return;
		(new ScrollAnimator(this)).start();
	}
}
