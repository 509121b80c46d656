/**
 * Lowers the AboutScreen's scrollY by 6 five times, 50 ms apart, so the content shifts 30 px over
 * about 250 ms with a repaint per step.
 */
final class ScrollAnimator extends Thread   
{
   private final AboutScreen main;

   ScrollAnimator( AboutScreen main ){this.main = main;}

   @Override
   public final void run()
   {
	   
	   for( int i= 0 ; i< 5 ; ++i )
      {
		  main.scrollY -= 6;
         main.appContext.repaint();
         try {
			Thread.sleep(50);
		} catch (Exception ex) {}
         
      }
	   
      
   }
}
