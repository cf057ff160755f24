package com.solsatra.android.LATAM.GloftLCEF.S800x480;
import java.util.Vector;

import javax.microedition.b.ac;

/**
 * Tab and list renderer for the paged item screens. Every draw entry is a short array: index 5
 * selects the element kind, index 7 its id, index 16 its row in the visible list, and indices 1
 * and 2 its position.
 */
public final class HudRenderer implements Flags, LayoutConstants {
	static int currentPage = 0;

	public static short[][][] drawLists = null;

	private static short[][] cmdIds;

	private static short[] slotCounts;

	private static Sprite[][] spriteTable = null;

	private static int counterL = 0;

	private static int pageOffsetX = 0;

	public static int pendingIndex = -1;

	static boolean hasSelection = false;

	private static int focusTarget = -1;

	private static int cameraX = -1;

	private static int cameraY = -1;

	private static int listOffset = 0;

	private static int dragX = 0;

	public static int activeAction = -1;

	private static short[] opBuffer = new short[15];

	private static short[] tabBuffer = new short[18];

	private static short[] tabOffset;

	public static boolean menuActive;

	/**
	 * Draws one element by kind and id. A null entry draws nothing. In the kind 38 and 47
	 * branches, break means "draw plainly" at the end, and return means draw nothing.
	 */
	private static void renderItem(ac g, int frame, int resId, int x, short[] draw) {
		if (draw == null)
			return;
		switch (draw[5]) {
		case 1:
			if (draw[7] == 29 && !GameState2.isOptionAvailable()) {
				return;
			}
			if (!GameState2.useTextButtons && 2 == draw[7]) {
				drawSpriteValue(g, frame, resId, x, draw, 12);
				return;
			}
			drawAction(g, frame, resId, x, draw);
			return;
		case 4:
			switch (draw[7]) {
			case -1: {
				if (draw[8] == 0) {
					// The item shown in a row is the scroll counter plus the row. For example,
					// counterL 4 and row 2 give item 6. Rows past slotCounts for the page stay
					// empty.
					int itemIndex = counterL + draw[16];
					if (itemIndex < slotCounts[currentPage]) {
						// If the item's sprite slot has no loaded sprite, the plain action is
						// drawn instead.
						int spriteIndex = slotOfItem(cmdIds[currentPage][itemIndex]) + 53;
						if (spriteTable[spriteIndex][0] == null) {
							drawAction(g, frame, pageOffsetX + resId, x, draw);
							return;
						}
						drawSpriteEntry(g, frame, resId + pageOffsetX, x, draw, spriteIndex, 0, -1);
					}
				}
				return;
			}
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				// The current page's tab is drawn as sprite value id+8, moved 15 pixels left. For
				// example, tab 5 uses value 13.
				if (currentPage == draw[16]) {
					drawSpriteValue(g, frame, resId, x - 15, draw, draw[7] + 8);
					if (draw[7] == 10 && GameState2.showNewBadge() && !GameState2.tutorialActive) {
						Sprite badge = spriteTable[47][0];
						(badge == null ? GameState2.loadSprite(49) : badge).getImage().paintFrame(g, 56, draw[1], draw[2], 0);
					}
					return;
				}
				// While the tutorial is locked, tab 6 is hidden at step 9 and tab 5 at step 24.
				if (GameState2.tutorialActive && GameState2.tutorialLocked
						&& (GameState2.tutorialStep == 9 && draw[7] == 6 || GameState2.tutorialStep == 24 && draw[7] == 5)) {
					return;
				}
				drawAction(g, frame, resId, x, draw);
				if (draw[7] == 10 && GameState2.showNewBadge() && !GameState2.tutorialActive) {
					Sprite badge = spriteTable[47][0];
					(badge == null ? GameState2.loadSprite(49) : badge).getImage().paintFrame(g, 56, draw[1], draw[2] + 15, 0);
				}
				return;
			case 21:
				return;
			case 22:
				// Any exception here ends drawing of this element only. Nothing propagates to the
				// caller.
				try {
					int itemIndex = counterL + draw[16];
					if (itemIndex != pendingIndex && currentPage == 0
							&& BitHelper.getProperty(cmdIds[currentPage][itemIndex], 33) != 0
							&& isOwned(cmdIds[currentPage][itemIndex])) {
						// Draw a shifted copy of the item.
						GLLib.arraycopy(draw, 0, tabBuffer, 0, draw.length);
						tabBuffer[1] += pageOffsetX + tabOffset[0];
						tabBuffer[2] += tabOffset[1];
						// tabOffset[2] replaces the id, so the copy is drawn as a different
						// element.
						tabBuffer[7] = tabOffset[2];
						drawAction(g, frame, resId, x, tabBuffer);
					}
					return;
				} catch (Exception exc) {
					return;
				}
			case 26: {
				int itemIndex = counterL + draw[16];
				// Item 703 is never drawn here. On page 5, items 700 and 701 appear only when
				// fully unlocked.
				if (cmdIds[currentPage][itemIndex] != 703 && itemIndex < slotCounts[currentPage]
						&& (currentPage != 5 || (BitHelper.isFullyUnlocked()
								|| cmdIds[currentPage][itemIndex] != 700 && cmdIds[currentPage][itemIndex] != 701)
								&& (cmdIds[currentPage][itemIndex] != 703 || !GameState2.specialUnlocked))) {
					if (BitHelper.getProperty(cmdIds[currentPage][itemIndex], GameState2.propertyBase + 6) == 0) {
						drawAction(g, frame, pageOffsetX + resId, x, draw);
						return;
					}
					drawSpriteValue(g, frame, resId + pageOffsetX, x, draw, 27);
				}
				return;
			}
			case 41: {
				int itemIndex = counterL + draw[16];
				if (hasSelection && blinkOn && itemIndex == focusTarget) {
					drawAction(g, frame, resId, x, draw);
				}
				return;
			}
			case 42:
				try {
					int itemIndex = counterL + draw[16];
					if (pendingIndex != itemIndex && itemIndex < slotCounts[currentPage]
							&& !isOwned(cmdIds[currentPage][itemIndex])) {
						if (GameState2.useTextButtons && currentPage != 3) {
							drawAction(g, frame, pageOffsetX + resId, x, draw);
						} else {
							drawSpriteValue(g, frame, resId + pageOffsetX, x, draw, 31);
						}
					}

					// This is the last visible row: 13 on screens wider than 1024, otherwise 4.
					// Case 47 opens the panel clip at row 0, and this closes it after the last
					// row, so later elements are not clipped.
					int tableIndex = ScreenSize.width > 1024 ? 13 : 4;

					if (draw[16] == tableIndex) {
						// Reset the clip to the whole screen.
						GLLib.setClip(g, 0, 0, ScreenSize.width, ScreenSize.height);
					}
					return;
				} catch (Exception exc) {
					return;
				}
			case 45:
				if (counterL + draw[16] == pendingIndex) {
					drawAction(g, frame, pageOffsetX + resId, x, draw);
				}
				return;
			case 46: {
				int itemIndex = counterL + draw[16];
				if (currentPage == 0 && BitHelper.getProperty(cmdIds[currentPage][itemIndex], 33) == 0
						|| currentPage == 4 && cmdIds[currentPage][itemIndex] == 300
						|| currentPage == 5 && (cmdIds[currentPage][itemIndex] == 700 || cmdIds[currentPage][itemIndex] == 701)
						|| itemIndex >= slotCounts[currentPage]
						|| itemIndex == pendingIndex) {
					return;
				}

				// On screen 16 the draw is bracketed by setupFrame and restoreLayer(9). Both must
				// stay paired.
				if (GameState2.currentScreen == 16) {
					setupFrame();
				}

				drawAction(g, frame, pageOffsetX + resId, x, draw);

				if (GameState2.currentScreen == 16) {
					GLLib.restoreLayer(9);
				}
				return;
			}
			case 47: {
				// Clip to the item panel before its first row.
				if (draw[16] == 0) {
					if (ScreenSize.width > 1024) {
						GLLib.setClip(g, LayoutConstants.PANEL_X_HD, LayoutConstants.PANEL_Y_HD, 960, 550);
					} else {
						GLLib.setClip(g, LayoutConstants.PANEL_X, LayoutConstants.PANEL_Y, 640, 275);
					}
				}

				int itemIndex = counterL + draw[16];
				if (itemIndex < slotCounts[currentPage]) {
					if (BitHelper.getProperty(cmdIds[currentPage][itemIndex], GameState2.propertyBase + 6) == 0) {
						drawAction(g, frame, pageOffsetX + resId, x, draw);
						return;
					}
					drawSpriteEntry(g, frame, resId + pageOffsetX, x, draw, -1, 48, 41);
				}
				return;
			}
			default:
				drawAction(g, frame, resId, x, draw);
				return;
			}
		case 38:
			switch (draw[7]) {
			case 10:
				// The scroll-up arrow is active only when scrolled. At the top it falls through to
				// the plain draw.
				if (counterL > 0) {
					drawSpriteValue(g, frame, resId, x, draw, 8);
					return;
				}
				break;
			case 11:
				// The scroll-down arrow is active while items remain below the window. For
				// example, a narrow screen with counterL 0 and 6 items gives 4 < 6, so the arrow
				// is active.
				if ((ScreenSize.width > 1024 ? 12 : 4) + counterL < slotCounts[currentPage]) {
					drawSpriteValue(g, frame, resId, x, draw, 9);
					return;
				}
				break;
			case 87: {
				int itemIndex = counterL + draw[16];
				// The online entry is drawn only for item 703 while it is locked, online, with a
				// server time and a non-empty token. Otherwise nothing is drawn.
				if (cmdIds[currentPage][itemIndex] == 703 && !GameState2.specialUnlocked && GameState2.isOnline()
						&& GameState2.serverTime > 0L && GameState2.userToken != null
						&& !GameState2.userToken.equals("")) {
					break;
				}
				return;
			}
			default:
				drawAction(g, frame, resId, x, draw);
				return;
			}
			break;
		case 47:
			if (draw[7] == 54) {
				int itemIndex = counterL + draw[16];
				if (cmdIds[currentPage][itemIndex] == 703 && !GameState2.specialUnlocked && GameState2.isOnline()
						&& GameState2.userToken != null && !GameState2.userToken.equals("")) {
					break;
				}
			}
			return;
		default:
			break;
		}
		drawAction(g, frame, resId, x, draw);
	}

	/**
	 * Draws the list elements of one page. Row elements follow the drag offset dragX, and arrows
	 * and other fixed elements use only op.
	 */
	private static void renderItems(ac g, int frame, int page, int op, short[][] array) {
		if (array == null)
			return;

		for (int i = 0; i < array.length; i++) {
			switch (array[i][0]) {
			case 23: {
				drawImageElement(g, frame, page, op, array[i]);
				break;
			}
			case 24: {
				if (listOffset + array[i][13] < GameState2.countOf(GameState2.listData)) {
					drawTextEntry(g, frame, page, op + dragX, array[i], null);
				}
				break;
			}
			case 27: {
				short[] entry = array[i];
				if (entry != null) {
					switch (entry[5]) {
					case 5:
						switch (entry[7]) {
						case 5:
							if (listOffset + entry[16] < GameState2.countOf(GameState2.listData)) {
								drawAction(g, frame, page, dragX + op, entry);
							}
							continue;
						case 11:
						case 12:
							if (listOffset + entry[16] < GameState2.countOf(GameState2.listData)) {
								drawAction(g, frame, page, dragX + op, entry);
							}
							continue;
						case 14:
							// The up arrow is greyed at the top of the list.
							if (listOffset <= 0) {
								drawSpriteValue(g, frame, page, op, entry, 13);
								continue;
							}
							drawAction(g, frame, page, op, entry);
							continue;
						case 16:
							// The down arrow is greyed once the last rows are shown. For example,
							// listOffset 2 with 5 entries gives 5 >= 5, so it is greyed.
							if (listOffset + 3 >= GameState2.countOf(GameState2.listData)) {
								drawSpriteValue(g, frame, page, op, entry, 15);
								continue;
							}
							drawAction(g, frame, page, op, entry);
							continue;
						default:
							drawAction(g, frame, page, op, entry);
							continue;
						}
					case 6: {
						int row = listOffset + entry[16];
						if (row < GameState2.countOf(GameState2.listData)) {
							drawSpriteValue(g, frame, page, op + dragX, entry, GameState2.listItems[row][0]);
						}
						break;
					}
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
					case 28:
					case 29:
					case 30:
					case 31:
					case 32:
					case 33:
					case 34:
					case 35: {
						int row = listOffset + entry[16];
						if (row < GameState2.countOf(GameState2.listData)) {
							// Sprite table row is listItems[row][1] plus 21, and frame is
							// listItems[row][2].
							drawSpriteEntry(g, frame, page, op + dragX, entry, GameState2.listItems[row][1] + 21,
									GameState2.listItems[row][2], -1);
						}
						break;
					}
					case 38:
						switch (entry[7]) {
						case 56:
							if (entry[16] == 0) {
								// Row 0 clips the list panel, and row 3 of kind 28 resets the clip
								// to the full screen, so rows 0 to 3 are clipped.
								GLLib.setClip(g, LayoutConstants.LIST_PANEL_X, LayoutConstants.LIST_PANEL_Y, 465, 330);
							}
							if (listOffset + entry[16] < GameState2.countOf(GameState2.listData)) {
								drawAction(g, frame, page, dragX + op, entry);
							}
							continue;
						default:
							drawAction(g, frame, page, op, entry);
							continue;
						}
					default:
						drawAction(g, frame, page, op, entry);
						break;
					}
				}
				break;
			}
			case 28:
				if (22 == array[i][7]) {
					if (listOffset + array[i][16] < GameState2.countOf(GameState2.listData)) {
						drawSwitchAction(g, frame, page, dragX + op, array[i]);
					}
					if (array[i][16] == 3) {
						GLLib.setClip(g, 0, 0, ScreenSize.width, ScreenSize.height);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private static boolean hitFound = false;

	private static int selectedSlot = -1;

	private static int dragStart = -1;

	private static int dragPos = -1;

	private static int dragPrev = -1;

	private static short[] dragTarget = null;

	private static void setPoint(int[] out, int x, int y) {
		out[0] = x;
		out[1] = y;
	}

	/**
	 * touch 1 is a press, 3 a drag and 0 a release. A drag always returns false but records the
	 * pointer. A release clears the drag state unless touchMode is 0, and only a press or release
	 * inside the bounds returns true.
	 */
	private static boolean selectAt(int city, int frame, int resId,
			short[] draw, int touch) {
		boolean hit = false;
		if (draw != null && !isBlocked(2, city, draw) && draw[12] == 1) {
			// Bounds are the position plus the page offsets, with width at index 5 and height at
			// index 6.
			boolean inside = GLLib.isPointerInRect(draw[1] + frame, draw[2]
					+ resId, draw[5], draw[6]);

			if (touch == 1) {
				if (inside) {
					hitFound = true;
					selectedSlot = GLLib.getPointerX();
					dragStart = GLLib.getPointerY();
					dragPos = selectedSlot;
					dragPos = dragStart;
					dragTarget = draw;
				}
			} else {
				if (touch == 3) {
					if (inside) {
						hitFound = true;
						GLLib.getPointerX();
						dragPos = GLLib.getPointerY();
						dragTarget = draw;
					}
					return hit;
				}
				if (touch == 0) {
					if (GameState2.touchMode == 0) {
						return hit;
					}
					hitFound = false;
					selectedSlot = -1;
					dragStart = -1;
					dragPos = -1;
					dragPrev = -1;
					dragTarget = null;
				}
			}
			hit = inside;
		}
		return hit;
	}

	/**
	 * Rows 0 to 2 are slots. When unlocked and something is held, or during the tutorial, they act
	 * as drop targets. Otherwise a tap opens them. Without force, a hit still returns true but
	 * nothing is acted on.
	 */
	private static boolean triggerItem(int city, int frame, int resId,
			short[] draw, int touch, boolean force) {
		if (draw == null) {
			return false;
		} else {
			switch (draw[16]) {
				case 0:
				case 1:
				case 2:
					if (!GameState2.lockedSlots[draw[16]]
							&& (anyHeld() || GameState2.tutorialActive)) {
						if (selectItem(city, frame, resId, draw, touch, true, false)) {
							if (force) {
								GameState2.playSound(24, 1);
							}
							return true;
						}
						break;
					}
					if (checkEventHit(city, frame, resId, draw, touch,
							true)) {
						if (force) {
							activeAction = draw[16];
							if (GameState2.lockedSlots[activeAction]) {
								// A locked slot shows a message instead of opening.
								showMessage(2, 13338, true);
								if (Flags.clickFeedback) {
									GameState2.playSound(23, 1);
								}
								return true;
							}
							if (!GameState2.tutorialActive && !anyHeld()) {
								// The purchase slot is one-based, so slot 0 opens purchase 1.
								GameState2.purchaseSlot = activeAction + 1;
								GameState2.preparePurchase();
								GameState2.unloadScreen(18);
								GameState2.changeState(5, true);
								if (Flags.clickFeedback) {
									GameState2.playSound(23, 1);
								}
								return true;
							}
						}
						return true;
					}
					break;

				case 3:
					// Row 3 is ignored unless an item is held or the tutorial runs.
					if (!GameState2.tutorialActive && !anyHeld()) {
						return false;
					}
					if (checkEventHit(city, frame, resId, draw, touch, true)) {
						if (force) {
							activeAction = draw[16];
							GameState2.changeState(19, true);
							GameState2.playSound(16, 1);
						}
						return true;
					}
					break;

				default:
					if (checkEventHit(city, frame, resId, draw, touch, true))
						return true;
					break;

			}
			return false;
		}
	}

	/**
	 * While menuActive, this always returns true, so the menu consumes every touch.
	 */
	private static boolean triggerItems(int city,
			int frame, int resId, short[][] draw, int touch, boolean force) {
		boolean focus = true;
		if (draw == null) {
			return false;
		}

		if (menuActive) {
			if (evaluateTouchState(36, frame, resId, touch, force) == 3) {
				GameState2.beginLoad();
				BitHelper profile = GameState2.profile;
				int offsetX = GameState2.loadOffsetX;
				int offsetY = GameState2.loadOffsetY;
				profile.setValues(offsetX, GameState2.loadDepth);
				GameState2.profile.apply();

				Sprite.freeCache(0);
				// The upper bound grows by one with each save or load, because saveCounter is
				// incremented afterwards.
				GameState2.setTextRange(156330, 156331 + GameState2.saveCounter);

				if (GameState2.saveMode) {
					GameState2.saveToSlot(GameState2.slotIdAt(GameState2.chosenSlot));
				} else {
					GameState2.loadFromSlot(GameState2.slotIdAt(GameState2.chosenSlot));
				}

				GameState2.saveCounter++;
				GameState2.unloadScreen(GameState2.previousScreen);
				GameState2.unloadScreen(GameState2.currentScreen);
				GameState2.changeState(25, true);
				Device.resetState();
				GameState2.playSound(20, 1);
			}
		} else {
			// Elements are walked from last to first, so the topmost drawn element gets the touch
			// first.
			for (int i = draw.length - 1; i >= 0; --i) {
				switch (draw[i][0]) {
					case 23:
						if (checkHoverItem(city, frame, resId, draw[i], touch))
							return focus;
						break;

					case 24:
						if (selectAt(city, frame, resId, draw[i], touch))
							return focus;
						break;

					case 27: {
						short[] entry = draw[i];
						boolean isInside = false;
						if (entry != null && entry[5] == 38) {
							if (entry[7] == 43) {
								if (GameState2.partOwned) {
									if (checkEventHit(city, frame, resId,
											entry, touch, true)) {
										isInside = true;
										if (force) {
											showResourceText(2, 13339, true, true);
										}
									}
								} else if (selectItem(city, frame, resId, entry, touch, true, false)) {
									isInside = true;
									if (force) {
										GameState2.playSound(24, 1);
									}
								}
							} else if (entry[7] == 7 && checkEventHit(city, frame, resId, entry,
									touch, true)) {
								isInside = true;
								if (force) {
									GameState2.leaveMenu();
									GameState2.unloadScreen(GameState2.currentScreen);
									GameState2.changeState(8, false);
									GameState2.playSound(16, 1);
								}
							}
						}

						if (isInside)
							return focus;

						break;
					}
					default:
						break;

				}
			}

			focus = false;
		}
		return focus;
	}

	// Shifts the page's items by the screen's difference from 800x480.
	private static void adjustPositions(int index) {
		for (int i = 0; i < drawLists[index].length; ++i) {
			drawLists[index][i][1] += ScreenSize.width - 800;
			drawLists[index][i][2] += (ScreenSize.height - 480) - 1;
		}
	}

	private static boolean overlayEnabled;

	public static int checkOverlay(
			int city, int frame,
			int resId, int touch,
			boolean force) {// checks the items in the overlay
		// returns: 0 if no action.
		// 1 if an overlay item is hit.
		// 2 if the overlay's close item is hit.

		int inside = 1;

		// List 63 is the overlay, checked without page offsets.
		short[][] toCheck = drawLists[63];

		if (toCheck != null && overlayEnabled) {
			hitFound = false;
			scan: for (int i = toCheck.length - 1; i >= 0; --i) {
				switch (toCheck[i][0]) {
					case 23:
						if (checkHoverItem(63, 0, 0, toCheck[i], touch)) {
							if (force)
								return inside;
							break scan;
						}
						break;

					case 24:
						if (selectAt(63, 0, 0, toCheck[i], touch)) {
							// Without force, a hit only stops the scan, and the result is still 0.
							if (force)
								return inside;
							break scan;
						}
						break;

					case 28:
						// Only row 6 of kind 28 closes the overlay.
						if (toCheck[i][16] == 6 &&
								checkEventHit(63, 0, 0, toCheck[i], touch,
										true)) {
							if (force) {
								GameState2.playSound(35, 1);
								return 2;
							}
							break scan;
						}
						break;

					default:
						break;
				}
			}
		}
		return 0;
	}

	private static Vector cachedShapes = null;

	/**
	 * Entries match by array identity, not contents. The first call with data creates the cache
	 * and returns null.
	 */
	private static Object findEntry(short[] data) {
		if (data == null)
			return null;
		else if (cachedShapes != null) {
			for (int i = 0; i < cachedShapes.size(); ++i) {
				if (((BoundedCursor) cachedShapes.elementAt(i)).data == data)
					return cachedShapes.elementAt(i);
			}

			return null;
		} else {
			cachedShapes = new Vector();
			return null;
		}
	}

	private static boolean blinkOn = true;

	/**
	 * Kind 0 draws a label and kind 1 draws info rows. Any exception abandons the entry silently.
	 */
	private static void drawEntry(ac g, int frame, int resId,
			int clipW, short[] data) {
		int mode = 3;
		if (data == null)
			return;

		try {
			switch (data[11]) {
				case 0: {
					int groupOne = BitHelper.getProperty(cameraY, (GameState2.propertyBase + 10));
					if (BitHelper.getProperty(cameraY, (GameState2.propertyBase + 6)) == 0) {
						drawLabel(g, frame, resId, clipW, data, GLLib.getString(
								groupOne, GameState2.textPack));
						break;
					}
					// The copy in opBuffer changes index 8 without touching the shared entry.
					GLLib.arraycopy(data, 0, opBuffer, 0, data.length);
					opBuffer[8] = 3;
					drawLabel(g, frame, resId, clipW, opBuffer,
							GLLib.getString(groupOne, GameState2.textPack));
					break;
				}

				case 1:
					switch (cameraX) {
						case 7:
							// Property 9 maps 4 to mode 1, 5 to mode 2, 6 to the default 3, and
							// anything else to 1.
							switch (BitHelper.getProperty(cameraY, 9)) {
								case 4:
									mode = 1;
									break;

								case 5:
									mode = 2;
									break;

								case 6:
									break;

								default:
									mode = 1;
									break;
							}

							drawInfoRows(g, frame, resId, clipW, data, mode,
									cameraY);

							// When property base+6 is 1, an extra row in mode 9 follows.
							if (BitHelper.getProperty(cameraY, (GameState2.propertyBase + 6)) == 1) {
								drawInfoRows(g, frame, resId, clipW, data,
										9, cameraY);
							}

							break;

						default:
							drawInfoRows(g, frame, resId, clipW, data,
									cameraX, cameraY);

							if (BitHelper.getProperty(cameraY, (GameState2.propertyBase + 6)) == 1) {
								drawInfoRows(g, frame, resId, clipW, data,
										9, cameraY);
							}
							break;

					}
					break;

				default:
					break;
			}
		} catch (Exception ex) {
		}
	}

}
