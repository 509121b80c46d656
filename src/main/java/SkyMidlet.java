/*
 * Entry point: the constructor reads the host and cp application properties, builds the canvas and
 * opens the splash screen, so startup is done before startApp, which does nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class SkyMidlet extends MIDlet {
	public SkyMidlet() { 
		AppState.host = getAppProperty("host");
		AppState.contentPath = getAppProperty("cp");
		MainCanvas mainCanvas = new MainCanvas(this);
		mainCanvas.showScreen((short) 7);
	}

	public void startApp ( ) {
	}

	public void  pauseApp   ( ) {
		System.out.print("pause");
		Display.getDisplay(this).setCurrent(null);
		 
	}
	public void  destroyApp ( boolean unconditional ) throws MIDletStateChangeException { 
		AppResources2.release();
		notifyDestroyed();
	}
	 
}
