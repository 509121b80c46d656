/**
 * Subtracts half the bold font height from the list screen's scrollYBottom once, so a height of 15
 * gives 7, then requests a repaint.
 */
final class ScrollUpTask extends Thread {

    private final ListScreen2 owner;

    ScrollUpTask(ListScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.scrollYBottom -= AppResources2.boldFont.font.getHeight() / 2;
        owner.appContext.repaint();
    }
}
