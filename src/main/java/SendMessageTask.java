/**
 * Sends a message through owner.appContext.smsSender using the owner's dial code and status text,
 * then reacts to the returned code. Codes 1 and 2 each set a new ScrollingTextScreen, titled
 * "Thông báo" and reporting that the send failed, as appContext.dialog, then repaint. Any other
 * code, when requestCode is 2, starts a ReloadTask. If expectedValue differs from
 * AppState.lastSongId as text, the song at owner.selectedIndex in owner.menu is played first. The
 * owner is then repainted. getOwner returns a task's owner to other code in the package.
 */
final class SendMessageTask implements Runnable {

    private final int requestCode;
    private final String expectedValue;
    private final ListScreen2 owner;

    SendMessageTask(ListScreen2 owner, int requestCode, String expectedValue) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.expectedValue = expectedValue;
    }

    @Override
    public final void run() {
        int result = owner.appContext.smsSender.send(
            ListScreen2.getDialCode(owner),
            ListScreen2.getStatusText(owner)
        );

        switch (result) {
            case 1:
                ScrollingTextScreen errorDialog = new ScrollingTextScreen(owner.appContext, 1);
                errorDialog.setTitle("Thông báo");
                errorDialog.body = "Gửi tin nhắn không thành công";
                owner.appContext.dialog = errorDialog;
                owner.appContext.repaint();
                break;

            case 2:
                ScrollingTextScreen failDialog = new ScrollingTextScreen(owner.appContext, 1);
                failDialog.setTitle("Thông báo");
                failDialog.body = "Gửi tin nhắn không thành công";
                owner.appContext.dialog = failDialog;
                owner.appContext.repaint();
                break;

            default:
                if (requestCode == 2) {
                    // Compare the expected value with the last song id
                    String currentSongId = AppState.lastSongId + "";
                    if (expectedValue.equals(currentSongId))
                        (new ReloadTask(this)).start();
                    else {
                        owner.appContext.playSong((SongInfo)owner.menu.getChild(owner.selectedIndex), false);
                        (new ReloadTask(this)).start();
                    }
                }
                owner.repaint();
                break;
        }
    }

    static ListScreen2 getOwner(SendMessageTask task) {
        return task.owner;
    }
}
