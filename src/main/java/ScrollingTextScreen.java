/*
 * A dialog panel in the lower half of the screen showing a title and a word-wrapped body, with a
 * scrollbar when the body is longer than the window. Each paint rewraps the body, stores lastIndex
 * and trims the wrapped list to the visible slice starting at scrollOffset. onUp and onDown move
 * that offset one line within bounds that use lastIndex. Both soft keys close the dialog through
 * clearDialog and restore the main menu labels.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ScrollingTextScreen extends ScrollPanel {
    String title = "";
    String body = "";
    /**
     * Only affects the menu labels: mode 2 adds "Hủy" on the right key.
     */
    private int mode = 1;
    /**
     * Index of the first wrapped line shown.
     */
    private int scrollOffset = 0;
    private int lastIndex = 0;
    private int visibleRows;           

    public ScrollingTextScreen(MainCanvas appContext,int mode) {
        super(appContext);
        this.mode = mode;
       
        panelHeight = AppResources2.screenHeight / 2 - AppResources2.boldFont.font.getHeight() - 5;
        targetY = AppResources2.screenHeight / 2;
        // Counts rows of bold height plus 5 that fit under the title. With a 320 px screen and a
        // 16 px bold font, panelHeight is 160 - 16 - 5 = 139, giving (139 - 16 - 7) / 21 = 5 rows.
        visibleRows = (panelHeight - AppResources2.boldFont.font.getHeight() - 7) / (AppResources2.boldFont.font.getHeight() + 5);
    }
	final void drawContent(Graphics g2) {
		if (mode == 2)
			AppState.menuLabels = new String[]{"Đồng ý", "", "Hủy"};
		else
			AppState.menuLabels = new String[]{"Đồng ý", "", ""};
		AppResources2.boldFont.drawText(g2, title, 5, top + 2, 16777215, 0);
		g2.setColor(AppResources2.colorGrey);
        g2.drawLine(10, top + AppResources2.boldFont.font.getHeight() + 6, AppResources2.screenWidth - 20, top + AppResources2.boldFont.font.getHeight() + 6);

	        
        Vector lines = AppResources2.smallFont.wrap(body, AppResources2.screenWidth - 30);
        // Index of the last wrapped line, not the line count. Paging bounds in onDown depend
        // on it.
        lastIndex = lines.size() - 1;
        int trackHeight = panelHeight - (AppResources2.smallFont.font.getHeight() + 15);
        // The scrollbar appears only when lastIndex exceeds visibleRows. With trackHeight 100,
        // visibleRows 5, lastIndex 10 and scrollOffset 5, the thumb is 100 * 4 / 10 = 40 px tall
        // and sits 60 * 5 / 9 = 33 px down the track.
        if (visibleRows < lastIndex) {
            int thumbHeight = (trackHeight * (visibleRows - 1)) / lastIndex;
            int thumbY = top + AppResources2.smallFont.font.getHeight() + 10 + ((trackHeight - thumbHeight) * scrollOffset) / (lastIndex - 1);
            drawScrollbar(g2, AppResources2.screenWidth - 7, top + AppResources2.boldFont.font.getHeight() + 10, trackHeight, thumbY, thumbHeight);
        }
        // drop the lines below the visible window, then the ones scrolled past above it
        int skip = lastIndex;
        if (lastIndex - scrollOffset > visibleRows) {
        	int keep = scrollOffset + visibleRows;
            
            while(keep < skip--) 
            	lines.removeElementAt(keep + 1);
            
        }
        skip = scrollOffset ;
        if(scrollOffset > 0){
        	int first = 0;
        	while(first < skip--) {
        		lines.removeElementAt(0);
        	}
        } 
	
        g2.setColor(0);
        // Rows step by the bold-font height even though the text uses the small font.
        for (int idx = 0; idx < lines.size(); idx++)
            AppResources2.smallFont.drawText(g2, (String) lines.elementAt(idx), 
            		15, top + AppResources2.boldFont.font.getHeight() + 8 + AppResources2.boldFont.font.getHeight() * idx);
    }

    public void setTitle(String text) {
        title = text;
    }

			
    public final void onUp() {
        if(scrollOffset > 0)
            scrollOffset--;
    }

    public final void onDown() {
    	// Stops when scrollOffset reaches lastIndex - visibleRows, which is where the visible
    	// slice ends at the last line.
    	if(scrollOffset < lastIndex - visibleRows)
            scrollOffset++;
    }

    public void leftSoftKey() {
        rightSoftKey();
    }

    
    public void rightSoftKey() {
        appContext.clearDialog();
        AppState.menuLabels = new String[]{"Tùy chọn", "", "Quay lại"};
    }

    /**
     * A 7 px wide bar at x with its thumb from thumbY.
     */
    static void drawScrollbar(Graphics g, int x, int y, int height, int thumbY, int thumbHeight) {
        g.setColor(16777215);
        g.fillRect(x, y, 7, height);
        g.setColor(AppResources2.colorAmber);
        g.fillRect(x + 1, thumbY, 5, thumbHeight);
        // White top and left edges with dark right and bottom edges give the thumb a raised look.
        g.setColor(16777215);
        g.drawLine(x + 1, thumbY, x + 1, thumbY + thumbHeight - 1);
        g.drawLine(x + 1, thumbY, x + 7 - 2, thumbY);
        g.setColor(3355443);
        g.drawLine(x + 7 - 2, thumbY, x + 7 - 2, thumbY + thumbHeight - 1);
        g.drawLine(x + 1, thumbY + thumbHeight - 1, x + 7 - 2, thumbY + thumbHeight - 1);
    }
}
