/**
 * Sends the registration SMS using the SubscriptionScreen's serviceCode and registerCode, on the
 * thread that sendMessage starts. Results 0, 1 and 2 each install a "Thông báo" dialog with body
 * "Lỗi". Any other result shows no dialog. The canvas is repainted in every case.
 */
final class ResultDialogTask implements Runnable {
	public final void run() {
		switch(screen.appContext.smsSender.send(screen.serviceCode, screen.registerCode)) {
		case 0:
			ScrollingTextScreen notice;
			(notice = new ScrollingTextScreen(screen.appContext, 1)).setTitle("Thông báo");
			notice.body = "Lỗi";
			screen.appContext.dialog = notice;
			break;
		case 1:
			(notice = new ScrollingTextScreen(screen.appContext, 1)).setTitle("Thông báo");
			notice.body = "Lỗi";
			screen.appContext.dialog = notice;
			break;
		case 2:
			(notice = new ScrollingTextScreen(screen.appContext, 1)).setTitle("Thông báo");
			notice.body = "Lỗi";
			screen.appContext.dialog = notice;
		}

		screen.appContext.repaint();
	}

	private final SubscriptionScreen screen;
	
	ResultDialogTask(SubscriptionScreen subscriptionscreen) {
		screen = subscriptionscreen;
	}
}
