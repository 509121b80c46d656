/**
 * Moves the owning LibraryScreen's scroll offset by half a bold-font line height once, then
 * requests a repaint.
 */
final class BounceThread extends Thread
{
    private final LibraryScreen owner;

    BounceThread( LibraryScreen o )
    {
		owner = o;
    }

    public final void run()
    {
		LibraryScreen.addScrollY( owner, AppResources2.boldFont.font.getHeight() / 2 );
		owner.appContext.repaint();
    }
}
