/*
 * A registration screen that paints a wrapped header naming the current operator inside a rounded
 * two-tone box. BaseScreen then paints over it. The left soft key, or a tap on the header's first
 * two rows, calls sendMessage. That method picks the operator's service number, sets register code
 * "DK", and starts a ResultDialogTask thread to send the SMS and show the outcome. The right key
 * shows screen 3.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SubscriptionScreen extends BaseScreen
    
{
    private int menuTop;
    /**
     * Both codes are read by ResultDialogTask on its own thread.
     */
    String serviceCode;
    String registerCode;

    public SubscriptionScreen(MainCanvas app)
    {
    	super(app);
    	menuTop = 20;
        AppState.menuLabels = new String[]{
            "Chọn", "", "Trở lại"
        };
       
        // Centres the header vertically, using the wrapped height of the network-1 wording
        // whatever the network. For example, 3 lines of 15 px on a 320 px screen give (320 - 45) /
        // 2 = 137.
        menuTop = (AppResources2.screenHeight - AppResources2.smallFont.font.getHeight() * AppResources2.smallFont.wrap("Đăng ký sử dụng dịch vụ nhạc chờ của Vinaphone",  AppResources2.screenWidth - 40).size()) / 2;
    }

  
    public final void paint(Graphics graphics)
    
    {
         graphics.setColor(0xffffff);
        graphics.fillRect(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);
       
        int curY = menuTop;
        Vector wrappedLines = null;
        String header = "Đăng ký sử dụng dịch vụ nhạc chờ của ";
        // A network other than 1, 2 or 3 leaves the header without an operator name.
        switch(AppState.network)
        {
        case 1:
            header = header + "Vinaphone";
            break;

        case 2:
            header = header + "Mobiphone";
            break;

        case 3:
            header = header + "Viettel";
        }
       
        wrappedLines = AppResources2.smallFont.wrap(header, AppResources2.screenWidth - 40);
        graphics.setColor(AppResources2.paletteBorder);
        graphics.fillRoundRect(15 , curY, AppResources2.screenWidth - 30, AppResources2.smallFont.font.getHeight() * wrappedLines.size(), 7, 7);
        graphics.setColor(AppResources2.paletteDeep);
        // The lower half is filled in the deep colour from mid-height + 2. The 7 px strip squares
        // off the rounded top corners of that half where it meets the upper part.
        graphics.fillRect(15, curY+AppResources2.smallFont.font.getHeight() * wrappedLines.size()/2+2, AppResources2.screenWidth - 30, 7);
        graphics.fillRoundRect(15 , curY+AppResources2.smallFont.font.getHeight() * wrappedLines.size()/2+2, AppResources2.screenWidth - 30, AppResources2.smallFont.font.getHeight() * wrappedLines.size()/2+3, 7, 7);
        graphics.setColor( AppResources2.colorSlate);
        // The outline is 4 px taller than the fill above it.
        graphics.drawRoundRect(15, curY, AppResources2.screenWidth - 30, AppResources2.smallFont.font.getHeight() * wrappedLines.size() + 4, 7, 7);
        for(int idx = 0; idx < wrappedLines.size(); idx++)
        {
            AppResources2.smallFont.drawText(graphics, (String)wrappedLines.elementAt(idx), 20, curY, 0xffffff, 0);
            curY += AppResources2.smallFont.font.getHeight();
        }

      // Called last so that the base screen's drawing lies on top of the header.
      super.paint(graphics);
    }

    final boolean handlePointerEvent(int pointerX, int pointerY)
    
    {
        // The base screen gets the event first. Otherwise this returns true, consuming every tap.
        if(super.handlePointerEvent(pointerX, pointerY))
            return true;
        // The active band runs from menuTop to two small-font rows below it, both ends excluded.
        if(menuTop < pointerY && pointerY < menuTop + (AppResources2.smallFont.font.getHeight() << 1))
           this.sendMessage();
        return true;
    }

    public final void leftSoftKey()
    
    {
    	this.sendMessage();
    }

    public final void rightSoftKey()
    
    {
        appContext.showScreen((short)3);
    }

    /**
     * Page keys do nothing on this screen.
     */
    public final void onPageUp()
    {
    }

    public final void onPageDown()
    {
    }

	public final void sendMessage() {
		registerCode = "DK";
      
        // The service number depends on the operator. For any other network, serviceCode keeps
        // its earlier value and is null on first use.
        switch(AppState.network)
        {
        case 1:
        	 serviceCode = "9194";
            break;

        case 2:
        	serviceCode = "9224";
            break;

        case 3:
        	serviceCode = "1221";
        }
        
        (new Thread(new ResultDialogTask(this))).start();
        System.gc();
        appContext.repaint();
	}

}
