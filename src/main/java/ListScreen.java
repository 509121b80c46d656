/*
 * Shows one Link as a screen: its title wrapped in the bold font, then its body wrapped in the
 * small font and scrolled line by line with up and down keys, with a proportional scroll bar once
 * the body is longer than the window. setItems must run before paint, since paint reads the Link
 * and the row count it computes.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ListScreen extends BaseScreen {
   private Link source;
   private int maxScroll;
   private int visibleRows;
   private int scrollPos;
      
   public ListScreen(MainCanvas canvas) {
      super(canvas);
      AppState.menuLabels = new String[] {"","","Trở lại"};
      maxScroll = 0;
      scrollPos = 0;
   }

   public final void setItems( Link item) {
      source = item; 
      
      // Rows that fit below the header; for screenHeight 320 and a 15 px small font,
      // (320-50-15-7)/20 gives 12.
      this.visibleRows = (AppResources2.screenHeight - 50 - AppResources2.smallFont.font.getHeight() - 7) / (AppResources2.smallFont.font.getHeight() + 5); 
   }

   public final void paint(Graphics g) {
      g.setColor(16777215); //mau nen
      g.fillRect(0,0, AppResources2.screenWidth,AppResources2.screenHeight);
      
      //veTitle
      Vector lines = AppResources2.boldFont.wrap(source.getTitle(), AppResources2.screenWidth-10);

      int i;
      for( i=0 ; i<lines.size() ; ++i )
         AppResources2.boldFont.drawText(g,(String) lines.elementAt(i), 10, 30 + i * AppResources2.boldFont.font.getHeight());
      int titleHeight = AppResources2.boldFont.font.getHeight() * lines.size();

      //veBody
      lines.removeAllElements();
      Vector words = AppResources2.smallFont.wrap( source.getBody(), AppResources2.screenWidth-10);
      // Index of the last wrapped body line; only paint sets it, so onDown relies on an earlier
      // paint.
      maxScroll = words.size()-1;
      if (this.visibleRows<maxScroll) {
         // scroll bar on the right edge
         int barX = AppResources2.screenWidth - 7;
         int barHeight = AppResources2.screenHeight - 30 - 20;
         int shownRows = visibleRows;
         if (maxScroll < shownRows) {
            shownRows = maxScroll;
         }
         // With barHeight 270, 12 rows and maxScroll 30, the thumb is 108 px and at scrollPos 5 it
         // starts at 30+5*162/30 = 57.
         int thumbHeight = shownRows * barHeight / maxScroll;
         int thumbY = 30 + scrollPos * (barHeight - thumbHeight) / maxScroll;
         ScrollingTextScreen.drawScrollbar(g, barX, 30, barHeight, thumbY, thumbHeight);
      }
      int scroll = this.maxScroll;

      // drop the lines below the visible window
      if (this.maxScroll - this.scrollPos > this.visibleRows) {
         int lastKept = this.scrollPos + this.visibleRows;
         while (lastKept < scroll--)
            words.removeElementAt(lastKept + 1);
      }
      int skip;
      for(skip = scrollPos; 0 < skip-- ; ) 
         words.removeElementAt(0);

      for(i=0 ; i<words.size() ; ++i )
         AppResources2.smallFont.drawText(g,(String) words.elementAt(i), 10, 40 + titleHeight + i * AppResources2.smallFont.font.getHeight());             

      super.paint(g);
   }

   public final void onUp() {
      if(0 < scrollPos) 
    	  --scrollPos;
   }

   public final void onDown() {
      // Lets scrollPos reach maxScroll-visibleRows+1, e.g. 19 for maxScroll 30 and 12 rows.
      if(maxScroll - visibleRows + 1 > scrollPos) 
    	  ++scrollPos;
   }

   /**
    * Drops any subScreen and loader through the canvas and restores the home soft-key labels.
    */
   public final void rightSoftKey() {
      appContext.reset();
      AppState.menuLabels = new String[] {"Tùy chọn","","Trở lại"};
   }

   final void backToMenu() {
      rightSoftKey();
   }
}
