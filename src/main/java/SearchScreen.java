/*
 * Search form with two rows: a selector for AppState.searchBy (searchMode 0) and a keyword
 * SearchField (searchMode 1). Up and down toggle the focused row, and left and right flip searchBy
 * only on the selector. Other keys reach the field only while it has focus. run repaints about
 * once a second and calls searchField.update each time. onFire, also reached through the left soft
 * key, stores the keyword in AppState and starts an HttpRequestTask.
 */
import javax.microedition.lcdui.Graphics;

public final class SearchScreen extends BaseScreen
{
	private SearchField searchField;
	private int titleY;
	private int searchMode;

	public SearchScreen(MainCanvas midlet)
	{
		super(midlet);
		titleY = 30;
		searchMode = 1;
		searchField = null;

		// Centres the title, selector and keyword rows within the screen less 80 px, then shifts
		// them down 30: a height of 320, bold 14 and small 12 give (320 - 80 - 62) / 2 + 30 = 119.
		titleY = (AppResources2.screenHeight - 80 - (AppResources2.boldFont.font.getHeight() + (AppResources2.smallFont.font.getHeight() << 1) + (AppResources2.smallFont.font.getHeight() << 1))) / 2;
		titleY += 30;

		searchField = new SearchField();
		searchField.setBounds(15, titleY + (AppResources2.smallFont.font.getHeight() * 3) + 4 + (AppResources2.smallFont.font.getHeight() >> 1), AppResources2.screenWidth - 30, AppResources2.smallFont.font.getHeight() + 4);
		searchField.maxLength = 100;
		AppState.menuLabels = (new String[] { "Tìm","", "Trở lại" });
		
	}

	public final void paint(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRect(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);
		int currentY = titleY;
		AppResources2.smallFont.drawText(g, "Tìm kiếm theo", 7, currentY);
		currentY += AppResources2.smallFont.font.getHeight();
		g.setColor(0);
		g.drawRoundRect(4, currentY, AppResources2.screenWidth - 8, AppResources2.smallFont.font.getHeight() + 4, 5, 5);
		g.setColor(AppResources2.paletteHighlight);
		int textColor;
		// The focused row gets a filled background; on the selector row the text also turns white.
		if(searchMode == 0)
		{
			g.fillRoundRect(5, currentY + 1, AppResources2.screenWidth - 9, AppResources2.smallFont.font.getHeight() + 3, 5, 5);
			textColor = 0xffffff;
		} else
		{
			textColor = 0;
		}
		if(AppState.searchBy == 0)
			AppResources2.boldFont.drawText(g, "Tên bài hát", AppResources2.screenWidth / 2, currentY + 3, textColor, 1);
		else
			AppResources2.boldFont.drawText(g, "Ca sĩ", AppResources2.screenWidth / 2, currentY + 3, textColor, 1);
		g.drawImage(AppResources2.arrowLeftIcon, 6, currentY + 4, 20);
		g.drawImage(AppResources2.arrowRightIcon, AppResources2.screenWidth - 10, currentY + 4, 20);
		currentY += AppResources2.smallFont.font.getHeight() + 4;
		AppResources2.boldFont.drawText(g, "Từ khóa", 7, currentY, 0, 0);
		currentY += AppResources2.boldFont.font.getHeight();
		g.setColor(0);
		g.drawRoundRect(4, currentY, AppResources2.screenWidth - 8, AppResources2.smallFont.font.getHeight() << 1, 5, 5);
		g.setColor(AppResources2.paletteBorder);
		if(searchMode == 1)
			g.fillRoundRect(5, currentY + 1, AppResources2.screenWidth - 9, (AppResources2.smallFont.font.getHeight() << 1) - 1, 5, 5);
		searchField.draw(g);
		super.paint(g);
	}

	public final void onUp()
	{
		if(searchMode == 1)
			searchMode = 0;
		else
			searchMode = 1;
		
		
		// offer clearing the keyword on the right softkey when it has text
		if(searchMode == 1 && searchField.getText().trim().length() > 0)
			AppState.menuLabels = (new String[]{ "Tìm", "", "xóa" });
		else
			AppState.menuLabels = (new String[]{ "Tìm", "", "Trở lại" });
	}

	public final void onDown()
	{
		onUp();
	}

	public final void onLeft()
	{
		// Left and right flip searchBy only while the search-field row is focused.
		if(searchMode == 0)
			if(AppState.searchBy == 0)
				AppState.searchBy = 1;
			else
				AppState.searchBy = 0;
	}

	public final void onRight()
	{
		onLeft();
	}

	public final void handleKeyEvent(int code)
	{
		// The base handler runs first, so a navigation key that moves focus onto the field is then
		// remapped and passed to the field as well.
		super.handleKeyEvent(code);
		if(searchMode != 1)
			return;
		switch(code)
		{
		default:
			break;

		// Device codes are mapped to the codes SearchField.handleKey takes; -8 and 8 become 19,
		// the same code rightSoftKey sends when the field has text.
		case -39:
		case -2:
			code = 13;
			break;

		case -8:
		case 8:
			code = 19;
			break;

		case -4:
			code = 15;
			break;

		case -3:
			code = 14;
			break;

		case -1:
			code = 12;
			break;
		}
		searchField.handleKey(code);

		if(searchField.getText().length() > 0)
			AppState.menuLabels = (new String[]{ "Tìm", "", "Xóa" });
		else
			AppState.menuLabels = (new String[]{ "Tìm", "", "Trở lại" });
	}

	/**
	 * Repaints about once a second to drive searchField.update; stopped set to true ends the loop.
	 */
	public final void run()
	{
		do
		{
			if(stopped)
				break;
			long time = System.currentTimeMillis();
			searchField.update();
			appContext.repaint();
			serviceRepaints();
			time = System.currentTimeMillis() - time;
			// Sleeps for the rest of the second: 150 ms of work leaves 850 ms, and work of a
			// second or more leaves 1 ms.
			if(time >= 1000L)
				time = 1L;
			else
				time = 1000L - time;
			try
			{
				Thread.sleep(time);
			}
			catch(Exception exception)
			{
				System.out.println(exception);
				System.exit(0);
			}
		} while(true);
	}

	public final void leftSoftKey() {
		onFire();
	}
	
	public final void rightSoftKey()
	{
		// With the field focused and holding text, the right soft key sends 19 to the field and
		// stays on this screen.
		if(searchMode == 1 && searchField.getText().length() > 0) {
			searchField.handleKey(19);
			return;
		}
		MainCanvas midlet = appContext;
		// Stops the menu's worker thread before dropping the reference, then shows screen 3.
		if(midlet.menu != null)
			midlet.menu.stopWorker();
		midlet.menu = null;
		appContext.showScreen((short)3);
	}
	
	public final void onFire() {
		System.out.println( "song request:" +  searchField.getText() );
		
		// The keyword is handed to the request thread through AppState.searchKeyword.
		AppState.searchKeyword = searchField.getText();
		appContext.showLoader();
		(new HttpRequestTask(appContext, 0L, 1, 0, AppState.host)).start();
	}
}
