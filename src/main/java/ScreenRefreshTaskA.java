final class ScreenRefreshTaskA implements Runnable { 
   private final FileBrowser main;

   ScreenRefreshTaskA( FileBrowser main ){this.main=main;}
   @Override
   public final void run() {
      // Reloads the directory currently open in the browser, through its input handler.
      FileBrowser.getInputHandler( main ).loadDirectory( main.currentPath );
   }
}
