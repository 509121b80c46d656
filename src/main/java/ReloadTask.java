/**
 * Once the download SMS has gone out, fetches, saves and plays the song in the canvas's player.
 */
final class ReloadTask extends Thread {

    private final SendMessageTask task;

    ReloadTask(SendMessageTask task) {
        this.task = task;
    }

    public final void run() {
        // The whole fetch runs on this thread, so starting the task does not hold up the caller.
        SendMessageTask.getOwner(task).appContext.lyricsScreen.downloadSong();
    }
}
