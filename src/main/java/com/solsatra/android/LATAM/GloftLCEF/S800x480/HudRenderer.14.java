package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import com.solsatra.android2d.iap.IapManager;

public final class HudRenderer implements Flags, LayoutConstants {
	public static short[][][] drawLists      = null;
	private static short[][]  cmdIds;
	private static short[]    slotCounts;
	private static Sprite[][] spriteTable      = null;
	private static boolean    hitFound         = false;
	public static int[]       cursorPos        = new int[2];
	static int                currentPage      = 0;
	private static int        counterL         = 0;
	private static int        rowOffset        = 0;
	public static int         pendingIndex     = -1;
	public static int         defaultDp        = GameState2.encodeValue(0);
	public static int         focusIndex       = -1;
	static boolean            hasSelection     = false;
	public static int         activeAction     = -1;
	public static int[]       drawOrder;
	static boolean            altInput         = false;
	static int                scrollIndex      = 0;
	private static int        dragDistance     = 0;
	private static int        dragThreshold    = 0;
	private static int        hintDelay        = 0;
	static int                defaultSelection = 0;
	public static boolean[]   consumed;
	static int                lastItemId;
	public static boolean     menuActive       = false;
	public static int         dialogType       = 0;
	public static int         busyFlag2        = 0;
	private static int        scrollStep;

	/**
	 * Returns true only for a press inside an enabled item: null, locked and item[10] != 1 items
	 * never hit, and flags 3 only records a hover.
	 */
	private static boolean hitTestArea(int group, int offX, int offY, short item[], int flags) {
		if (item == null || isLocked(2, group, item))
			return false;
		if (item[10] != 1)
			return false;

		boolean hit = GLLib.isPointerInRect(item[1] + offX, item[2] + offY, item[5], item[6]);
		// Flags 3 sets hitFound but still returns false. Flags 0 with touchState 0 never hits,
		// even inside the rectangle.
		if (flags == 3) {
			// hover only records the hit, it never counts as a press
			if (!hitFound && hit)
				hitFound = true;
			return false;
		} else if (flags == 0 && GameState2.touchState == 0)
			return false;
		return hit;
	}

	/**
	 * With flag false this only reports whether item[16]'s button was hit. The state change, sound
	 * and link opening run only when flag is true.
	 */
	private static boolean executeAction(int group, int offX, int offY, short item[], int flags, boolean flag) {
		if (item == null)
			return false;

		boolean handled = false;
		switch (item[16]) {
		case 0:
			if (checkEventHit(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					exitMenu();
				}
			}
			break;
		case 1:
			if (checkEventHit(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					if (!GameState2.keyboardMode && GameState2.currentSound > 0) {
						GameState2.stopSound(GameState2.currentSound);
						GameState2.setState(19, true);
					} else
						GameState2.setState(19, true);

					GameState2.playSound(23, 1);
				}
			}
			break;
		case 2:
			if (checkEventHit(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					if (!GameState2.resourcesLoaded) {
						GameState2.resourcesLoaded = true;
						GameState2.loadResources();
					}
					activeAction = item[16];
					GameState2.altMode = false;
					GameState2.setState(32, true);
					GameState2.playSound(23, 1);
				}
			}
			break;
		case 3:
			if (checkEventHit(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					GameState2.altMode = true;
					GameState2.setState(32, true);
					GameState2.playSound(23, 1);
				}
			}
			break;
		case 4:
			if (checkEventHit(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					GameState2.setState(21, true);
					GameState2.playSound(23, 1);
				}
			}
			break;
		case 5:
			if (checkEventHit(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					GameState2.setState(23, true);
					if (GameState2.getDeviceName() != null && (GameState2.getDeviceName().equals("SHW-M340K")
							|| GameState2.getDeviceName().equals("PantechP9070")
							|| GameState2.getDeviceName().equals("VS910 4G")))
						GameState2.setupDisplay(1, 0);
					else
						GameState2.setupDisplay(0, 0);

					GameState2.playSound(23, 1);
				}
			}
			break;
		case 6:
			if (checkEventHit(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					showMessage(2, 13336, true);
				}
			}
			break;
		default:
			if (checkEventHit(group, offX, offY, item, flags, true))
				handled = true;
			break;
		case 8:
			// This button only responds while linkEnabled is set.
			if (GameState2.linkEnabled)
				if (checkEventHit(group, offX, offY, item, flags, true)) {
					handled = true;
					if (flag)
						try {
							GameState2.playSound(23, 1);
							if (!GameState2.isOnline())
								showMessage(1, 13437, true);
							else
								GloftLCEF.instance.openUrl(GameState2.getUrl(false));
						} catch (Exception ignored) {
						}
				}
			break;
		case 10:
			if (true == checkEventHit(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					GameState2.playSound(23, 1);
					String domain = GameState2.getLink(2);
					if (domain != null) {
						try {
							// A link of "0" or a single space is treated as none, so nothing
							// opens. The press still counts as handled and plays the sound.
							if (!domain.equals("0") && !domain.equals(" "))
								if (!GameState2.isOnline())
									showMessage(1, 13437, true);
								else
									GloftLCEF.instance.openUrl(domain);
						} catch (Exception ignored) {
						}
					}
				}
			}
			break;
		case 11:
			if (checkEventHit(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					GameState2.setState(22, true);
					IapManager.refresh();
					GameState2.playSound(23, 1);
				}
			}
			break;
		case 12:
			if (checkEventHit(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];

					try {
						String moreurl = GameState2.getLink(3);
						if (!GameState2.isOnline())
							showMessage(1, 13437, true);
						else
							GloftLCEF.instance.openUrl(moreurl);
					} catch (Exception ignored) {
					}

					GameState2.playSound(23, 1);
				}
			}
			break;
		case 13:
			if (checkEventHit(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					try {
						String eulaurl = "http://www.legal.example/eula/?lang=" + System.getProperty("microedition.locale");
						GloftLCEF.instance.openUrl(eulaurl);
					} catch (Exception ignored) {
					}
					GameState2.playSound(23, 1);
				}
			}
			break;
		}
		return handled;
	}

	/**
	 * Returns true as soon as one item takes the input. The first matching item ends the scan, so
	 * at most one action runs per call.
	 */
	private static boolean runScriptList(int group, int offX, int offY, short items[][], int flags, boolean flag) {
		if (items == null)
			return false;

		boolean handled = false;

		// While a dialog is up, all input goes to group 36. Result 3 confirms, 4 cancels, and the
		// press is reported as handled even if nothing was hit.
		if (menuActive) {
			switch (evaluateTouchState(36, offX, offY, flags, flag)) {
			case 3:
				if (GameState2.confirmPending) {
					GameState2.confirmPending = false;

					if (GameState2.confirmReturn)
						GameState2.setState(43, true);
					else
						GameState2.exitState(false, GameState2.currentState);
				} else if (GameState2.decodeValue(GameState2.money) < GameState2.decodeValue(defaultDp)) {
					// Money and the price in defaultDp are both stored encoded and are compared
					// only after decoding.
					GameState2.notEnoughMoney = true;
					GameState2.showMissingMoney(GameState2.decodeValue(defaultDp));
				} else {
					GameState2.buyItem(drawOrder[currentPage], lastItemId);
					lastItemId = -1;

					// The new balance is decoded, reduced and encoded again, clamped at 0. For
					// example, 100 - 150 stores 0, not -50.
					GameState2.money = GameState2.encodeValue(GLLib.max(0, GameState2.decodeValue(GameState2.money) - GameState2.decodeValue(defaultDp)));

					// Marks the focused entry so it is not offered again. focusIndex must be a
					// valid index into consumed here.
					consumed[focusIndex] = true;
					pendingIndex = -1;
				}
				break;
			case 4:
				if (GameState2.confirmPending)
					GameState2.confirmPending = false;
				else if (GameState2.menuMode == 4)
					GameState2.closeMenu();
				break;
			}
			handled = true;
		} else {
			// Scroll gestures are tracked only in touch mode. With flags 0 a scroll eats the
			// press, and with flags 2 nothing is handled while busyFlag2 is set.
			if (!GameState2.keyboardMode) {
				boolean scrolled = updateScroll(flags);
				switch (flags) {
				case 0:
					if (scrolled)
						return true;
					break;
				case 2:
					if (busyFlag2 != 0)
						return false;
					break;
				}
			}

			boolean wasSelected = hasSelection;

			// A hover pass clears any pending entry. Moving the pointer cancels a half-made
			// choice.
			if (flags == 3 && pendingIndex >= 0)
				pendingIndex = -1;

			// Scanned from the last entry to the first, so later entries win when rectangles
			// overlap.
			for (int idx = items.length - 1; idx >= 0; idx--) {
				switch (items[idx][0]) {
				case 23:
					if (checkHoverItem(group, offX, offY, items[idx], flags)) {
						if (!flag)
							return true;
						return true;
					}
					break;
				case 24:
					if (selectAt(group, offX, offY, items[idx], flags)) {
						if (!flag)
							return true;
						return true;
					}
					break;
				case 27:
					short[] item = items[idx];

					boolean matched = false;

					if (item != null)
						switch (item[5]) {
						case 1:
							if ((item[7] == 1 || item[7] == 2) && (GameState2.restrictedMode || item[7] != 2)
									&& checkEventHit(group, offX, offY, item, flags, true)) {
								matched = true;
								if (!flag)
									break;

								if (GameState2.restrictedMode && item[7] == 1)
									GameState2.savedState = GameState2.currentState;
								GameState2.exitState(item[7] == 1, GameState2.currentState);
								GameState2.playSound(23, 1);
							}
							break;
						case 4:
							switch (item[7]) {
							case 5:
							case 6:
							case 7:
							case 8:
							case 9:
							case 10:
							case 11:
							case 12:
								if (checkEventHit(group, offX, offY, item, flags, true)) {
									matched = true;
									if (!flag)
										break;

									// Switching tabs resets the row offset, rebuilds the grid for
									// the screen size and drops any pending entry. Pressing the
									// active tab again skips all of this.
									if (currentPage != item[16]) {
										currentPage = item[16];
										counterL = 0;
										// hasSelection is true only on the defaultSelection page.
										if (currentPage != defaultSelection)
											hasSelection = false;
										else
											hasSelection = true;

										if (ScreenSize.width > 1024)
											initScrollLayout(LayoutConstants.GRID_LARGE_X, LayoutConstants.GRID_LARGE_Y, 960, 550, 1, 1, slotCounts[currentPage], 2, 12, 160);
										else
											initScrollLayout(LayoutConstants.GRID_SMALL_X, LayoutConstants.GRID_SMALL_Y, 640, 275, 1, 1, slotCounts[currentPage], 1, 4, 160);

										pendingIndex = -1;
										if (GameState2.slotsActive)
											releaseSlots();

										prefetchPages(true);
										if (!GameState2.keyboardMode) {
											GameState2.focusMode = 1;
											GameState2.focusTime = GameState2.frameTime;
										}

										GameState2.playSound(23, 1);
										// ~0x270F is -10000.
										hintDelay = ~0x270F;
									}

									if (GameState2.currentState == 16 && (item[7] == 5 || item[7] == 6))
										GameState2.onItemFocused(group, item[0], item[17]);
								}
								break;
							case 45:
								// A confirm row reacts only on the row that is pending. Other rows
								// get item[11] cleared and are not hit-tested.
								if (counterL + item[16] != pendingIndex) {
									item[11] = 0;
									break;
								}
								if (checkEventHit(group, offX + rowOffset, offY, item, flags, true)) {
									matched = true;
									if (!flag)
										break;

									pendingIndex = -1;
									GameState2.playSound(23, 1);
								}
								break;
							case 46:
								// item[16] is the row within the visible window and counterL is
								// the first visible row. For example, counterL 4 and row 2 give
								// entry 6.
								int index1 = counterL + item[16];
								if (index1 != pendingIndex) {
									// Entries are skipped if, on page 0, bit 33 of the id is
									// clear, or the id is 300 on page 4, or 700 or 701 on page 5.
									// Indices at or past slotCounts are ignored.
									if (currentPage != 0 || BitHelper.getBits(cmdIds[currentPage][index1],
											33) != 0) {
										if (currentPage != 4 || cmdIds[currentPage][index1] != 300) {
											if (currentPage != 5 || cmdIds[currentPage][index1] != 700
													&& cmdIds[currentPage][index1] != 701) {
												if (index1 < slotCounts[currentPage])
													if (GameState2.currentState != 16) {
														// During a drag longer than dragThreshold, the test
														// is made with the last argument false, so a drag
														// that ends on a row is handled differently from a
														// tap.
														if (flags == 3 && !GameState2.keyboardMode && dragDistance > dragThreshold ? checkEventHit(
																group, offX + rowOffset, offY, item, flags, false) : checkEventHit(
																		group, offX + rowOffset, offY, item, flags, true)) {
															matched = true;
															if (!flag)
																break;

															// Owned entries outside page 5 are applied directly
															// and end the drag instead of becoming pending.
															if (isOwned(cmdIds[currentPage][index1]) && currentPage != 5) {
																setCameraState(true, currentPage, cmdIds[currentPage][index1]);
																finishDrag();
																break;
															}
															pendingIndex = index1;
															GameState2.playSound(23, 1);
															break;
														}
													} else if (selectItem(group, offX + rowOffset, offY, item, flags, true, false)) {
														matched = true;
														if (!flag)
															break;

														GameState2.playSound(24, 1);
														break;
													}
											}
										}
									}
								}
								break;
							case 47:
								int index2 = counterL + item[16];
								// Only a non-pending entry within slotCounts reacts.
								if (index2 != pendingIndex && index2 < slotCounts[currentPage])
									if (flags == 3 && !GameState2.keyboardMode && dragDistance > dragThreshold ? checkEventHit(group,
											offX + rowOffset, offY, item, flags, false) : checkEventHit(group,
											offX + rowOffset, offY, item, flags, true)) {
										matched = true;
										if (!flag)
											break;

										if (index2 != pendingIndex)
											pendingIndex = -1;

										// Unowned entries become pending before any purchase. In
										// restrictedMode this happens only on page 3.
										if (!isOwned(cmdIds[currentPage][index2])
												&& (!GameState2.restrictedMode || currentPage == 3)) {
											pendingIndex = index2;
											GameState2.playSound(23, 1);
											break;
										}
										if (currentPage == 5
												&& (cmdIds[currentPage][index2] == 700 || cmdIds[currentPage][index2] == 701)
												&& !BitHelper.isUnlocked()) {
											showResourceText(1, 13455, true, true);
											// Clearing matched lets the scan go on to the
											// remaining items after the locked message is shown.
											matched = false;
											break;
										}
										handleSpriteClick(group, item, currentPage, cmdIds[currentPage][index2]);
									}
								break;
							default:
								if (checkEventHit(group, offX, offY, item, flags, true))
									matched = true;
								break;
							}
							break;
						case 38:
							switch (item[7]) {
							case 7:
								if (checkEventHit(group, offX, offY, item, flags, true)) {
									matched = true;
									if (!flag)
										break;

									leaveMenu();
									GameState2.playSound(16, 1);
								}
								break;
							case 10:
								// Both arrows are ignored while busyFlag2 is set. At the top
								// (counterL 0) the up arrow is only selected, with sound 24, and
								// does not scroll.
								if (busyFlag2 == 0)
									if (counterL > 0) {
										if (checkEventHit(group, offX, offY, item, flags, true)) {
											matched = true;
											if (!flag)
												break;

											if (ScreenSize.width > 1024)
												scrollBy(scrollStep * -6);
											else
												scrollBy(-scrollStep);

											pendingIndex = -1;
											GameState2.playSound(23, 1);
										}
									} else if (selectItem(group, offX, offY, item, flags, true, false)) {
										matched = true;
										if (!flag)
											break;

										GameState2.playSound(24, 1);
									}
								break;
							case 11:
								if (busyFlag2 == 0) {
									int step = 4;
									if (ScreenSize.width > 1024)
										step = 12;

									// The step matches the rows per screen passed to
									// initScrollLayout (4, or 12 above width 1024). For example,
									// counterL 8 with 12 slots gives 8 + 4 = 12, which is not less
									// than 12, so there is no scroll down.
									if (step + counterL < slotCounts[currentPage]) {
										if (checkEventHit(group, offX, offY, item, flags, true)) {
											matched = true;
											if (!flag)
												break;

											if (ScreenSize.width > 1024)
												scrollBy(scrollStep * 6);
											else
												scrollBy(scrollStep);

											pendingIndex = -1;
											GameState2.playSound(23, 1);
										}
									} else if (selectItem(group, offX, offY, item, flags, true, false)) {
										matched = true;
										if (!flag)
											break;

										GameState2.playSound(24, 1);
									}
								}
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}

					if (matched) {
						if (!flag)
							return true;
						return true;
					}
					break;
				}
			}
		}
		return handled;
	}

	public static void resetSelection() {
		cursorPos[0] = 0;
		cursorPos[1] = 0;
		currentPage = 0;
		altInput = false;
		scrollIndex = 0;
	}

	/**
	 * The group argument is not used, and group 36 is always read. Returns 0 with no open dialog,
	 * and 1 when a press was taken without a choice, or when flag is false. Otherwise it returns
	 * 2, 3 or 4 for the chosen button.
	 */
	public static int evaluateTouchState(int group, int offX, int offY, int flags, boolean flag) {
		short[][] items = drawLists[36];
		if (items != null && menuActive && dialogType != 0) {
			// Stays 1 unless a dialog button is pressed with flag true.
			int selected = 1;
			hitFound = false;

			for (int idx = items.length - 1; idx >= 0; idx--) {
				switch (items[idx][0]) {
				case 23:
					if (checkHoverItem(36, offX, offY, items[idx], flags)) {
						if (!flag)
							return 1;
						return 1;
					}
					break;
				case 24:
					if (selectAt(36, offX, offY, items[idx], flags)) {
						if (!flag)
							return 1;
						return 1;
					}
					break;
				case 27:
					if (checkEventHit(36, offX, offY, items[idx], flags, flag)) {
						if (!flag)
							return 1;
						return 1;
					}
					break;
				case 28:
					short[] el = items[idx];

					boolean clicked = false;

					if (el != null)
						switch (el[7]) {
						case 2:
							// Buttons 2 and 3 (results 3 and 4) exist only when dialogType is not
							// 1. Button 4 (result 2) exists only when it is 1.
							if (1 != dialogType && checkEventHit(36, offX, offY, el, flags, true)) {
								clicked = true;
								if (!flag) {
									selected = 1;
									break;
								}
								resetSelectionState();
								GameState2.playSound(35, 1);
								selected = 3;
							}
							break;
						case 3:
							if (1 != dialogType && checkEventHit(36, offX, offY, el, flags, true)) {
								clicked = true;
								if (!flag) {
									selected = 1;
									break;
								}
								resetSelectionState();
								GameState2.playSound(16, 1);
								selected = 4;
							}
							break;
						case 4:
							if (1 == dialogType && checkEventHit(36, offX, offY, el, flags, true)) {
								clicked = true;
								if (!flag) {
									selected = 1;
									break;
								}
								resetSelectionState();
								GameState2.playSound(35, 1);
								selected = 2;
							}
							break;
						}

					if (clicked) {
						if (!flag)
							return 1;
						return selected;
					}
					break;
				}
			}
		}
		return 0;
	}

	/**
	 * Returns item[5] for types 27 and 28, and -1 for null or any other type.
	 */
	private static int getDataIndex(short[] item) {
		int idx = -1;
		if (item == null)
			return idx;

		switch (item[0]) {
		case 27:
			idx = item[5];
			break;
		case 28:
			idx = item[5];
			break;
		default:
			break;
		}
		return idx;
	}

	/**
	 * With item null or item[11] 0 the given percent is returned unchanged. Otherwise it is
	 * replaced by the pointer position.
	 */
	private static int computeProgress(short[] item, int percent) {
		if (item == null || item[11] == 0)
			return percent;

		percent = 0;
		SpriteFrame frame = spriteTable[item[5]][0].getFrame();
		short frmIdx = item[7];

		int sx = frame.coord(frmIdx + 1) + item[1];
		int len = frame.coord(frmIdx + 2);
		int endX = frame.coord(frmIdx + 4);
		int startX = frame.coord(frmIdx);
		int totalLen = startX - frame.coord(frmIdx + 1) - len - endX
				- frame.size(frmIdx + 4);

		// pointer position along the bar, as a percentage
		int temp = (int) ((GLLib.getPointerX() - sx) / (float) totalLen * 100.0F);
		// A pointer left of the bar gives 0 and one past the end is capped at 100. For example, 50
		// px into a 200 px bar gives 25.
		if (temp >= 0)
			percent = temp;

		if (percent > 100)
			percent = 100;
		return percent;
	}

	public static void initMenu(int includes, int selected, int vector, int changes, int type) {
		showMessageBox(13433, 13434, 14338, 14350, 4, -1, -1, null);
	}

}
