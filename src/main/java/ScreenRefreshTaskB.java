final class ScreenRefreshTaskB implements Runnable { 
   private final FileBrowser main;

   ScreenRefreshTaskB( FileBrowser main ){this.main=main;}
   @Override
   public final void run() {
	   // Same reload as ScreenRefreshTaskA, run from a different trigger.
	   FileBrowser.getInputHandler( main ).loadDirectory( main.currentPath );
   }
}
