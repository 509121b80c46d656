final class LoadFolderTask implements Runnable { 
   private final FileBrowser main;

   /**
    * The path is read when the task runs, not when it is built.
    */
   LoadFolderTask( FileBrowser main ){this.main=main;}
   @Override
   public final void run() {
      // Lists the folder currently open in the browser, through its loader.
      FileBrowser.getListLoader( main ).loadDirectory( main.currentPath );
   }
}
