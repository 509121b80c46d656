/**
 * Adds half the bold font height to the list screen's scrollY once, so a height of 15 gives 7,
 * then requests a repaint.
 */
final class ScrollDownTask extends Thread {

    private final ListScreen2 owner;

    ScrollDownTask(ListScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.scrollY += AppResources2.boldFont.font.getHeight() / 2;
        owner.appContext.repaint();
    }
}
