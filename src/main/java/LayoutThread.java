/*
 * Runs once to reduce the owner's bottom Y by half the bold font's height through
 * LibraryScreen.reduceBottomY, then repaints.
 */
import javax.microedition.lcdui.Font;

final class LayoutThread extends Thread {
   private final LibraryScreen owner;

   LayoutThread( LibraryScreen owner ){this.owner = owner;}
   @Override
   public final void run()
   {
      Font         fontObj = AppResources2.boldFont.font;
      LibraryScreen.reduceBottomY( owner, fontObj.getHeight() / 2 );
      owner.appContext.repaint();
   }
}
