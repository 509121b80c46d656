/**
 * Raises an AboutScreen's scrollY by 6 five times, 30 pixels in all, repainting after each step
 * and pausing 50 ms.
 */
final class ScrollThread extends Thread {

	ScrollThread(AboutScreen aboutscreen) {
		canvas = aboutscreen;
	}

	public final void run() {
		for (int i = 0; i < 5; i++) {
			canvas.scrollY += 6;
			canvas.appContext.repaint();
			try {
				Thread.sleep(50L);
			} catch (Exception _ex) {
			}
		}
	}

	private final AboutScreen canvas;
}
