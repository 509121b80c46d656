/**
 * Polls a SongPlayerScreen every 200 ms until its downloadFinished flag is set. It writes a dot
 * animation while the download count is zero and the kb count otherwise, then sets a saving
 * status.
 */
final class LoadingThread extends Thread {
	
	private final SongPlayerScreen owner;
	private int dotCount;
	private int tick;

	LoadingThread(SongPlayerScreen songplayercanvas) {
		this.owner = songplayercanvas;
		dotCount = 0;
		tick = 0;
	}

	public final void run() {
		while (!owner.downloadFinished ) {
			if(SongPlayerScreen.getDownloadPercent(owner) == 0) {
				SongPlayerScreen.setStatusText(owner, "Đang tải ");

				for(int ci = 0; ci <= dotCount; ci++)
					SongPlayerScreen.appendStatus(owner, ".");

				// dotCount cycles from 0 to 6, giving one to seven dots.
				if(dotCount++ > 5)
					dotCount = 0;
			} else {
				SongPlayerScreen.setStatusText(owner, "Tải file " + SongPlayerScreen.getDownloadPercent(owner) + "kb");
			}

			try {
				Thread.sleep(200L);
			} catch(Exception saveException) { }
		}
		SongPlayerScreen.setStatusText(owner, "Đang lưu...");
	}
}
