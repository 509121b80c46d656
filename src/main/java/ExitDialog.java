/*
 * Confirmation dialog on the scrolling text screen: the left soft key or fire ends the app, and
 * the right soft key clears the dialog and restores the menu labels.
 */
import javax.microedition.lcdui.Graphics;

public final class ExitDialog extends ScrollingTextScreen {

	public ExitDialog(MainCanvas midlet) {
		super(midlet, 2);
	}

	public final void paint(Graphics graphics) {
		super.paint(graphics);
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void leftSoftKey() {
		try {
			this.appContext.midlet.destroyApp(true);
		} catch (Exception ignored) {
		}

	}

	public final void rightSoftKey() {
		this.appContext.clearDialog();
		AppState.menuLabels = new String[]{"Tùy chọn", "", "Thoát"};
	}

	final void onFire() {
		this.leftSoftKey();
	}
}
