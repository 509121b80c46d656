/*
 * Shows the children of one Folder (subfolders, links and songs) as a scrolling list of wrapped
 * titles, with a highlighted selection, a page counter and paging arrows. paint lays rows out
 * either downward from scrollY starting at firstItem (scrollMode 0) or upward from scrollYBottom
 * starting at firstItem (scrollMode 1), and it switches between the two itself when the selected
 * row reaches an edge. onUp and onDown only move selectedIndex and adjust firstItem and the
 * offsets; the next paint corrects the layout and starts ScrollDownTask or ScrollUpTask when an
 * offset lies past its bound. Paging and opening an unloaded folder start an HttpRequestTask.
 * runAction fills statusText and dialCode, which SendMessageTask reads through the static
 * accessors on its own thread.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ListScreen2 extends BaseScreen {
	/**
	 * The folder being listed; onFire replaces it with a loaded subfolder and rightSoftKey
	 * replaces it with its parent.
	 */
	Folder menu;
	/**
	 * Pixel y of the list frame's top edge, one bold line plus 6 px below the top of the screen.
	 */
	private int topBound;
	/**
	 * Pixel y where the list area ends; the page counter and arrows are drawn just under it at
	 * bottomBound + 4.
	 */
	private int bottomBound;
	/**
	 * Index into menu's children; onUp and onDown wrap it around at both ends.
	 */
	int selectedIndex;
	/**
	 * In scrollMode 0 this is the first row drawn at the top; in scrollMode 1 it is the bottom
	 * row, from which paint walks backward.
	 */
	private int firstItem;
	/**
	 * Set while a page request started by onLeft or onRight is pending; reset clears it.
	 */
	public boolean busy = false;
	/**
	 * Written by each top-anchored paint: true when every child was drawn, false when the loop
	 * stopped early.
	 */
	private boolean atEnd = true;
	/**
	 * 0 lays rows out from the top using scrollY, 1 lays them out from the bottom using
	 * scrollYBottom.
	 */
	private int scrollMode = 0;
	/**
	 * Field initializers run before the constructor body, so topBound is still 0 here and scrollY
	 * starts at 0; the first paint therefore sees it below topBound and starts ScrollDownTask.
	 */
	int scrollY = topBound;
	/**
	 * Likewise starts at 0; onUp, onDown and paint set it before scrollMode 1 is ever used.
	 */
	int scrollYBottom = bottomBound;
	private int spare = 0;
	/**
	 * Message text built by runAction and read by SendMessageTask.
	 */
	private String statusText;
	/**
	 * Destination number built by runAction and read by SendMessageTask.
	 */
	private String dialCode;
	
	public ListScreen2(MainCanvas c, Folder m) {
		super(c);
		// Example: with a 14 px bold font on a 320 px-high screen, topBound = 14 + 6 = 20 and
		// bottomBound = 320 - 28 - 15 = 277.
		topBound = AppResources2.boldFont.font.getHeight() + 6;
		bottomBound = AppResources2.screenHeight
				- (AppResources2.boldFont.font.getHeight() << 1) - 15;
		appContext = c;
		menu = m;
		AppState.appTitle = m.getName();
		// Must come after menu is assigned, since reset reads menu's child count and may leave an
		// empty folder through rightSoftKey.
		reset();
	}

	/**
	 * Returns the selection and view to the first row in top-anchored mode and restores the soft
	 * key labels. An empty folder is left at once through rightSoftKey, which may replace menu or switch
	 * screens.
	 */
	public final void reset() {
		AppState.menuLabels = new String[] {"T\u00f9y ch\u1ecdn",
				"",
				"Tr\u1edf l\u1ea1i"
			};
		busy = false;
		atEnd = true;
		scrollMode = 0;
		firstItem = 0;
		selectedIndex = 0;
		
		busy = false;
		// rightSoftKey may call reset again for the parent or switch screens, so the title lines
		// below then use whatever menu has become.
		if (menu.getCount() == 0) {
			System.out.println("parent empty");

			rightSoftKey();
		}
		AppState.appTitle = menu.getName();
		appContext.showTitle();
	}

	public final void paint(Graphics g) {
		            String title = "";
                        // Clears the whole screen to white, then outlines the list area in the
                        // highlight colour.
                        g.setColor(0xFFFFFF);
                        g.fillRect(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);

                        g.setColor(AppResources2.paletteHighlight);
                        g.drawRect(1, topBound, AppResources2.screenWidth - 3, bottomBound - topBound + 1);                        

                            // Clips drawing to the inside of the frame so a row that crosses
                            // topBound or bottomBound is cut off; the clip is widened again before
                            // the footer is drawn.
                            g.setClip(0, topBound + 2, AppResources2.screenWidth, bottomBound - topBound - 2);

                        g.setColor(AppResources2.paletteShade);
			boolean lastVisible = false;
			if (scrollMode == 0) {
				int top = scrollY;
                                                                                
                                // Draws rows forward from firstItem, starting at y = scrollY.
                                int i = firstItem;
                                while (i < menu.getCount()) {
                                    // Songs are listed by path; a child of any other type keeps
                                    // the previous row's title, since title is declared outside
                                    // the loop.
                                    if (menu.getChild(i) instanceof Folder) {
                                            title = ((Folder) menu.getChild(i)).getName();
                                    } else if (menu.getChild(i) instanceof SongInfo) {
                                            title = ((SongInfo) menu.getChild(i)).getPath();
                                    } else if (menu.getChild(i) instanceof Link) {
                                            title = ((Link) menu.getChild(i)).getTitle();
                                    }

                                    // Wraps to the screen width less 40 px, leaving the left
                                    // margin for the icon; text starts at x = 25.
                                    java.util.Vector lines = AppResources2.boldFont.wrap(title, AppResources2.screenWidth - 40);
                                    // The selected row gets a filled bar in paletteShade as tall
                                    // as its wrapped lines, with white text; other rows are drawn
                                    // in black.
                                    if (i == selectedIndex) {
                                            g.fillRect(2, top, AppResources2.screenWidth - 4, lines.size() * AppResources2.boldFont.font.getHeight());
                                            int j = 0;
                                            while (j < lines.size()) {
                                                AppResources2.boldFont.drawText(g,
                                                        (String) lines.elementAt(j), 25, top, 0xFFFFFF, 0);
                                                top += AppResources2.boldFont.font.getHeight();
                                                j++;
                                            }                                            
                                    } else {
                                            int j = 0;
                                            while (j < lines.size()) {
                                                AppResources2.boldFont.drawText(g,
                                                        (String) lines.elementAt(j), 25, top, 0, 0);
                                                top += AppResources2.boldFont.font.getHeight();
                                                j++;
                                            }                                            
                                    }
                                                                                    
                                    // top now points at the bottom of the row just drawn, so top
                                    // minus half the row height is its middle. Example: a 2-line
                                    // row with a 14 px font drawn from y 40 ends at 68, and the
                                    // icon is centred at 68 - 14 = 54. The arrow marks the song
                                    // whose timestamp equals AppState.lastSongId.
                                    if (menu.getChild(i) instanceof SongInfo
                                            && ((SongInfo) menu.getChild(i)).getTimestamp() == AppState.lastSongId) {
                                            g.drawImage(AppResources2.arrowRightIcon, 7, top
                                                            - lines.size()
                                                                            * AppResources2.boldFont.font.getHeight() / 2,
                                                            Graphics.VCENTER | Graphics.LEFT);
                                    } else {
                                            g.drawImage(AppResources2.noteIcon, 5, top
                                                            - lines.size()
                                                                            * AppResources2.boldFont.font.getHeight() / 2,
                                                            Graphics.VCENTER | Graphics.LEFT);
                                    }
					
                                    // lastVisible was set on the previous pass when this row was
                                    // found not to fit, so the row is drawn clipped and the loop
                                    // stops after it.
                                    if (lastVisible) {
                                            break;
                                    }
                                    top += 4;
                                    // Looks ahead at the next row's wrapped height to decide
                                    // whether its bottom would pass bottomBound.
                                    if (i < menu.getCount() - 1) {
                                            String nextTitle = "";
                                            if (menu.getChild(i + 1) instanceof Folder) {
                                                    nextTitle = ((Folder) menu.getChild(i + 1))
                                                                    .getName();
                                            } else if (menu.getChild(i + 1) instanceof Link) {
                                                    nextTitle = ((Link) menu.getChild(i + 1)).getTitle();
                                            } else if (menu.getChild(i + 1) instanceof SongInfo) {
                                                    nextTitle = ((SongInfo) menu.getChild(i + 1))
                                                                    .getPath();
                                            }
                                            java.util.Vector vLines = AppResources2.boldFont.wrap(
                                                            nextTitle, AppResources2.screenWidth - 40);
                                            if (top + vLines.size()
                                                            * AppResources2.boldFont.font.getHeight() > bottomBound) {
                                                    // When the selected row is the last one that fits
                                                    // fully, the layout flips to bottom anchoring.
                                                    // firstItem becomes the next row and scrollYBottom
                                                    // becomes that row's lower edge, which lies below
                                                    // bottomBound. Example: top is 270 after the gap and
                                                    // the next row is one 14 px line, so 284 > 277;
                                                    // scrollYBottom becomes 284 and the repaint draws
                                                    // upward from there.
                                                    if (i == selectedIndex) {
                                                        scrollMode = 1;
                                                        scrollYBottom = top
                                                                        + vLines.size()
                                                                                        * AppResources2.boldFont.font
                                                                                                        .getHeight();
                                                        firstItem = selectedIndex + 1;
                                                        appContext.repaint();
                                                    }
                                                    lastVisible = true;
                                            }
                                    }
                                    i++;
                                }
                                // atEnd records whether every child was drawn. onUp and onDown
                                // only re-anchor on wrap-around when part of the list was off
                                // screen.
                                if (i == menu.getCount()) {
                                        atEnd = true;
                                } else {

                                        atEnd = false;
                                }
                                // A negative scrollY, as set by onDown when it wraps, is
                                // animated back toward topBound by ScrollDownTask. A value past
                                // topBound is snapped back to it.
                                if (scrollY < topBound) {
                                        new ScrollDownTask(this).start();
                                } else if (scrollY > topBound) {
                                        scrollY = topBound;
                                        appContext.repaint();
                                }
			} else if (scrollMode == 1) {
				int bottom = scrollYBottom;
				int i = firstItem;
                                while (i >= 0) {	
                                    if (menu.getChild(i) instanceof Folder) {
                                            title = ((Folder) menu.getChild(i)).getName();
                                    } else if (menu.getChild(i) instanceof Link) {
                                            title = ((Link) menu.getChild(i)).getTitle();
                                    } else if (menu.getChild(i) instanceof SongInfo) {
                                            title = ((SongInfo) menu.getChild(i))
                                                            .getPath();
					}
					java.util.Vector lines = AppResources2.boldFont.wrap(title,
							AppResources2.screenWidth - 40);

					if (i == selectedIndex) {
						// The bar spans from bottom minus the row height up to bottom; the lines
						// are drawn last-first, each one font height above the current bottom.
						g.fillRect(2, bottom
								- lines.size()
								* AppResources2.boldFont.font.getHeight(),
								AppResources2.screenWidth - 4, lines.size()
								* AppResources2.boldFont.font.getHeight());
						for (int j = lines.size() - 1; j >= 0; j--) {
							AppResources2.boldFont.drawText(g,
									(String) lines.elementAt(j), 25, bottom
											- AppResources2.boldFont.font
													.getHeight(), 0xFFFFFF, 0);
							bottom -= AppResources2.boldFont.font.getHeight();
						}
					} else {
						for (int j = lines.size() - 1; j >= 0; j--) {
							AppResources2.boldFont.drawText(g,
									(String) lines.elementAt(j), 25, bottom
											- AppResources2.boldFont.font
													.getHeight(), 0, 0);
							bottom -= AppResources2.boldFont.font.getHeight();
						}
					}
					// After the lines are drawn, bottom is the row's top edge, so adding half the
					// row height gives its middle for the icon.
					if (menu.getChild(i) instanceof SongInfo
                            && ((SongInfo) menu.getChild(i)).getTimestamp() == AppState.lastSongId) {
                        g.drawImage(AppResources2.arrowRightIcon, 7, bottom
                                        + lines.size()
                                                        * AppResources2.boldFont.font.getHeight() / 2,
                                        Graphics.VCENTER | Graphics.LEFT);                            
                    } else {
                        g.drawImage(AppResources2.noteIcon, 5, bottom
                                      + lines.size()
                                                      * AppResources2.boldFont.font.getHeight() / 2,
                                      Graphics.VCENTER | Graphics.LEFT);                              
                    }

					if (lastVisible) {
						break;
					}
					bottom -= 4;
					if (i > 0) {
						String prevTitle = "";
						if (menu.getChild(i - 1) instanceof Folder) {
							prevTitle = ((Folder) menu.getChild(i - 1))
									.getName();
						} else if (menu.getChild(i - 1) instanceof Link) {
							prevTitle = ((Link) menu.getChild(i - 1)).getTitle();
						} else if (menu.getChild(i - 1) instanceof SongInfo) {
							prevTitle = ((SongInfo) menu.getChild(i - 1))
									.getPath();
						}
						java.util.Vector vLines = AppResources2.boldFont.wrap(
								prevTitle, AppResources2.screenWidth - 40);
						// Stops once the previous row would rise above topBound + 5. If the
						// selected row is the top one that fits, the layout flips back to top
						// anchoring: scrollY becomes that previous row's top edge, which is above
						// topBound, and firstItem points at it.
						if (bottom
								- vLines.size()
								* AppResources2.boldFont.font.getHeight() < topBound + 5) {
							if (i == selectedIndex) {
								scrollMode = 0;
								scrollY = bottom
										- vLines.size()
										* AppResources2.boldFont.font
												.getHeight();
								firstItem = selectedIndex - 1;
								appContext.repaint();
							}
							lastVisible = true;
						}
					}
                    i--;
				}
				// Mirrors the top-anchored case: a bottom edge below bottomBound is handed to
				// ScrollUpTask, and one above it is snapped to bottomBound.
				if (scrollYBottom > bottomBound) {
					new ScrollUpTask(this).start();
				} else if (scrollYBottom < bottomBound) {
					scrollYBottom = bottomBound;
					appContext.repaint();
				}
			}					

                        // Restores the full-screen clip so the footer below bottomBound can be
                        // drawn.
                        g.setClip(0, 0, AppResources2.screenWidth, AppResources2.screenHeight);		
                        // draw pages string
                        String pages = menu.page + "/" + menu.pageCount;
                        // The counter reads page/pageCount and is centred horizontally at
                        // bottomBound + 4.
                        AppResources2.boldFont.drawText(g, pages, AppResources2.screenWidth/2,
                                        bottomBound + 4, 0, Graphics.HCENTER);

                        // draw arrows
                        int col = menu.page > 1 ? AppResources2.colorRed
                                        : AppResources2.colorGrey;
                        // Puts "<<" 2 px left of the counter. It is red while an earlier page
                        // exists and grey otherwise. Example: on a 240 px screen with a 30 px
                        // counter and a 12 px arrow, x = (240 - 30) / 2 - 12 - 2 = 91.
                        AppResources2.boldFont.drawText(g, "<<",
                                        (AppResources2.screenWidth - AppResources2.boldFont.measureText(pages)) / 2
                                        - AppResources2.boldFont.measureText("<<") - 2,
                                        bottomBound + 4, col, 0);

                        col = menu.page < menu.pageCount ? AppResources2.colorRed
                                                        : AppResources2.colorGrey;

        // Puts ">>" 2 px right of the counter; with the same numbers, x = (240 + 30) / 2 + 2 =
        // 137.
        AppResources2.boldFont
                                        .drawText(
                                                        g,
                                                        ">>",
                                                        (AppResources2.screenWidth + AppResources2.boldFont.measureText(pages))
                                                                        / 2 + 2, bottomBound + 4, col, 0);
		// The base screen paints last, on top of the list.
		super.paint(g);
	}

	final void onUp() {
		// Moving up from the first row wraps to the last. When every row was already on screen
		// (atEnd), only the selection moves.
		if (selectedIndex == 0) {
			selectedIndex = menu.getCount() - 1;
			if (atEnd) {
			} else {

				// Otherwise the layout is re-anchored at the bottom on the last child.
				// scrollYBottom is set to screenHeight - 18 plus that row's height, which is
				// greater than bottomBound for any font taller than 1 px, so the next paint starts
				// ScrollUpTask.
				firstItem = menu.getCount() - 1;
				scrollMode = 1;
				String title = "";
				if (menu.getChild(firstItem) instanceof Folder) {
					title = ((Folder) menu.getChild(firstItem)).getName();
				} else if (menu.getChild(firstItem) instanceof Link) {
					title = ((Link) menu.getChild(firstItem)).getTitle();
				} else if (menu.getChild(firstItem) instanceof SongInfo) {
					title = ((SongInfo) menu.getChild(firstItem)).getPath();
				}
				java.util.Vector lines = AppResources2.boldFont.wrap(title,
						AppResources2.screenWidth - 40);
				scrollYBottom = AppResources2.screenHeight - 18
						+ lines.size() * AppResources2.boldFont.font.getHeight();
				return;
			}
		} else {
			selectedIndex--;
			// In top-anchored mode, reaching or passing firstItem steps firstItem back one, but
			// never below 0.
			if (selectedIndex < firstItem + 1 && scrollMode == 0) {
				if (firstItem > 0) {
					firstItem--;
				}
				if (firstItem > 0) {
					String title = "";
					if (menu.getChild(firstItem) instanceof Folder) {
						title = ((Folder) menu.getChild(firstItem)).getName();
					} else if (menu.getChild(firstItem) instanceof Link) {
						title = ((Link) menu.getChild(firstItem)).getTitle();
					} else if (menu.getChild(firstItem) instanceof SongInfo) {
						title = ((SongInfo) menu.getChild(firstItem)).getPath();
					}

					java.util.Vector lines = AppResources2.boldFont.wrap(title,
							AppResources2.screenWidth - 40);
					// Starts the newly first row one row height higher, above topBound, so paint
					// starts ScrollDownTask. When firstItem reaches 0 no shift is made and row 0
					// is drawn at the current scrollY. In bottom-anchored mode only the selection
					// moves, and paint flips modes when needed.
					scrollY = scrollY
							- lines.size()
							* AppResources2.boldFont.font.getHeight();
				}
			}
		}
	}


	public final void openEditor(int id) {
                // Expects the selected child to be a SongInfo; the casts throw ClassCastException
                // for a folder or link.
                long songId = ((SongInfo) menu.getChild(selectedIndex)).getTimestamp();
                String songName = ((((SongInfo) menu.getChild(selectedIndex)).getName())).trim();
		switch (id) {
                                // Codes 2 and 3 pass the song's timestamp as text, code 1 passes
                                // the trimmed name or the timestamp when the name is empty, and
                                // code 4 always passes the name; any other id leaves the dialog
                                // unchanged.
                                case 2:
                                        appContext.dialog = new InstructionScreen(this.appContext, id, this,
                                                        (new StringBuffer()).append(songId).append("").toString());
                                        break;
                                case 3:
                                        appContext.dialog = new InstructionScreen(this.appContext, id, this,
                                                        (new StringBuffer()).append(songId).append("").toString());
                                        break;

                                case 1: 
                                        if(songName == null || songName.length() == 0) songName = (new StringBuffer()).append(songId).append("").toString();      
                                        appContext.dialog = new InstructionScreen(this.appContext, id, this, songName);
                                        break;

				case 4:
					appContext.dialog = new InstructionScreen(this.appContext, id, this, songName);
					break;
		}
	}

	final void onLeft() {
		// The page number is lowered before the request, so HttpRequestTask fetches the new page
		// while the loader is shown.
		if(menu.page > 1) {
			busy = true;
			appContext.showLoader();
			menu.page--;
			new HttpRequestTask(appContext, menu.getId(), menu.page, 0, AppState.host).start();
		}
	}

	final void onRight() {
		// Only acts while a later page exists; the page is raised before the request is sent.
		if(menu.pageCount > 1 && menu.page < menu.pageCount) {
			appContext.showLoader();

			busy = true;			
			menu.page++;
			new HttpRequestTask(appContext, menu.getId(), menu.page, 0, AppState.host).start();
		}
	}


	final void onDown() {

		// Moving down from the last row wraps to the first. When every row was already on screen,
		// only the selection moves.
		if (selectedIndex == menu.getCount() - 1) {
			selectedIndex = 0;
			if (atEnd) {
			} else {

				firstItem = 0;

				String firstTitle = "";
				if (menu.getChild(firstItem) instanceof Folder) {
					firstTitle = ((Folder) menu.getChild(firstItem)).getName();
				} else if (menu.getChild(firstItem) instanceof Link) {
					firstTitle = ((Link) menu.getChild(firstItem)).getTitle();
				} else if (menu.getChild(firstItem) instanceof SongInfo) {
					firstTitle = ((SongInfo) menu.getChild(firstItem)).getPath();
				}
				java.util.Vector vLines = AppResources2.boldFont.wrap(
						firstTitle, AppResources2.screenWidth - 40);
				// Re-anchors at the top with row 0 starting one row height above y = 0. Example: a
				// one-line title with a 14 px font gives scrollY = -14.
				scrollY = 0- (AppResources2.boldFont.font.getHeight() * vLines.size());
				
				scrollMode = 0;
				return;
			}
		} else {

			selectedIndex++;
			// In bottom-anchored mode firstItem is the bottom row. When the selection reaches it,
			// firstItem advances, up to the last child.
			if (selectedIndex > firstItem - 1 && scrollMode == 1
					&& firstItem < menu.getCount() - 1) {
				firstItem++;
				String title = "";
				if (menu.getChild(firstItem) instanceof Folder) {
					title = ((Folder) menu.getChild(firstItem)).getName();
				} else if (menu.getChild(firstItem) instanceof Link) {
					title = ((Link) menu.getChild(firstItem)).getTitle();
				} else if (menu.getChild(firstItem) instanceof SongInfo) {
					title = ((SongInfo) menu.getChild(firstItem)).getPath();
				}
				java.util.Vector lines = AppResources2.boldFont.wrap(title,
						AppResources2.screenWidth - 40);
				// Pushes the bottom edge down by the new row's height so the row starts below
				// bottomBound and paint starts ScrollUpTask. In top-anchored mode only the
				// selection moves, and paint flips modes when needed.
				scrollYBottom += lines.size()
						* AppResources2.boldFont.font
								.getHeight();
			}
		}
	}

	/**
	 * Each entry in actionCodes lines up with the cmdEnable entry at the same index. A song whose
	 * version differs from AppState.network has its last two actions disabled.
	 */
	public final void leftSoftKey() {
            short actionCodes[];
            boolean cmdEnable[] = new boolean[]{true, true, true, true, true};
            // Folders and songs get the same five codes; every other child type gets a different
            // order that ends with 12.
            if (menu.getChild(selectedIndex) instanceof Folder) {
                actionCodes = new short[]{0, 17, 18, 16, 19};
            } else if (menu.getChild(selectedIndex) instanceof SongInfo) {
                actionCodes = new short[]{0, 17, 18, 16, 19};
                if(((SongInfo) menu.getChild(selectedIndex)).getVersion() != AppState.network) {
                    System.out.println((new StringBuffer()).append("telcomID:").append(((SongInfo) menu.getChild(selectedIndex)).getVersion()).toString());
                    cmdEnable[4] = false;
                    cmdEnable[3] = false;
                }
            } else {
                actionCodes = new short[]{17, 18, 16, 19, 12};
            }

            // The codes and their enable flags are passed together to the overlay menu.
            LyricMenuScreen listMenu = new LyricMenuScreen(appContext, actionCodes, cmdEnable);

            appContext.setOverlay(listMenu);

	}

	public final void rightSoftKey() {
		// The folder being left is reset to page 1 of 1 before it is closed.
		menu.pageCount = 1;
		menu.page = 1;
		// Below the top level, the parent is shown through reset; if the parent is also empty,
		// reset calls this again and the view climbs further up.
		if (menu.getParent() != AppState.songs) {
			menu.close();
			menu = menu.getParent();

			reset();

		} else {

			menu.close();
			System.gc();
			// At the top level the list is left for screen 3.
			appContext.showScreen((short) 3);

		}
	}

	public final Object getSelectedItem() {
		return menu.getChild(selectedIndex);
	}

	public final void handleKeyEvent(int event) {
                super.handleKeyEvent(event);
	}

	final boolean handlePointerEvent(int x, int y) {
            // Reports every pointer event as handled, whether or not the base screen used it.
            if(super.handlePointerEvent(x, y)) {
                return true;
            }
            return true;
	}

	protected final void onFire() {

		if (menu.getChild(selectedIndex) instanceof Folder) {

			Folder dir = (Folder) menu.getChild(selectedIndex);
			// A folder whose children are already loaded is entered at once. An empty folder
			// instead gets a request for its page 1 with the loader shown, and menu is left
			// unchanged here.
			if (dir.getCount() > 0) {
				menu = dir;
				reset();
			} else {
                new HttpRequestTask(appContext, dir.getId(), 1, 0, AppState.host).start();
				appContext.showLoader();
			}
		} else if (menu.getChild(selectedIndex) instanceof Link) {
                    // A link opens in a new ListScreen set as the canvas's subScreen, replacing
                    // any existing one.
                    ListScreen child1 = new ListScreen(this.appContext);
                    child1.setItems((Link) this.menu.getChild(this.selectedIndex));
                    if (appContext.subScreen != null) {
                        appContext.subScreen = null;
                    }
                    appContext.subScreen = child1;
                    appContext.repaint();
		} else if (menu.getChild(selectedIndex) instanceof SongInfo) {                    
                    appContext.playSong(((SongInfo) this.menu.getChild(this.selectedIndex)), true);
		}
	}

	/**
	 * Builds the SMS text and target number for the chosen action. Codes 1 and 4 leave both fields
	 * unchanged when AppState.network is not 1 to 3. Code 5 only closes the dialog; every
	 * other code also starts a SendMessageTask on a new thread.
	 */
	public final void runAction(int code, String songName, String myName) {
		switch (code) {
                    case 1: {
                        // The network value picks the dial code and keyword.
                        switch(AppState.network) {
                            case 1:
                                this.statusText = (new StringBuffer()).append("TUNE ").append(songName).toString();
                                this.dialCode = "9194";
                                break;
                            case 2:
                                this.statusText = (new StringBuffer()).append("CHON ").append(songName).toString();
                                this.dialCode = "9224";
                                break;
                            case 3:
                                this.statusText = (new StringBuffer()).append("BH ").append(songName).toString();
                                this.dialCode = "1221";
                                break;   
                        }
                        break;
                    }
                    case 2: {
                        // Codes 2 and 3 start the text with AppState.contentPath when it is
                        // non-empty and with "Music" otherwise. Example: contentPath "ABC" and
                        // songName "123" give "ABC 123" for code 2.
                        if(AppState.contentPath != null && AppState.contentPath.length() > 0)
                        this.statusText = (new StringBuffer()).append(AppState.contentPath).append(" ").append(songName).toString();
                        else this.statusText = (new StringBuffer()).append("Music ").append(songName).toString();

                        this.dialCode = "8377";
                        break;
                    }
                    case 3: {
                        if(AppState.contentPath != null && AppState.contentPath.length() > 0) {
                            this.statusText = (new StringBuffer()).append(AppState.contentPath).append(" ").append(songName).append(" ").append(myName).toString();
                        }
                        else
                            this.statusText = (new StringBuffer()).append("Music ").append(songName).append(" ").append(myName).toString();
                        this.dialCode = "8377";
                        System.out.println("delete address screen");
                        // Codes 3 and 4 also restore the list's soft key labels once the dialog is
                        // done.
                        AppState.menuLabels = new String[] { "T\u00f9y ch\u1ecdn",
                				"",
                				"Tr\u1edf l\u1ea1i"
                			};
                        System.gc();    
                            break;
                    }
                    case 4: {
                        switch(AppState.network) {
                            case 1:
                                this.dialCode = "9194";
                                this.statusText = (new StringBuffer()).append("TANG ").append(songName).append(" ").append(myName).toString();
                                break;
                            case 2:
                                this.dialCode = "9224";
                                this.statusText = (new StringBuffer()).append("TANG ").append(songName).append(" ").append(myName).toString();
                                break;
                            case 3:
                                this.dialCode = "1221";
                                this.statusText = (new StringBuffer()).append("TANG ").append(songName).append(" ").append(myName).toString();
                                break;                            
                        }
                            System.out.println("delete address screen");
                                    AppState.menuLabels = new String[] { "T\u00f9y ch\u1ecdn",
                                                    "",
                                                    "Tr\u1edf l\u1ea1i"
                                            };
                            System.gc();    
                            break;
                    }
                    case 5: {
                        AppState.menuLabels = new String[] { "T\u00f9y ch\u1ecdn",
                				"",
                				"Tr\u1edf l\u1ea1i"
                			};
                        appContext.clearDialog();
                        System.gc();
                        repaint();
                        return;
                    }
		}
		
		// The fields are set before the thread starts, so SendMessageTask sees the final text and
		// number.
		appContext.clearDialog();
		new java.lang.Thread(new SendMessageTask(this, code, songName)).start();
		System.gc();
		
		repaint();
	}
        /**
         * Static accessors give SendMessageTask read access to the private message fields.
         */
        static String getDialCode(ListScreen2 x) { return x.dialCode; }
        static String getStatusText(ListScreen2 x) { return x.statusText; }
	

}
