/*
 * Animates a MessageBox until MessageBox.isDone reports it finished, scrolling it left 5 px at
 * most once per 100 ms and repainting, with waits on MessageBox's shared lock between passes. When
 * getPosition plus titleWidth falls below box.position, the position is set to box.position + 20
 * and the task waits up to 15 s before continuing.
 */
import java.util.TimerTask;

final class RepaintTimerTask extends TimerTask {
	
	private final MessageBox box;
	
	 RepaintTimerTask(MessageBox mb, int y) {
		super();
		box = mb;
	}
	public final void run() {
		while(!MessageBox.isDone(box)) {
			if(System.currentTimeMillis() - box.lastTick > 100) {
				MessageBox.scrollLeft(box, 5);
				box.lastTick = System.currentTimeMillis();
				box.view.repaint();
			}
			synchronized(MessageBox.getLock()) {
				try {
					MessageBox.getLock().wait(100);
				} 
				catch(InterruptedException ie) {
					ie.printStackTrace();
				}
			}
			if(MessageBox.getPosition(box) + box.titleWidth < box.position) {
				MessageBox.setPosition(box, box.position + 20);
				box.view.repaint();
				try {
					synchronized(MessageBox.getLock()) {
						MessageBox.getLock().wait(15000);
					}
				}
				catch(Exception ignored) {}
			}
			box.view.repaint();
		}
	}
}
