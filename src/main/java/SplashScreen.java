/*
 * Shows a logo while run loads resources, applies the palette in AppState and parses the bundled
 * /sky.dat catalogue into AppState.songs, then hands control to the file browser or the library
 * through MainCanvas.showScreen.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public final class SplashScreen extends BaseScreen {
   public SplashScreen( MainCanvas canvas ) {
      super( canvas );
   }

   public final void paint(Graphics g) {
	  //	ve nen
		g.setColor( 0xFFFFFF ); //mau nen tao hieu ung
		g.fillRect(0, 0, AppResources2.screenWidth,AppResources2.screenHeight); 
      // Large bold proportional font, used only when the logo image is missing.
      Font headerFont = Font.getFont( 64, 1, 16 );
      Image imgLogo = null;     
      try {
    	  // The logo is decoded again on every paint.
    	  imgLogo = Image.createImage("/fbg.png");
	} catch (Exception e) {
		e.printStackTrace();
	}     
      
      if (imgLogo!=null) {
    	  g.drawImage(imgLogo, AppResources2.screenWidth/2,AppResources2.screenHeight/2,Graphics.VCENTER|Graphics.HCENTER);
      }else { 
		  g.setColor( AppResources2.colorRed );
		  g.setFont( headerFont );
		  // Centres the combined word: Sky starts at (W - width(SkyMusic))/2 and Music right after
		  // it; on a 240 px screen with widths 30 and 50, Sky lands at 80 and Music at 110.
		  g.drawString( "Sky", (AppResources2.screenWidth - headerFont.stringWidth("SkyMusic")) / 2, (AppResources2.screenHeight/3), 20 );
		  g.setColor( 0 );
		  g.drawString( "Music", (AppResources2.screenWidth - headerFont.stringWidth("Music")+headerFont.stringWidth("Sky")) / 2,(AppResources2.screenHeight/3), 20 );
	}
   }

	public final void run() {
		//bat dau load
		long t1= System.currentTimeMillis();
		
		AppResources2.load();
		
		AppResources2.loadImages(); 
		AppResources2.applyPalette(AppState.palette);
		DataInputStream input = new DataInputStream( getClass().getResourceAsStream("/sky.dat"));
		AppState.songs = new Folder();
		// A catalogue that fails to parse ends the MIDlet, and no further screen is shown.
		if (!AppState.songs.load(input)){
			try {
				appContext.midlet.destroyApp(true);
			} catch (MIDletStateChangeException e) {
				e.printStackTrace();
			}
			return;
		}
		long t2=System.currentTimeMillis();
		// keep the splash screen visible for at least one second
		if (t2-t1<1000) {
			try {
				// A load taking 300 ms adds a 700 ms sleep.
				Thread.sleep(1000-(t2-t1));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// network 0, its initial value, opens the file browser (code 2); any other value opens the
		// library (code 3).
		if(AppState.network == 0)
			appContext.showScreen((short) 2);
		else
			appContext.showScreen((short) 3);
		 
		 System.gc();
	}
   
}
