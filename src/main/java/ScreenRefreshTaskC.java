final class ScreenRefreshTaskC implements Runnable { 
   private final FileBrowser main;

   ScreenRefreshTaskC( FileBrowser main ){this.main=main;}
   @Override
   public final void run() {
	   // Same reload as the other refresh tasks.
	   FileBrowser.getInputHandler( main ).loadDirectory( main.currentPath );
   }
}
