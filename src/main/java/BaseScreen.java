/*
 * Base canvas for the app's screens: it keeps the MainCanvas, an optional worker thread that runs
 * run(), and a stopped flag that run loops poll. paint draws a soft key bar from
 * AppState.menuLabels using entries 0 and 2. Key codes go first through a switch on raw codes,
 * then through one on game actions, and end in no-op hooks that subclasses override. Taps on the
 * bottom bar reach the same soft key hooks.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class BaseScreen extends Canvas implements Runnable {
	
	protected MainCanvas appContext;
	/**
	 * Non-null only between startWorker and stopWorker, so startWorker starts no second thread
	 * while one is recorded.
	 */
	private Thread worker = null;
	/**
	 * Run loops exit when it is set.
	 */
	protected volatile boolean stopped;

    public BaseScreen(MainCanvas mainCanvas)
    {
    	// the instance is not kept
    	new MessageBox("", mainCanvas);
    	
    	worker = null;
		this.appContext = mainCanvas;
		this.stopped = false;
	}

    public void run(){}
	
	protected final void startWorker()
	{
		if(worker == null)
		{
			stopped = false;
			worker = new Thread(this);
			worker.setPriority(Thread.MAX_PRIORITY);
			worker.start();
		}
	}

	final void stopWorker()
	{
		// Only raises the flag; the running thread ends when its loop next checks stopped.
		stopped = true;
		worker = null;
	}
    
	public void leftSoftKey(){}
	public void rightSoftKey(){}
	
	public void paint(Graphics g) {
		if(AppState.menuLabels != null)
			drawSoftKeys(g);
	}
	
	static void drawSoftKeys(Graphics g) {
		if(AppState.menuLabels != null) {
			
			g.setColor(AppResources2.paletteDeep);
			
			g.fillRect(0, AppResources2.screenHeight -AppResources2.boldFont.font.getHeight() - 4, AppResources2.screenWidth, AppResources2.boldFont.font.getHeight() + 5);

			g.setColor(AppResources2.colorSlate);
			g.drawLine(0, AppResources2.screenHeight -AppResources2.boldFont.font.getHeight() - 4, AppResources2.screenWidth, AppResources2.screenHeight -AppResources2.boldFont.font.getHeight() - 4);

			// menuLabels needs at least three entries; an empty label is not drawn.
			if(AppState.menuLabels[0].length() > 0)
				AppResources2.boldFont.drawText(g, AppState.menuLabels[0], 2, AppResources2.screenHeight - AppResources2.boldFont.font.getHeight(), 0xffffff, 0);

			if(AppState.menuLabels[2].length() > 0)
				AppResources2.boldFont.drawText(g, AppState.menuLabels[2], AppResources2.screenWidth - AppResources2.boldFont.measureText(AppState.menuLabels[2] + " "), AppResources2.screenHeight -AppResources2.smallFont.font.getHeight(), 0xffffff, 0);

			if(AppState.menuLabels[1].length() > 0);
		}
	}

	/**
	 * Returns true when the tap is consumed: in the top strip, or on the bottom bar, where the
	 * left third fires leftSoftKey and the right third fires rightSoftKey, e.g. x < 80 or x > 160
	 * on a 240 px wide screen.
	 */
	boolean handlePointerEvent(int x, int y) {
		
		if(y < AppResources2.smallFont.font.getHeight() + 4)
			return true;
		
		// check on the softkey bar at the bottom
		if(y > (AppResources2.screenHeight -AppResources2.smallFont.font.getHeight()-2)) {
			
			if(x < AppResources2.screenWidth/3)
				leftSoftKey();
			else if(x > (AppResources2.screenWidth<<1)/3)
				rightSoftKey();		
			
			return true;
		}
		
		return false;
	}

	public void handleKeyEvent(int keyCode)	{
		int gameAction = this.getGameAction(keyCode);
		switch(keyCode) {
			// handle softkeys and navigation keys
			case -11:
			// -8 and -11 call rightSoftKey and then break, so their game action is also checked;
			// every other code here returns at once.
			case -8:
				rightSoftKey();break;
			case -7:
				rightSoftKey();return;
			case -6:
				leftSoftKey();return;
			case -5:
				onFire();return;
			case -1:
				onUp();return;
			case -2:
				onDown();return;
			case -3:
				onLeft();return;
			case -4:
				onRight();return;
		}
		
		switch(gameAction) {
			// Keys '2', 'r' and 'p' whose game action is UP do not call onUp; the other directions
			// exclude their own characters the same way.
			case UP:
                if(keyCode != '2' && keyCode != 'r' &&
                   keyCode != 'p')
                    onUp();
                return;

			case LEFT:
                if(keyCode != '4')
                    onLeft();
                return;

			case RIGHT:
                if(keyCode != '6' && keyCode != 'g')
                    onRight();
                return;

			case DOWN:
                if(keyCode != '8' && keyCode != '/' &&
                   keyCode != 'v')
                    onDown();
                return;

			case FIRE: default:
                return;
		}
		
	}

	void onFire() {}
	void onUp() {}
	void onDown() {}
	void onLeft() {}
	void onRight() {}

}
