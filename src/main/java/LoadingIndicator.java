/*
 * Draws a bottom loading panel with a label and an 8 px bar tile that steps across the screen, and
 * keeps itself animated: each drawLoading call pauses and then requests another repaint, so frames
 * continue for as long as MainCanvas keeps painting it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingIndicator  
{
   private long lastFrameTime = 0L;
   private int frame = 0;
   private int barWidth;
   private int phase;
   private MainCanvas canvas;
   private Image barImage;


   public LoadingIndicator(MainCanvas canvas)
   {
      this.barWidth = AppResources2.screenWidth ;
      this.phase = 0;
      this.canvas = canvas;
      // Bar tile: an accent band in rows 2-5 between black rows 0-1 and 6-7.
      barImage = Image.createImage(8, 8);
      Graphics g = barImage.getGraphics();
      g.setColor(AppResources2.paletteAccent);
      g.fillRect(0, 2, 8, 4);
      g.setColor(0);
      g.fillRect(0, 0, 8, 2);
      g.fillRect(0, 6, 8, 2);
   }

   public final void drawLoading( Graphics graphics )
   {
      this.lastFrameTime = System.currentTimeMillis();
      int delay;
      graphics.setColor(AppResources2.paletteHighlight); //mau nen
      graphics.fillRect(0,AppResources2.screenHeight-(AppResources2.boldFont.font.getHeight() << 1) - 12,barWidth + 30,AppResources2.boldFont.font.getHeight() + 6);
      graphics.setColor(AppResources2.colorGrey);
      graphics.drawRect(0,AppResources2.screenHeight-(AppResources2.boldFont.font.getHeight() << 1) - 12,barWidth + 30,AppResources2.boldFont.font.getHeight() + 6);
      AppResources2.boldFont.drawText(graphics, "\u0110ang t\u1EA3i...", AppResources2.screenWidth / 2, AppResources2.screenHeight - (AppResources2.boldFont.font.getHeight() << 1) - 12, 0, 1);

      try {
         // frame cycles 0..7, so on a 240 px screen frame 3 centres the tile at x 90.
         graphics.drawImage(barImage, frame++ * AppResources2.screenWidth / 8,AppResources2.screenHeight - AppResources2.boldFont.font.getHeight() * 3 / 2 - 8,Graphics.VCENTER | Graphics.HCENTER);
         if(frame >= 8) frame = 0;
      } catch (Exception e) {
		e.printStackTrace();
	}

      // Sleeps 15 ms if drawing already took over 95 ms, otherwise 95 ms; the pause blocks the
      // paint call itself.
      if(System.currentTimeMillis() - lastFrameTime > 95) delay = 15; else delay = 95 ;
      try {
		Thread.sleep(delay);
      } catch (Exception ignore) {}
      
      canvas.repaint();
   }
}
