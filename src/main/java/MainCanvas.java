/*
 * Owns every screen layer and routes input, painting and server replies among them. Key and
 * pointer events go to the first present of dialog, overlay, subScreen, an active lyricsScreen,
 * currentScreen and menu, and any input first dismisses the loading indicator. Painting shows one
 * base layer (loader, subScreen, active lyricsScreen, currentScreen or menu), then overlay and
 * dialog on top, then the status bar. showScreen swaps currentScreen by numeric code, and
 * handleResponse reads a reply's leading type byte and fills folders, messages or lyrics, which is
 * how an empty folder gets loaded and then reopened.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends BaseCanvas {

	private Display display;
    private int screenState = 3;
    public BaseScreen currentScreen;
    public LyricMenuScreen overlay;
    public ScrollPanel dialog;
    public SearchScreen menu;
    public BaseScreen subScreen;
    public SongPlayerScreen lyricsScreen;
    private LoadingIndicator loader;
    public SkyMidlet midlet;
    private MessageBox statusBar;
    private boolean showStatusBar = false; 
    
    /**
     * Dismisses the loading indicator and any subScreen, then repaints; handleResponse calls it
     * before applying list data.
     */
    public void reset() {
       clearLoader();
       if(subScreen != null) {
          subScreen=null;
       } 
       System.gc(); 
       repaint();
    }
    
	MainCanvas(SkyMidlet midlet){
		try {
	         this.midlet = midlet;
	         AppResources2.screenWidth = getWidth();
	         AppResources2.screenHeight = getHeight();
	         // Mid-width screens shorter than 208 px, e.g. 176x180, are treated as 208 high, and
	         // screens narrower than 140 px as at least 160 high.
	         if (AppResources2.screenWidth>170 && AppResources2.screenWidth<185 && AppResources2.screenHeight<208) {
	        	 AppResources2.screenHeight = 208;
	         } else {
	        	 if (AppResources2.screenWidth<140) {
	        		 if (AppResources2.screenHeight < 160) {
	        			 AppResources2.screenHeight = 160;
	        		 }
				}
	         }
	         
	         AppResources2.initFonts();
	         this.display = Display.getDisplay(midlet);
	         this.display.setCurrent(this);
	         this.smsSender = new SmsSender();
	         
	         this.statusBar = new MessageBox("", this);

	         // A 20 px strip across the full top edge, filled with the app title by showTitle.
	         this.statusBar.y = 0;
	         this.statusBar.x = 0;
	         this.statusBar.width = AppResources2.screenWidth;
	         this.statusBar.height = 20;
	         showTitle();
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
	}
	
	
	/**
	 * Codes 1-7 open fixed screens (1 search, 2 file browser, 3 library or search menu, 4
	 * subscription, 5 help, 6 about, 7 splash); 10-29 open child screen-10 of AppState.songs; 30
	 * and above only close the overlay, stop the menu worker and repaint.
	 */
	public final void showScreen(short screen) {
       this.screenState = screen;
       // Every switch closes the overlay and stops the search menu's worker; codes 1 and 3 restart
       // it.
       this.overlay = null;
       if(menu != null) {
          menu.stopWorker();
       }

       if(screen < 10) {
          if(this.currentScreen != null) {
             this.currentScreen.stopWorker();
             this.currentScreen = null; 
          }

          switch(screen) {
          case 1:
        	  if (this.menu==null)
        		  this.menu = new SearchScreen(this);
        	  this.menu.startWorker();
              break;
          case 2:
        	  this.showStatusBar = true;
        	  this.currentScreen = new FileBrowser(this);
              break;
          case 3:
              AppState.mode=0;
              AppState.menuLabels = new String[] {"Tùy chọn","","Thoát"};
              // An existing search menu is reused as the home layer instead of building a
              // LibraryScreen; with currentScreen null, paint and input then fall through to menu.
              if(this.menu != null) 
                 this.menu.startWorker();
              else
                 this.currentScreen = new LibraryScreen(this);
              this.showStatusBar = true;
              break;
          case 4:
              this.currentScreen = new SubscriptionScreen(this);
              break;
          case 5:
              this.currentScreen = new HelpScreen(this);
              break;
          case 6:
              this.currentScreen = new AboutScreen(this);
              break;
          case 7:
              this.currentScreen = new SplashScreen(this);
              this.currentScreen.startWorker();
          }

      } else if(screen < 30) {
    	  Folder folder;
         if(this.currentScreen != null) {
            this.currentScreen.stopWorker();
            this.currentScreen = null;
         }
         
         // For code 12 this is child 2 of the catalogue.
         folder = (Folder)AppState.songs.getChild(screen - 10);

         if(folder.getCount()==0) { 
        	 // folder not loaded yet: request its content from the server
        	 showScreen((short) 3);
        	 // The loader stays up until the reply or any input clears it; handleResponse loads
        	 // the reply into the child at AppState.selectedIndex and calls this method again with
        	 // selectedIndex+10, so selectedIndex must equal screen-10 for the reopened folder to
        	 // be the requested one.
        	 showLoader();
        	 (new HttpRequestTask(this, folder.getId(), 1, 0, AppState.host)).start();
        	 // Returns early because showScreen(3) has already repainted.
        	 return;
         }else {
        	 this.currentScreen = new ListScreen2(this, folder);  
        	 AppState.mode=1;
         }
         
      }

      this.repaint(); 
    }
	
	private void clearLoader() {
		if (loader!=null) {
			loader=null; 
		}
	}
	public final void showLoader() {
		this.loader = new LoadingIndicator(this);
	}
 
	public final void setOverlay(LyricMenuScreen menu) {
		this.overlay = menu;
		this.repaint();
	}

	/**
	 * Reuses the player when the song's timestamp equals AppState.lastSongId, which this method
	 * does not set; otherwise the old player's worker is stopped before a new SongPlayerScreen
	 * replaces it.
	 */
	public final void playSong(SongInfo song,boolean runNow) { 
		if (this.lyricsScreen!=null) { 
			if (AppState.lastSongId == song.getTimestamp()) { 
				lyricsScreen.activate();
				return;
			}
			lyricsScreen.stopWorker();
			lyricsScreen=null;
		}
		this.lyricsScreen=new SongPlayerScreen(this, song,runNow);
	}
	
	public final void clearDialog() {
		if (dialog!=null)
			dialog=null;
	}
	 
	protected final void pointerDragged(int x, int y) {

	}

	   
  /**
   * A touch first clears any loading indicator, so tapping during a fetch hides it; nothing here
   * cancels the request.
   */
  protected final void pointerPressed( int x, int y )
   {
      clearLoader();  
      if(this.dialog != null) {
         this.dialog.handlePointerEvent( x, y );
      }else if(this.overlay != null) {
         this.overlay.handlePointerEvent( x, y );
      }else if(this.subScreen != null) {
        this.subScreen.handlePointerEvent( x, y );
      }else if(this.lyricsScreen != null && this.lyricsScreen.isActive()) {
         this.lyricsScreen.handlePointerEvent( x, y );
      }else if(this.currentScreen != null) {
         this.currentScreen.handlePointerEvent( x, y );
      }else if(menu!=null){
         this.menu.handlePointerEvent(x, y); 
      }
      this.repaint(); 
   }
	   
	protected final void pointerReleased(int x, int y) {
	}
	
	/**
	 * Feeds a key code through keyPressed as if the user had pressed it.
	 */
	public final void dispatchKey( int keyCode )
	   {
	      this.keyPressed( keyCode );
	   }
	   
	  /**
	   * Same priority order as pointerPressed, so an open dialog captures all keys until it is
	   * cleared.
	   */
	  public final void handleKey( int keyCode )
	   {
	      clearLoader();
	      if(this.dialog != null) {
	         this.dialog.handleKeyEvent( keyCode );
	      } else if(this.overlay != null) {
	         this.overlay.handleKeyEvent( keyCode );
	      } else if(this.subScreen != null) {
	         this.subScreen.handleKeyEvent( keyCode );
	      } else if(this.lyricsScreen != null && this.lyricsScreen.isActive()) {
	         this.lyricsScreen.handleKeyEvent( keyCode );
	      } else if(this.currentScreen != null) {
	         this.currentScreen.handleKeyEvent( keyCode );
	      }else if(menu!=null){
	    	  menu.handleKeyEvent(keyCode);
	      }
	      this.repaint();
	   }
  
  /**
   * Only one base layer is painted per frame; while loader is set it hides every screen beneath,
   * and its drawLoading requests the next repaint.
   */
  protected final void paint(Graphics g) {
	     
	      if(this.loader != null) { 
		       loader.drawLoading(g);
		   }else if(subScreen!=null){
			   subScreen.paint(g);
			} else if(lyricsScreen!=null && lyricsScreen.isActive()){//dang trong man hinh phat nhac
				lyricsScreen.paint(g);
		   }else if(currentScreen != null) { 
			   currentScreen.paint(g);
		   }else if(this.menu != null) {
			   this.menu.paint(g); 
		   }
	      if(this.overlay != null) {
	         this.overlay.paint(g); 
	      }

	      if(dialog != null) {
	         dialog.paint(g);
	      }
	      	     
	      // Draws the status bar once showStatusBar has been turned on by screens 2 or 3 (it is
	      // never turned off), except over a LibraryScreen with no subScreen.
	      if( (currentScreen instanceof LibraryScreen && subScreen!=null) || !(currentScreen instanceof LibraryScreen)) 
	      {
	        if(this.showStatusBar)
	         this.statusBar.draw(g);
	      } 
	      System.gc();
	      
	   }
  
  SmsSender smsSender;
	   /**
	    * requestId identifies the folder a list reply was requested for; 0 accepts the reply for
	    * whatever folder is selected.
	    */
	   public final void handleResponse( byte[] response, long requestId ) 
	   {
	      byte responseType;
	      int dataType;
	      DataInputStream stream;

	      
	      clearLoader();

	      // An empty or missing reply means the connection failed; it becomes a notice dialog and
	      // nothing else changes.
	      if(response == null || response.length == 0) {
	    	  ScrollingTextScreen dialog= new ScrollingTextScreen(this, 1);
	    	  dialog.setTitle("Thông báo");
	    	  dialog.body = "Có sự cố kết nối, vui lòng kiểm tra lại cấu hình GPRS hoặc 3G của thiết bị của bạn";
	    	  this.dialog = dialog;
		      this.repaint();
	         return;
	      }
	      stream = new DataInputStream(new ByteArrayInputStream( response ));
	      
	      try {
	         responseType = stream.readByte();
	      } catch (Exception e) {
	         // An unreadable type byte resets the screen stack and drops the reply.
	         e.printStackTrace();
	         reset();
	         return;
	      }

	      // list and item responses are all handled as 31
	      if(responseType == 81 || responseType == 85 || responseType == 87 || responseType == 83 || responseType == 84 || responseType == 82) {
	    	  // responseType keeps its original value for the folder's type, e.g. 84 takes the
	    	  // list branch and marks the folder type 84.
	    	  dataType = 31;
	      } else {
	    	  dataType = responseType;
	      }

	      switch(dataType)
	      {
	      case 0: // THONG BAO GUI VE
	    	  showMessage("Thông báo","Nội dung chưa cập nhập, quý khách vui lòng trở lại mục này sau.");
	    	  return;
	      // Server and security errors only log; execution falls through to the final repaint and
	      // stream close.
	      case 2: 
	    	 System.out.println("loi server");
	    	 break;
      	  case 1:    
	    	 System.out.println("loi security");
	    	 break;
	      case 31://danh sach va tung muc
	    	  Folder folder = null;
	    	  // Clears loader and subScreen before the new list is applied.
	    	  reset();
	    	  
	 		if(AppState.mode == 0) {
				 Folder f =  ((Folder)AppState.songs.getChild(AppState.selectedIndex));
				// Drops a stale reply whose folder is no longer the selected one.
				if (f.getId() == requestId || requestId == 0) {
				} else {
					return;
				}
				 
				folder=f; 
	    		   // Every list type except 81 carries a 4-byte int before the items, stored as
	    		   // the folder's index.
	    		   if(responseType != 81) {
	    		       folder.type = responseType;
	    		       try {
	    		          folder.index = stream.readInt();
	    		       } catch (Exception e) {
	    		          e.printStackTrace();
	    		     	  System.gc(); 
	    		     	showMessage("Thông báo","lỗi hệ thống:"+e.toString());
	    		          return;
	    		       }
	    		   } 
	    		   // A successful load reopens the same folder through showScreen.
	    		   if(folder.load(stream)) showScreen((short)((AppState.selectedIndex + 10)));
	    		   else showMessage("Thông báo", "Không có kết quả cho yêu cầu vừa gửi");
			}else if(AppState.mode==1){
				// In mode 1 currentScreen must be a ListScreen2; the id check applies only when
				// its selected item is a Folder.
				if (((ListScreen2)currentScreen).getSelectedItem() instanceof Folder){
					Folder f =  (Folder)((ListScreen2)currentScreen).getSelectedItem();
					if (f.getId() == requestId || requestId == 0) {} else {return;}				
					((ListScreen2)currentScreen).menu.findById(
							((Folder)((ListScreen2)currentScreen).getSelectedItem()).getId());
				}
				if(responseType != 81) {
		    		       try {
		    		    	  int idx = stream.readInt();
		    		    	  Folder f2;
		    		    	  // The data goes into the selected child folder when the list is not
		    		    	  // busy and that child is a Folder, otherwise into the list's own
		    		    	  // folder; the list switches to it only if the load succeeds with at
		    		    	  // least one item.
		    		    	  if (((ListScreen2)currentScreen).busy==false && ((ListScreen2)currentScreen).menu.getChild(((ListScreen2)currentScreen).selectedIndex) instanceof Folder) {
		    		    		  
		    		    		  f2= (Folder)((ListScreen2)currentScreen).menu.getChild(((ListScreen2)currentScreen).selectedIndex);
		    		    	  }else{
		    		    		  f2=((ListScreen2)currentScreen).menu;
		    		    	  }
		    		          f2.type = responseType;
		    		          f2.index = idx;
		    		          if (f2.load(stream) && f2.getCount()>0) {
		    		        	  ((ListScreen2)currentScreen).menu=f2;
		    		        	  ((ListScreen2)currentScreen).reset();
		    		          }
		    		        
		    		       } catch (Exception e) {
		    		          e.printStackTrace();
		    		     	System.gc(); 
		    		     	showMessage("Thông báo","lỗi hệ thống:"+e.toString());
		    		          return;
		    		       }
		    		   } 
		    		   else{
		    			   // Type 81 reloads the list's current folder in place.
		    			   if (((ListScreen2)currentScreen).menu.load(stream))
	    		        	  ((ListScreen2)currentScreen).reset();
		    		   }
		    		  
			}
	    	break;
	    	
	      case 33:
	    			// A single Link is shown as a message dialog titled with its own title.
	    			Link content = new Link();
	    			if (content.read(stream)){
	    				this.showMessage(content.getTitle(), content.getBody());
	    			} else {
	    				System.out.println("read false");
	    			}
	    	  
	        break;
	      case 86://loi bai hat
	    	  try {
	    		              // Needs an existing lyricsScreen; the text is kept raw and also
	    		              // wrapped for display 15 px narrower than the screen.
	    		              lyricsScreen.lyricsText = stream.readUTF();
	                      System.out.println("lyrics:" + lyricsScreen.lyricsText);
	                      lyricsScreen.lyricLines = AppResources2.smallFont.wrap(lyricsScreen.lyricsText, AppResources2.screenWidth-15);
			} catch (Exception e) {
				e.printStackTrace();
			}
              repaint();
              // Returns before the stream close below, as type 0 also does.
              return;
	      default:
	         break;
	      }

	      this.repaint();
	      try {
	         stream.close();
	      } catch (Exception e2) {
	         e2.printStackTrace();
	      }
	   }

	  /**
	   * Replaces any open dialog; input stays with it until clearDialog runs.
	   */
	  public final void showMessage(String title, String body) 
	   {
	      ScrollingTextScreen dialog = new ScrollingTextScreen(this, 1);
	      dialog.setTitle( title);
	      dialog.body = body;
	      this.dialog = dialog;
	      this.repaint();
	   }

	  public final void showTitle() 
	   {
	      statusBar.show(AppState.appTitle, 1);
	   }
}
