/*
 * Shows one song. It fetches the song's bytes with an HTTP POST, plays them through a MIDP Player,
 * and draws the title, download bar, progress, clock, volume triangle and play/pause icon, or a
 * scrollable lyrics view. The constructor starts a thread on run(). That thread downloads unless
 * downloadPending is set, starts the player, then loops updating timeText and progressWidth until
 * stopped is set, waiting on playerLock while paused. downloadSong() fetches the same content to
 * save it as a file, and plays it if no player exists. Its downloading flag makes run() abort its
 * own fetch. Key and pointer handlers change volume, scroll lyrics, toggle playback and open
 * menus.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SongPlayerScreen extends BaseScreen implements Runnable {

	private String timeText = "00:00";
	private String statusText = "Đang tải";
	private SongInfo song;
	private int margin = 3;
	// when set, the constructor's thread does not fetch the song
	private boolean downloadPending;

	boolean downloadFinished = false;

	private boolean paused;
	/**
	 * Read by paint() as a percentage of barWidth; run() caps it at 100, while downloadSong()
	 * stores whole kilobytes read here.
	 */
	private int downloadPercent = 0;
	private String contentUrl;

	/**
	 * Sleep between clock ticks in run(): 300 ms while playing well before the end, 500 ms near
	 * the end.
	 */
	private long updateDelayMs = 500L;

	String lyricsText = "";
	/**
	 * Rows drawn by drawLyrics(), wrapped to the screen width minus 10 pixels.
	 */
	Vector lyricLines = AppResources2.smallFont.wrap(lyricsText, AppResources2.screenWidth - 10);
	private boolean showingLyrics = false;
	/**
	 * Recomputed by drawLyrics() on every paint and read by onUp() and onDown(), so they lag one
	 * frame behind a scroll.
	 */
	private boolean canScrollUp = false, canScrollDown = false;
	/**
	 * run() polls both flags on every chunk it reads: downloading is set while downloadSong()
	 * runs, and active is cleared when the screen is left, and either one aborts the fetch.
	 */
	private boolean downloading = false, active = false;

	/**
	 * elapsedMs sums played time; playStartMs is the moment from which the next tick adds time.
	 */
	private long elapsedMs = 0, playStartMs = 0;
	private Player player;
	private final Object playerLock = new Object();

	private int progressWidth = 0;
	private boolean scrollingText = false;
	private int barWidth;

	private int volumeHeight, buttonY;

	private int titleX;
	private int buttonX = 0;
	/**
	 * The value -1000 marks "not yet placed"; drawLyrics() replaces it with lyricsStartY on first
	 * use.
	 */
	private int lyricsLineOffset = -1000;
	private int lyricsStartY, lyricsVisibleLines;

	private int nameBoxTop = 0;
	private int nameBoxHeight = 0;

	public SongPlayerScreen(MainCanvas appContext, SongInfo songInfo, boolean runNow) {
		super(appContext);
		this.active = true;
		this.song = songInfo;
		AppState.lastSongId = song.getTimestamp();
		// downloadPending is the inverse of runNow, so passing false keeps run() from fetching the
		// song; downloadSong() fetches it then.
		this.downloadPending = !runNow;
		layoutControls();
		// For example, a 240-pixel screen gives 240 - 6 - 25 = 209.
		barWidth = AppResources2.screenWidth - (margin << 1) - 25;

		// The + 25 here is string concatenation, so the measured text is the path followed by the
		// characters 25; only a title wider than the bar scrolls.
		if (AppResources2.smallFont.measureText(song.getPath() + 25) > barWidth) {
			this.scrollingText = true;
		}

		// The title and the play button both start at the horizontal centre minus 10.
		titleX = buttonX = AppResources2.screenWidth / 2 - 10;

		// The thread both fetches the song and then drives the clock and progress bar until stopped
		// is set.
		new Thread(this).start();
	}

	// Positions the title box, either for the player view or for the lyrics view
	private void layoutControls() {
		FontHolder boldFont = AppResources2.boldFont;
		FontHolder smallFont = AppResources2.smallFont;

		if (!showingLyrics) {
			nameBoxTop = boldFont.font.getHeight() + 20;
			nameBoxHeight = boldFont.font.getHeight() + 10 + 10 + smallFont.font.getHeight();
			// The box is capped so that two small-font lines, 10 pixels and the play icon still
			// fit below it.
			int maxBoxHeight = AppResources2.screenHeight - nameBoxTop - smallFont.font.getHeight() - 10
					- smallFont.font.getHeight() - AppResources2.playIcon.getHeight();

			if (nameBoxHeight > maxBoxHeight) {
				nameBoxHeight = maxBoxHeight;
			}

			// This centres the box vertically. With bold 16, small 12, icon 30 and screen 320:
			// first top 36, height 48, then top = 20 + (320 - 72 - 48 - 30 - 12) / 2 = 99, and
			// volumeHeight is 38.
			nameBoxTop = boldFont.font.getHeight() + 4
					+ (AppResources2.screenHeight - (nameBoxTop << 1) - nameBoxHeight
							- AppResources2.playIcon.getHeight() - smallFont.font.getHeight()) / 2;
			// The height of the volume triangle drawn in paint().
			volumeHeight = nameBoxHeight - 10;
		} else {
			// In the lyrics view the box fills the screen down to the icon. With the same sizes:
			// top 24, height 242, lyricsStartY 88, and (24 + 242 - 88 - 5) / 12 = 14 visible
			// lines.
			nameBoxTop = boldFont.font.getHeight() + 8;
			nameBoxHeight = AppResources2.screenHeight - (nameBoxTop << 1) - AppResources2.playIcon.getHeight();
			lyricsStartY = nameBoxTop + boldFont.font.getHeight() + 10 + 10 + smallFont.font.getHeight()
					+ boldFont.font.getHeight();
			lyricsVisibleLines = (nameBoxTop + nameBoxHeight - lyricsStartY - 5) / smallFont.font.getHeight();
		}
		// The button sits halfway between the box bottom and the screen bottom, raised by a bold
		// line plus 6 pixels; in the lyrics example (320 + 24 + 242 - 16 - 6) / 2 = 282.
		buttonY = (AppResources2.screenHeight + nameBoxTop + nameBoxHeight - boldFont.font.getHeight() - 6) / 2;
	}

	public final void paint(Graphics g) {
		// White background.
		g.setColor(16777215);
		g.fillRect(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);

		int tY = nameBoxTop + 2;
		g.setColor(AppResources2.paletteHighlight);
		g.drawRoundRect(margin, nameBoxTop, getWidth() - 2 * margin, nameBoxHeight, 3, 3);

		g.setColor(AppResources2.colorGrey);
		int volumeX = AppResources2.screenWidth - margin - 20 - 5;
		int volumeY = tY + 3;
		int volumeWidth = 20;

		// Outline of the volume triangle: top edge, diagonal, then right edge.
		g.drawLine(volumeX, volumeY, volumeX + volumeWidth, volumeY);
		g.drawLine(volumeX, volumeY, volumeX + volumeWidth, volumeY + volumeHeight);
		g.drawLine(volumeX + volumeWidth, volumeY, volumeX + volumeWidth, volumeY + volumeHeight);

		g.setColor(AppResources2.colorGrey);
		// Each level paints a 4-pixel band of the same triangle through a clip that rises and
		// widens toward the bottom right. With volumeHeight 38, band 0 is 2 pixels wide at volumeY
		// + 28.
		for (int i = 0; i < volumeIndex; i++) {
			int segmentWidth = ((i + 1) * volumeWidth) / volumeLevels.length;
			int segmentHeight = ((i + 1) * volumeHeight) / volumeLevels.length;
			int segmentX = (volumeX + volumeWidth) - segmentWidth;
			int segmentY = (volumeY + volumeHeight) - (5 + segmentHeight);
			g.setClip(segmentX, segmentY, segmentWidth, 4);
			g.fillTriangle(volumeX, volumeY, volumeX + volumeWidth, volumeY, volumeX + volumeWidth, volumeY + volumeHeight);
		}

		g.setClip(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);
		// Prints the current level, for example 70 at the default index 3.
		AppResources2.regularFont.drawText(g, "" + volumeLevels[volumeIndex], (volumeX + volumeWidth) - 5,
				(volumeY + volumeHeight) - AppResources2.regularFont.font.getHeight() + 2, 0, 2);

		// The clip keeps the scrolling title inside the box, clear of the volume triangle.
		g.setClip(margin + 10, tY, AppResources2.screenWidth - (margin << 1) - 30, nameBoxHeight);

		if (scrollingText) {
			// Moves 8 pixels left per paint; once the title's right end passes margin + 12 it
			// restarts at the screen's right edge.
			titleX -= 8;

			if (titleX + AppResources2.boldFont.measureText(song.getPath()) < margin + 12) {
				titleX = AppResources2.screenWidth;
			}
		}

		AppResources2.boldFont.drawText(g, song.getPath(), titleX, tY, 0, 1);
		g.setClip(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);

		tY += 5 + AppResources2.boldFont.font.getHeight();
		g.setColor(0);
		g.drawRoundRect(margin + 5, tY, barWidth, 10, 10, 10);
		g.setColor(AppResources2.paletteShade);
		// The download fill is downloadPercent of barWidth, for example 50 percent of 209 gives
		// 104 pixels.
		g.fillRoundRect(margin + 5, tY + 1, (downloadPercent * barWidth) / 100, 9, 10, 10);
		g.setColor(AppResources2.paletteHighlight);
		// The playback position in pixels, set by run().
		g.fillRect(margin + 6, tY + 3, progressWidth, 4);

		// Steps past the 10-pixel bar plus a 2-pixel gap.
		tY += 12;
		g.setColor(0);
		AppResources2.regularFont.drawText(g, timeText, margin + 7, tY);

		if (showingLyrics) {
			tY += AppResources2.regularFont.font.getHeight();
			g.setColor(AppResources2.paletteTint);
			// The lyrics panel fills from the clock line down to the box bottom.
			g.fillRoundRect(margin + 1, tY, AppResources2.screenWidth - (margin << 1) - 2, nameBoxTop + nameBoxHeight - tY, 10, 10);
			AppResources2.boldFont.drawText(g, "Lời hát", AppResources2.screenWidth / 2, tY, 0, 1);
			drawLyrics(g);
		} else if (statusText.length() > 0) {
			AppResources2.smallFont.drawText(g, statusText, buttonX, (nameBoxTop + nameBoxHeight) + 2, 0, 1);
		}

		if (!isPlaying()) {
			g.drawImage(AppResources2.playIcon, buttonX, buttonY, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			g.drawImage(AppResources2.pauseIcon, buttonX, buttonY, Graphics.HCENTER | Graphics.VCENTER);
		}

		super.paint(g);
	}

	private void drawLyrics(Graphics g) {
		if (lyricsLineOffset == -1000) {
			lyricsLineOffset = lyricsStartY;
		}

		// startIndex is the number of rows scrolled past. Each scroll step is one font height but
		// each row is height + 2, so offset 64 against start 88 with height 12 gives 24 / 14 = 1.
		int startIndex = (lyricsStartY - lyricsLineOffset) / (AppResources2.smallFont.font.getHeight() + 2);
		int index;

		if (lyricsLineOffset < lyricsStartY) {
			canScrollUp = true;
		} else {
			canScrollUp = false;
		}

		// At most lyricsVisibleLines - 1 rows are drawn.
		for (index = startIndex; index < lyricLines.size() && index < startIndex + lyricsVisibleLines - 1; index++) {
			String line = (String) lyricLines.elementAt(index);
			AppResources2.smallFont.drawText(g, line, AppResources2.screenWidth / 2,
					lyricsStartY + (index - startIndex) * (AppResources2.smallFont.font.getHeight() + 2), 0, 1);
		}

		// A row left undrawn means the view can scroll further down.
		if (index < lyricLines.size()) {
			canScrollDown = true;
		} else {
			canScrollDown = false;
		}
	}

	/**
	 * Unlike openLyrics(), this neither re-lays out the screen nor requests lyrics.
	 */
	public final void showLyrics() {
		this.showingLyrics = true;
	}

	public final void openLyrics() {
		this.showingLyrics = true;
		layoutControls();
		if (lyricsText == null || lyricsText.length() == 0) {
			appContext.showLoader();
			// Lyrics are requested by song timestamp only when none are loaded; the loader is
			// shown first.
			HttpRequestTask requestTask = new HttpRequestTask(appContext, song.getTimestamp(), 0, 86, AppState.host);
			requestTask.start();
		}
	}

	public final void run() {
		try {
			// Any earlier player is stopped and dropped before a new fetch.
			if (player != null) {
				player.stop();
				player = null;
				System.gc();
			}

			// With downloadPending set, nothing is fetched, the player stays null and the thread
			// goes straight to the tick loop.
			if (!downloadPending) {
				System.gc();
				downloadPercent = 0;
				contentUrl = AppState.host + "/get_skymusik_content";
				HttpConnection connection = (HttpConnection) Connector.open(contentUrl);
				connection.setRequestMethod(HttpConnection.POST);
				connection.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
				connection.setRequestProperty("Content-Language", "en-US");
				DataOutputStream outputStream = connection.openDataOutputStream();
				// The POST body is one byte followed by the song timestamp as an 8-byte long.
				outputStream.writeByte(90);
				outputStream.writeLong(song.getTimestamp());
				outputStream.flush();
				outputStream.close();

				int responseCode = connection.getResponseCode();
				if (responseCode == HttpConnection.HTTP_OK) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[100];
					InputStream is = connection.openDataInputStream();
					int totalBytesRead = 0;
					int bytesRead = 0;
					// Reads 100-byte chunks until read() returns 0 or -1 at end of stream.
					int n = is.read(buffer);
					while (n > 0) {
						// abort when a save download started or the screen was left
						if (downloading || !active) {
							this.downloadPending = true;
							baos.close();
							is.close();
							connection.close();
							System.gc();
							throw new Exception("lỗi ngắt kết nối");
						}
						baos.write(buffer, 0, n);
						totalBytesRead += n;
						bytesRead += n;
						buffer = new byte[100];
						// Whole kilobytes read times 100, divided by the song size; partial
						// kilobytes are dropped, so 1500 bytes of a size-100 song gives 1.
						downloadPercent = (int) ((totalBytesRead / 1024 * 100) / song.getSize());

						// Repaints about every 5000 bytes rather than on every chunk.
						if (bytesRead > 5000) {
							bytesRead = 0;
							appContext.repaint();
						}

						if (downloadPercent > 100) {
							downloadPercent = 100;
						}
						n = is.read(buffer);
					}
					this.statusText = "tải thành công ";
					appContext.repaint();
					is.close();
					connection.close();
					System.gc();
					// Set after a complete fetch as well as on abort and failure.
					this.downloadPending = true;
					ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
					String contentType = null;
					System.gc();
					contentType = contentTypeOf(song.format);

					player = Manager.createPlayer(inputStream, contentType);
					statusText = "Đang chơi nhạc";
					baos.close();
					System.gc();
					// contentUrl was set above, so startPlayback() goes on to start the player.
					startPlayback();
					applyVolume();
				} else {
					System.out.println("response code::" + responseCode);
					connection.close();
					System.gc();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			statusText = "Đang gửi tin";
			downloadPending = true;
			if (player != null) {
				player.close();
				player = null;
			}
			System.gc();
			return;
		}

		try {
			if (player != null) {
				player.start();
				repaint();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		while (!stopped) {
			try {
				if (player != null) {
					if (isPlaying()) {
						// Time is only added while the player reports STARTED.
						elapsedMs += System.currentTimeMillis() - playStartMs;
					}
					// Example: 125000 ms is 125 s, giving "02:" and "05", so the clock shows
					// 02:05; 61 minutes shows as 61: without padding.
					int elapsedSeconds = (int) (elapsedMs / 1000);
					String timeString = "";
					int minutes = elapsedSeconds / 60;
					if (minutes >= 10) {
						timeString += minutes + ":";
					} else if (minutes > 0) {
						timeString += "0" + minutes + ":";
					} else {
						timeString += "00:";
					}

					int seconds = elapsedSeconds % 60;

					if (seconds >= 10) {
						timeString += seconds + "";
					} else if (seconds > 0) {
						timeString += "0" + seconds + "";
					} else {
						timeString += "00";
					}

					timeText = timeString;
					long mediaDuration = player.getDuration();
					// getDuration() may be negative or zero when unknown; a zero duration throws,
					// and the catch sets stopped and ends the loop.
					progressWidth = (int) ((player.getMediaTime() * barWidth) / player.getDuration());
					appContext.repaint();
					// MMAPI media times are in microseconds, so within 600 microseconds of the end
					// the bar and clock reset and the slower 500 ms tick is used.
					if (mediaDuration - 600 <= player.getMediaTime()) {
						updateDelayMs = 500;
						progressWidth = 0;
						elapsedMs = 0;
					} else {
						updateDelayMs = 300;
					}
					// Resets the tick base so the next tick adds only the time since this one.
					playStartMs = System.currentTimeMillis();
				}
				Thread.sleep(updateDelayMs);
			} catch (Exception e) {
				e.printStackTrace();
				stopped = true;
			}

			// A paused player blocks this thread here until startPlayback() notifies playerLock, or
			// for one update delay, so that a stop is still seen while paused.
			synchronized (playerLock) {
				if (paused) {
					try {
						playerLock.wait(updateDelayMs);
					} catch (InterruptedException ignored) {
					}
				}
			}
		}
		// After the loop, the player is closed and any thread waiting on playerLock is woken.
		if (player != null)
			player.close();
		player = null;
		synchronized (playerLock) {
			playerLock.notify();
		}
	}

	public final void activate() {
		this.active = true;
	}

	public final boolean isActive() {
		return active;
	}

	final boolean handlePointerEvent(int x, int y) {
		// The base screen gets the first chance to consume the tap.
		if (super.handlePointerEvent(x, y)) {
			return true;
		}
		if (!showingLyrics) {
			// The hit area is 40 pixels square around the icon's centre at buttonX, buttonY.
			int playButtonX = buttonX - 20;
			int playButtonY = buttonY - 20;
			if (playButtonX < x && x < playButtonX + 40 && playButtonY < y && y < playButtonY + 40) {
				onFire();
			}
		}
		// Taps are always reported as handled.
		return true;
	}

	final void volumeUp() {
		// The index is kept within 0 to 6; the volume is applied even when it did not change.
		if (volumeIndex < volumeLevels.length - 1) {
			volumeIndex++;
		}
		applyVolume();
	}

	final void volumeDown() {
		if (volumeIndex > 0) {
			volumeIndex--;
		}
		applyVolume();
	}

	final void onUp() {
		if (showingLyrics) {
			if (canScrollUp) {
				// Raising the offset scrolls the lyrics back toward the first line.
				lyricsLineOffset += AppResources2.smallFont.font.getHeight();
			}
		} else {
			volumeUp();
		}
	}

	final void onDown() {
		if (showingLyrics) {
			if (canScrollDown) {
				lyricsLineOffset -= AppResources2.smallFont.font.getHeight();
			}
		} else {
			volumeDown();
		}
	}

	public final void leftSoftKey() {
		// Entries 2 and 3 are turned off unless the song version matches AppState.network.
		boolean[] enabled = { true, true, true, true, true, true };
		short[] actionIds = null;
		if (showingLyrics) {
			// The lyrics view lists five actions, leaving out 15; enabled keeps six entries either
			// way.
			actionIds = new short[] { 17, 18, 16, 19, 12 };
			if (song.getVersion() != AppState.network) {
				enabled[3] = false;
				enabled[2] = false;
			}
		} else {
			actionIds = new short[] { 17, 18, 16, 19, 15, 12 };
			if (song.getVersion() != AppState.network) {
				enabled[3] = false;
				enabled[2] = false;
			}
		}
		LyricMenuScreen menuScreen = new LyricMenuScreen(appContext, actionIds, enabled);
		appContext.setOverlay(menuScreen);
	}

	public final void rightSoftKey() {
		// Back leaves the lyrics view for the player layout. Otherwise it clears active, which
		// aborts a fetch that run() still has in progress.
		if (showingLyrics) {
			showingLyrics = false;
			layoutControls();
		} else {
			active = false;
			downloadPending = true;
			appContext.reset();
		}
	}

	/**
	 * Levels on the 0 to 100 scale of VolumeControl.setLevel; the default index 3 selects 70.
	 */
	private int[] volumeLevels = { 10, 30, 50, 70, 80, 90, 100 };
	private int volumeIndex = 3;

	final void onFire() {
		try {
			if (isPlaying()) {
				if (player != null) {
					player.stop();
					// Setting paused makes run()'s loop wait on playerLock between ticks.
					paused = true;
					statusText = "Tạm dừng";
				}
			} else {
				startPlayback();
			}
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	private boolean isPlaying() {
		// STARTED is the highest state.
		return (player != null) && (player.getState() >= Player.STARTED);
	}

	public final void downloadSong() {
		String musicUrl = null;
		FileConnection file = null;
		// Requires folderWritable and a storage root of at least two characters; otherwise only
		// the message is shown.
		if (AppState.folderWritable && AppState.rootPath.length() >= 2) {
			try {
				// While this is set, run() aborts its own fetch at its next chunk.
				downloading = true;
				downloadPercent = 0;
				new LoadingThread(this).start();
				contentUrl = AppState.host + "/get_skymusik_content";
				HttpConnection connection = (HttpConnection) Connector.open(contentUrl);
				connection.setRequestMethod(HttpConnection.POST);
				connection.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
				connection.setRequestProperty("Content-Language", "en-US");
				DataOutputStream outputStream = connection.openDataOutputStream();
				outputStream.writeByte(90);
				outputStream.writeLong(song.getTimestamp());
				outputStream.flush();
				outputStream.close();
				int responseCode = connection.getResponseCode();

				if (responseCode != HttpConnection.HTTP_OK) {
					statusText = "Tải lỗi";
					connection.close();
					downloading = false;
					System.gc();
					return;
				}

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[100];
				InputStream is = connection.openDataInputStream();
				int bytesRead = 0;
				int totalRead = 0;
				bytesRead = is.read(buffer);

				while (bytesRead > 0) {
					baos.write(buffer, 0, bytesRead);
					buffer = new byte[100];
					totalRead += bytesRead;
					// Here the value is whole kilobytes read, not a percentage: 3072 bytes gives
					// 3.
					downloadPercent = (totalRead / 1024);
					bytesRead = is.read(buffer);
				}

				downloadFinished = true;
				is.close();
				connection.close();

				statusText = "tải thành công " + baos.size();
				appContext.repaint();

				// The file is named from the song timestamp and format under AppState.rootPath.
				musicUrl = "file://" + AppState.rootPath + song.getTimestamp() + "." + song.format;
				try {
					file = (FileConnection) Connector.open(musicUrl, Connector.READ_WRITE);

					// The file is created only when absent.
					if (file != null && !file.exists()) {
						file.create();
						file.setWritable(true);
					}

					DataOutputStream fileOut = file.openDataOutputStream();
					fileOut.write(baos.toByteArray(), 0, baos.size());
					fileOut.flush();

					if (fileOut != null) {
						fileOut.close();
					}

					file.close();
					statusText = "Đã lưu";
				} catch (Exception ioException) {
					// Any file error clears folderWritable, so later calls show only the message.
					AppState.folderWritable = false;
					appContext.showMessage("Thông báo",
							"Vui lòng xem lại cấu hình thư mục lưu trữ file,nếu đã chọn thư mục lưu trữ file mà vẫn hiện thông báo này chứng tỏ thiết bị bạn đang sử dụng không hỗ trợ ghi dữ liệu.");
				}

				ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());

				// The saved bytes are played only when run() left no player.
				if (player == null) {
					String contentType = null;

					contentType = contentTypeOf(song.format);

					player = Manager.createPlayer(inputStream, contentType);
					startPlayback();
					statusText = "Chơi nhạc";
					applyVolume();
					System.gc();
				}

				baos.close();
				System.gc();
				downloading = false;
				return;
			} catch (Exception e) {
				// An outer failure sets the status and returns.
				e.printStackTrace();
				statusText = "Lỗi ghi file lên máy";
				return;
			}
		}
		// Reached only when the storage check above fails.
		appContext.showMessage("Thông báo",
				"Vui lòng xem lại cấu hình thư mục lưu trữ file,nếu đã chọn thư mục lưu trữ file mà vẫn hiện thông báo này chứng tỏ thiết bị bạn đang sử dụng không hỗ trợ ghi dữ liệu.");
	}

	private static String contentTypeOf(String url) {
		try {
			String ct;
			// The match is on the suffix alone, so any string ending in wav maps to the wav type.
			if (url.endsWith("wav")) {
				ct = "audio/x-wav";
			} else if (url.endsWith("jts")) {
				ct = "audio/x-tone-seq";
			} else if (url.endsWith("mid")) {
				ct = "audio/midi";
			} else if (url.endsWith("mp3")) {
				ct = "audio/mpeg";
			} else {
				// An unknown suffix escapes unchecked through sneakyThrow; the catch blocks in
				// run() and downloadSong() handle it.
				throw new Exception("Cannot guess content type from URL: " + url);
			}
			return ct;
		} catch (Throwable x) {
			throw sneakyThrow(x);
		}
	}

	private void startPlayback() {
		// Does nothing until a fetch has set contentUrl.
		if (contentUrl == null) {
			return;
		}
		if (player != null) {
			// Clears paused and wakes run()'s loop before the player starts.
			synchronized (playerLock) {
				paused = false;
				playerLock.notify();
			}
			try {
				statusText = "Đang chơi";
				// Resetting the tick base keeps paused time out of the clock.
				playStartMs = System.currentTimeMillis();
				player.start();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}

	private void applyVolume() {
		if (player != null) {
			// A player without a VolumeControl simply ignores the volume setting.
			VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
			if (volume != null) {
				volume.setLevel(volumeLevels[volumeIndex]);
			}
		}
	}

	/**
	 * Static accessors let other classes in the package read the percent and change statusText;
	 * the setters return the resulting text.
	 */
	static int getDownloadPercent(SongPlayerScreen screen) {
		return screen.downloadPercent;
	}

	static String setStatusText(SongPlayerScreen screen, String status) {
		return screen.statusText = status;
	}

	static String appendStatus(SongPlayerScreen screen, Object message) {
		return screen.statusText += message;
	}

	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes this cast unchecked, so the Throwable leaves as it is; the
		// RuntimeException return type only lets callers write throw in front of the call.
		throw (T) thrown;
	}
}
