/*
 * A panel that shows a prompt before a song action and passes the user's choice to a ListScreen2
 * through runAction. Types 3 and 4 ask for a phone number in a numeric SearchField, and only these
 * types start the worker whose run loop ticks and repaints the field. Types 1 and 2 only show the
 * SMS text. The left key submits with the panel's type. The right key either erases typed input or
 * leaves with action 5. For the number types it stops the worker before handing control back.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class InstructionScreen extends ScrollPanel implements Runnable {
	private String prompt;
	/**
	 * Message type chosen by the caller: 1 and 2 show text only, 3 and 4 take a number.
	 */
	private int type;
	private ListScreen2 callback;
	private String songId;
	private SearchField inputField;
	private String enteredNumber;

	public InstructionScreen(MainCanvas appCanvas, int messageType,
			ListScreen2 callback, String songId) {
		super(appCanvas);
		type = 0;
		this.callback = callback;
		this.songId = songId;
		type = messageType;
		panelWidth = AppResources2.screenWidth;
		if (messageType == 3 || messageType == 4) {
			if (messageType == 3)
				prompt = "Mời bạn nhập số thuê bao muốn gửi tặng nhạc chuông. VD: 09XXXXXXXX";
			else
				prompt = "Mời bạn nhập số thuê bao muốn gửi tặng nhạc chờ. Số thuê bao phải cùng mạng di động với bạn. VD: 09XXXXXXXX";
			enteredNumber = "";
			inputField = new SearchField();
			inputField.numericOnly = true;
			// Digits only, at most 11 of them.
			inputField.maxLength = 11;
		} else if (messageType == 1) {
			// For a network other than 1, 2 or 3 the number stays empty, and the prompt names no
			// number.
			String number = "";
			switch (AppState.network) {
			case 1:
				number = "9194";
				break;
			case 2:
				number = "9224";
				break;
			case 3:
				number = "1221";
				break;
			}

			prompt = "Ứng dụng sẽ gửi tin nhắn tới số "
					+ number
					+ " để sử dụng bài hát làm nhạc chờ. Phí gửi tin: 3000VND";
		} else if (messageType == 2)
			prompt = "Ứng dụng sẽ gửi tin nhắn tới số 8377 để tải bài hát. Phí gửi tin: 3000VND";

		// Height is the wrapped prompt lines times the small-font height, plus one bold line and
		// 20 px. For example, 4 lines of 12 px with a 14 px bold font give 48 + 14 + 20 = 82.
		panelHeight = AppResources2.smallFont.wrap(prompt,
				panelWidth - 30).size()
				* AppResources2.smallFont.font.getHeight()
				+ AppResources2.boldFont.font.getHeight() + 20;
		// Places the panel so that one bold-font line plus 6 px remains below it.
		targetY = (AppResources2.screenHeight - panelHeight - AppResources2.boldFont.font
				.getHeight()) - 6;
		anchor = 0;
		if (messageType == 3 || messageType == 4) {
			// The field sits one pixel inside the outline drawn in drawContent at 16 px plus the
			// label width.
			int x = 16 + AppResources2.boldFont.measureText("So DT ");
			int y = targetY + 3;
			inputField.setBounds(x + 1, y, (AppResources2.screenWidth - AppResources2.boldFont
					.measureText("So DT ")) - 11 - 18,
					AppResources2.smallFont.font.getHeight() + 2);
			startWorker();
		}
		AppState.menuLabels = (new String[] { "Đồng ý", "", "Trở lại" });
	}

	final void drawContent(Graphics g) {
		if (type == 3 || type == 4) {
			AppResources2.boldFont.drawText(g, "Số ĐT:", 5, top + 4,
					AppResources2.paletteHighlight, 0);
			g.setColor(AppResources2.paletteTint);
			// Filled box behind the field. The outline below starts one pixel further in.
			g.fillRect(15 + AppResources2.boldFont.measureText("So DT "),
					top + 2, (AppResources2.screenWidth - AppResources2.boldFont
							.measureText("So DT ")) - 20 - 5,
					AppResources2.smallFont.font.getHeight() + 4);
			g.setColor(AppResources2.paletteHighlight);
			g.drawRect(16 + AppResources2.boldFont.measureText("So DT "),
					top + 3, (AppResources2.screenWidth - AppResources2.boldFont
							.measureText("So DT ")) - 23 - 5,
					AppResources2.smallFont.font.getHeight() + 2);
			inputField.draw(g);
			g.setColor(AppResources2.colorGrey);
		} else {
			AppResources2.boldFont.drawText(g, "Hướng dẫn", 5, top + 4,
					0xffffff, 0);
			g.setColor(AppResources2.colorGrey);
		}
		// Separator below the heading row, 8 px under the bold-font height.
		g.drawLine(10, top + AppResources2.boldFont.font.getHeight() + 8,
				AppResources2.screenWidth - 10, top
						+ AppResources2.boldFont.font.getHeight() + 8);
		Vector lines = AppResources2.smallFont.wrap(prompt,
				AppResources2.screenWidth - 20);
		g.setColor(0);
		// Each wrapped line is placed one small-font height below the previous one, starting just
		// under the separator.
		for (int line = 0; line < lines.size(); line++)
			AppResources2.smallFont.drawText(g, (String) lines.elementAt(line),
					10, top + AppResources2.boldFont.font.getHeight() + 10
							+ AppResources2.smallFont.font.getHeight() * line);

	}

	public final void sendMessage() {
		if (type == 3 || type == 4) {
			enteredNumber = inputField.getText();
			// A blank number is ignored, and the panel stays open with the worker still running.
			if (enteredNumber.trim().length() == 0)
				return;
			stopWorker();
			callback.runAction(type, songId, enteredNumber);
			System.gc();
		} else {
			callback.runAction(type, songId, null);
		}
	}

	public final void leftSoftKey() {
		sendMessage();
	}

	public final void rightSoftKey() {
		if (type == 3 || type == 4) {
			if (inputField.getText().trim().length() != 0) {
				// While text is present the right key does not leave. It sends 19, the same code
				// that keys 8 and -8 are mapped to.
				inputField.handleKey('\023');
				return;
			}
			stopWorker();
		}
		callback.runAction(5, songId, null);
	}

	public final void handleKeyEvent(int keyCode) {
		// The parent handles the key first. Only the number types then forward it to the field.
		super.handleKeyEvent(keyCode);
		if (type != 3 && type != 4)
			return;
		// Platform codes become field codes: -8 and 8 become 19, -1 becomes 12, -2 and -39 become
		// 13, -3 becomes 14, and -4 becomes 15. Any other code, such as a digit key, passes
		// through unchanged.
		switch (keyCode) {
		case -8:
		case 8:
			keyCode = 19;
			break;

		case -1:
			keyCode = 12;
			break;

		case -2:
		case -39:
			keyCode = 13;
			break;

		case -3:
			keyCode = 14;
			break;

		case -4:
			keyCode = 15;
			break;
		}
		inputField.handleKey(keyCode);
	}

	/**
	 * Ticks the input field about once per second. The sleep subtracts the work time and never
	 * drops below 1 ms. The loop ends once stopped becomes true.
	 */
	public final void run() {
		while (!stopped) {
			long start = System.currentTimeMillis();
			inputField.update();
			appContext.repaint();
			serviceRepaints();
			long timeToSleep = System.currentTimeMillis() - start;
			timeToSleep = 1000L - timeToSleep;
			if (timeToSleep < 1L)
				timeToSleep = 1L;
			try {
				Thread.sleep(timeToSleep);
			} catch (Exception e) {
				// An interrupted sleep ends the whole application, not just this loop.
				System.out.println(e);
				System.exit(0);
			}
		}
	}
}
