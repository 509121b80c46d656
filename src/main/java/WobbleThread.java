/**
 * Loops until owner.stopped, animating six bar heights held in the owner's arrays. Within 15 s of
 * lastTick, each pass moves every position by 3 in its direction and flips the direction once the
 * position is more than a third of the screen width from its target. It then changes the height by
 * 1 and sleeps 50 ms before repainting. After 15 s, heights drop by 2 per pass until any one falls
 * below -40. They are then re-seeded from limits, starting at a random wobbleIndex, with random
 * directions, and rise by 2 per pass until one exceeds limits[5], which restarts the 15 s timer.
 * Since lastTick starts at 0, the first pass takes the drop path at once.
 */
final class WobbleThread extends Thread
{
    private final LibraryScreen owner;
    private long lastTick;
    private boolean falling;
    private boolean rising;

    WobbleThread( LibraryScreen o )
    {
		owner = o;
		lastTick = 0;
		falling = true;
		rising = false;
    }

    public final void run()
    {
		while( !owner.stopped )
		{
	    	if( System.currentTimeMillis() - lastTick > 15000)
	    	{
				if( falling && !rising ) 
				{
				    for (int i = 0; i < 6; i++)
					{
			    		LibraryScreen.heights( owner )[i] -= 2;
					    if( LibraryScreen.heights( owner )[i] < -40 )
							falling = false;
					}
				} 
				else if( rising && !falling )
				{
				    for ( int i = 0; i < 6; i++ )
				    {
						LibraryScreen.heights( owner )[i] += 2;
		
						if( LibraryScreen.heights( owner )[i] > LibraryScreen.limits( owner )[5] )
						{
						    rising = false;
						    falling = true;
						    lastTick = System.currentTimeMillis();
						}
				    }
				}
	
				try
				{
				    Thread.sleep( 1L );
				    owner.appContext.repaint();
				} 
				catch ( Exception e )
				{
				}
	
				if ( !falling && !rising )
				{
				    try
				    {
						Thread.sleep( 50L );
		
						owner.wobbleIndex = Math.abs( LibraryScreen.random( owner ).nextInt() ) % 6;
						for( int i = 0; i < 6; i++ )
						{
							LibraryScreen.directions( owner )[i] = LibraryScreen.random( owner ).nextInt() > 0;
						    LibraryScreen.heights( owner )[i] = LibraryScreen.limits( owner )[ owner.wobbleIndex] - LibraryScreen.limits( owner )[0] - 40;
						    owner.wobbleIndex++;
		
						    if( owner.wobbleIndex > 5 )
								owner.wobbleIndex = 0;
				    	}
				    } 
				    catch( Exception e ) {}
				    rising = true;
				}
	    	} 
	    	else
	    	{
	    		for( int i = 0; i < 6; i++ )
				{
				    LibraryScreen.positions( owner )[i] += LibraryScreen.directions( owner )[i] ? 3 : -3;

				    if( Math.abs( LibraryScreen.positions( owner )[i] - LibraryScreen.targets( owner )[i] ) > AppResources2.screenWidth / 3 )
						LibraryScreen.directions( owner )[i] = !LibraryScreen.directions( owner )[i];

				    boolean speedUp = ( LibraryScreen.directions( owner )[i] && LibraryScreen.positions( owner )[i] > LibraryScreen.targets( owner )[i] ) || ( !LibraryScreen.directions( owner )[i] && LibraryScreen.positions( owner )[i] < LibraryScreen.targets( owner )[i] );
		
				    LibraryScreen.heights( owner )[i] += speedUp ? -1 : 1;
				}
	
				try
				{
				    Thread.sleep( 50L );
					owner.appContext.repaint();
				} 
				catch (Exception e)
				{
				}
	
				falling = true;
				rising = false;
	    	}
		}// end while
    }// end run
}// end WobbleThread
