/**
 * Raises the help screen's scrollY by 30 in five steps of 6, repainting after each step and
 * sleeping 50 ms; errors from sleep are ignored.
 */
final class AnimationUpThread extends Thread {

    private final HelpScreen screen;

    AnimationUpThread(HelpScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        for (int i = 0; i < 5; i++) {
            screen.scrollY += 6;

            screen.appContext.repaint();

            try {
                Thread.sleep(50L);
            } catch (Exception ex) {}
        }
    }
}
