package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * Draws and hit-tests the HUD's entry tables. Each entry is a short[] whose slot 0 gives its type
 * (21 to 28), and the static mode (0 to 7) picks the text, sprites and actions shown.
 */
public final class HudRenderer implements Flags, LayoutConstants {

	/**
	 * Starts at -1, which matches none of the mode checks below, so mode-specific entries stay
	 * hidden and inert until a mode is set.
	 */
	public static int mode = -1;
	public static boolean gameEnded;
	private static int hintDelay;

	private static boolean blankLabel;
	// Entry chosen while the return state is 21; applied later.
	static int pendingScreen;

	/**
	 * Hit-tests entries from last to first. paintActions draws them first to last, so the entry
	 * drawn on top gets the touch. With execute false a hit is only reported and no state changes.
	 */
	private static boolean tryActions(int px, int py, int pz, short[][] actions,
			int extra, boolean execute) {
		if (actions == null)
			return false;
		for (int i = actions.length - 1; i >= 0; --i) {
			switch (actions[i][0]) {
			case 23:
				if (checkHoverItem(px, py, pz, actions[i], extra))
					return true;
				continue;
			case 24:
				if (selectAt(px, py, pz, actions[i], extra))
					return true;
				continue;
			case 27:
				if (actions[i][7] != 7)
					continue;
				// This returns false for the whole table rather than skipping the entry, so no
				// earlier entry is tested in modes 0 to 3.
				if (mode == 1 || mode == 0
						|| mode == 3 || mode == 2)
					return false;
				if (!checkEventHit(px, py, pz, actions[i], extra, true))
					continue;
				if (!execute)
					return true;
				GameState2.setSubState(GameState2.savedSubState);
				// A saved state of 51 is not restored as is; the screen closes to state 25
				// instead.
				if (GameState2.savedState == 51) {
					GameState2.setState(25, false);
				} else {
					GameState2.setState(GameState2.savedState, false);
				}
				GameState2.playSound(16, 1);
				GameState2.closeOverlay();
				// Clears the pending purchase so a later confirm does not apply it.
				GameState2.pendingItem = -1;
				GameState2.pendingAction = -1;
				GameState2.pendingFlag = false;
				GameState2.pendingTarget = -1;
				return true;
			case 28:
				boolean matched = false;
				if (actions[i] != null)
					switch (actions[i][16]) {
					case 0:
						if (GameState2.popupOpen)
							break;
						// Modes 0 to 3 and an empty selection never match, so the touch falls
						// through to earlier entries.
						if (mode == 1 || mode == 0 || mode == 3)
							matched = false;
						else if (!GameState2.hasSelection())
							matched = false;
						else if (checkEventHit(px, py, pz, actions[i],
								extra, true)) {
							matched = true;
							if (execute) {
								GameState2.playSound(35, 1);
								switch (mode) {
								case 4:
									openMain();
									break;
								case 5:
									openMain();
									break;
								case 6:
									openMain();
									break;
								case 7:
									openMain();
									break;
								}
							}
						}
						break;
					case 1:
						// Refreshes the selection but never counts as a hit.
						GameState2.refreshSelection();
						break;
					case 2:
						if (GameState2.popupOpen)
							break;
						// Matches only in mode 1 before the option is confirmed. This is the same
						// condition paintActions uses to show it.
						if (mode != 1 || GameState2.optionConfirmed)
							matched = false;
						else if (checkEventHit(px, py, pz, actions[i],
								extra, true)) {
							matched = true;
							if (execute) {
								GameState2.playSound(35, 1);
								GameState2.setSubState(GameState2.savedSubState);
								GameState2.setState(GameState2.savedState,
										false);
							}
						}
						break;
					case 3:
						if (GameState2.popupOpen || mode == 1)
							break;
						if (mode == 6 || mode == 4 || mode == 5
								|| mode == 7)
							matched = false;
						else if (checkEventHit(px, py, pz, actions[i],
								extra, true)) {
							matched = true;
							if (execute) {
								switch (mode) {
								case 0:
									GameState2.dataChanged = true;
									if (GameState2.selectedOption == 0) {
										// Each selected option 0 to 3 reports its own event id.
										// Any other value sends none but is still charged.
										GameState2.trackEvent(157430,
												157431);
									} else if (GameState2.selectedOption == 1) {
										GameState2.trackEvent(157430,
												157432);
									} else if (GameState2.selectedOption == 2) {
										GameState2.trackEvent(157430,
												157433);
									} else if (GameState2.selectedOption == 3) {
										GameState2.trackEvent(157430,
												157434);
									}
									GameState2.playSound(35, 1);
									// Decode, subtract, clamp at zero, then re-encode. For
									// example, a balance of 6 and a cost of 10 give max(0, -4) =
									// 0, so currency never goes negative.
									GameState2.currency = GameState2
											.encodeValue(GLLib
													.max(
															0,
															GameState2
																	.decodeValue(GameState2.currency)
																	- GameState2
																	.optionCost(GameState2.selectedOption)));
									GameState2.applyBonus(GameState2.optionBonuses[GameState2.selectedOption]);
									GameState2.dataChanged = true;
									GameState2.logEvent(2032, 0);
									// A pending item is applied only if canApplyItem allows it.
									// Otherwise pendingItem stays set. Action 5 stays in state 8;
									// other actions go on to sub-state 8 of state 25.
									if (GameState2.pendingItem >= 0) {
										if (!GameState2.deferPending) {
											GameState2.setState(8, false);
											if (GameState2.canApplyItem(GameState2.pendingItem)) {
												GameState2
														.applyItem(
																GameState2.pendingItem,
																GameState2.pendingAction);
												if (GameState2.pendingAction != 5) {
													GameState2
															.setSubState(8);
													GameState2
															.setState(25,
																	true);
												}
												GameState2.pendingItem = -1;
												GameState2.pendingAction = -1;
											}
										} else {
											// When deferral is on, the item is flagged rather than
											// applied, and the screen moves to state 25 now.
											GameState2.pendingDeferred = true;
											GameState2
													.setState(25,
															true);
										}
									} else {
										GameState2
												.setSubState(GameState2.savedSubState);
										GameState2.setState(
												GameState2.savedState,
												false);
									}
									break;
								case 2:
									// Costs 10. If the balance is lower, nothing is charged and
									// the screen switches to mode 1 with a different sound.
									if (GameState2
											.decodeValue(GameState2.currency) >= 10) {
										GameState2.trackEvent(156800,
												156801);
										GameState2.playSound(35, 1);
										GameState2.currency = GameState2
												.encodeValue(GLLib
														.max(
																0,
																GameState2
																		.decodeValue(GameState2.currency) - 10));
										// levelGoals is indexed by the 1-based level, so level 1
										// reads element 0.
										GameState2.goalValue = GameState2
												.encodeValue(GameState2.levelGoals[GameState2
														.decodeValue(GameState2.level) - 1]);
										GameState2.setSubState(GameState2.savedSubState);
										GameState2.setState(
												GameState2.savedState,
												false);
										break;
									}
									mode = 1;
									GameState2.playSound(25, 1);
									break;
								case 3:
									GameState2.playSound(35, 1);
									// Charges 10 without a balance check. A balance below 10 is
									// clamped to 0 and the 750 time is still added.
									GameState2.currency = GameState2
											.encodeValue(GLLib
													.max(
															0,
															GameState2
																	.decodeValue(GameState2.currency) - 10));
									GameState2.addTime(750);
									GameState2.setSubState(GameState2.savedSubState);
									GameState2.setState(GameState2.savedState,
											false);
									break;
								}
							}
						}
						break;
					case 4:
						// Open only in modes 0, 2 and 3, the same modes in which paintActions
						// draws it.
						if (GameState2.popupOpen || (mode != 2
								&& mode != 3 && mode != 0))
							break;
						if (checkEventHit(px, py, pz, actions[i],
								extra, true)) {
							matched = true;
							if (!execute)
								break;
							GameState2.setSubState(GameState2.savedSubState);
							GameState2.setState(GameState2.savedState, false);
							GameState2.playSound(16, 1);
						}
						break;
					case 5:
						// Active only while the popup is open. Every other type-28 case bails out
						// when it is open.
						if (!GameState2.popupOpen)
							break;
						if (checkEventHit(px, py, pz, actions[i],
								extra, true)) {
							matched = true;
							if (!execute)
								break;
							GameState2.popupOpen = false;
							GameState2.playSound(35, 1);
						} else if (checkEventHit(px, py, pz, actions[i],
								extra, true)) {
							// a miss is tested once more, as for other entries
							matched = true;
						}
						break;
					case 6:
						if (GameState2.popupOpen || mode == 1)
							break;
						if (mode == 6 || mode == 4)
							matched = false;
						else if (checkEventHit(px, py, pz, actions[i],
								extra, true)) {
							matched = true;
							if (execute) {
								GameState2.playSound(35, 1);
								int oldMode = mode;
							}
						}
						break;
					default:
						if (checkEventHit(px, py, pz, actions[i],
								extra, true))
							matched = true;
						break;
					}
				if (matched)
					return true;
			}
		}
		return false;
	}

	private static void paintActions(javax.microedition.b.ac g, int px, int py, int pz,
			short[][] actions) {
		if (actions == null)
			return;
		for (int i = 0; i < actions.length; ++i) {
			switch (actions[i][0]) {
			case 23:
				drawImageElement(g, px, py, pz, actions[i]);
				break;
			case 24: {
				String text = null;
				// While the popup is open, only the entry with text id 16417 is drawn. Its text
				// takes the info label and the extra count as its two format arguments.
				if (GameState2.popupOpen) {
					if (actions[i][11] != 16417)
						break;
					if (GameState2.infoType != -1) {
						GameState2 gameengine = GloftLCEF.engine;
						text = GLLib.getString(GameState2.infoTextId(),
								GameState2.infoTextArg());
					} else {
						GameState2 gameengine = GloftLCEF.engine;
						text = GLLib.getDefaultText();
					}
					String info;
					// In label mode 1 the primary label is used, or the secondary one when the
					// primary is null. Other modes join both with a slash.
					if (GameState2.labelMode() == 1) {
						info = GameState2.primaryLabel;
						if (info == null)
							info = GameState2.secondaryLabel;
					} else {
						info = GameState2.primaryLabel + "/" + GameState2.secondaryLabel;
					}
					// With no extra label the second argument is the empty string, so the format
					// still gets two arguments.
					String count = GameState2.extraLabel;
					if (count != null) {
						if(text == null || text.equals("")) {
							text = GameState2.getText(actions[i][11]);
						}
						text = GLLib.format(text, new String[] { info, count });
					} else {
						// An empty or null looked-up text falls back to the entry's own text id.
						if(text == null || text.equals("")) {
							text = GameState2.getText(actions[i][11]);
						}
						text = GLLib.format(text, new String[] { info, "" });
					}
					drawTextEntry(g, px, py, pz, actions[i], text);
				} else {
					if (!GameState2.optionConfirmed && mode == 1
							&& actions[i][13] == 1) {
						text = GameState2.getText(16414);
					} else if (actions[i][11] == 16408) {
						if (mode == 4 || mode == 2) {
							text = GameState2.getText(13446);
						} else if (mode == 5 || mode == 3) {
							text = GameState2.getText(13449);
						} else if (mode == 6 || mode == 0) {
							text = GameState2.getText(13452);
						} else if (mode == 7) {
							text = GameState2.getText(13472);
						} else {
							// Modes without a listed id read the text id offset by the mode, so
							// ids base+0 to base+7 must exist.
							text = GameState2.getText(actions[i][11] + mode);
						}
					} else if (actions[i][11] == 16411) {
						if (mode == 2 || mode == 4) {
							text = GameState2.getText(13448);
						} else if (mode == 3 || mode == 5) {
							text = GameState2.getText(13451);
						} else if (mode == 7) {
							text = GameState2.getText(13469);
						} else if (mode == 0 || mode == 6) {
							text = GameState2.getText(13454);
						} else {
							text = GameState2.getText(actions[i][11] + mode);
						}
					} else if (actions[i][11] == 13437) {
						if (GameState2.hasSelection() || mode == 0
								|| mode == 3 || mode == 2) {
							// A single space, not an empty string, marks this label as blank and
							// sets blankLabel.
							text = " ";
							blankLabel = true;
						} else if (!GameState2.isRunning()) {
							text = GameState2.getText(13443);
						} else {
							text = GameState2.getText(13487);
						}
					} else if (actions[i][11] == 16417) {
						text = "";
					} else
						text = GameState2
								.getText(actions[i][11] + mode);
					// Entries of kind 8 get their text chosen but are not drawn.
					if (actions[i][13] != 8) {
						drawTextEntry(g, px, py, pz, actions[i], text);
					}
				}
				break;
			}
			case 25:
				// This is a return, not a break, so an open popup also stops every later entry in
				// the table from being painted.
				if (GameState2.popupOpen)
					return;
				boolean flagTitle = false;
				if (!GameState2.isSlotActive(0)) {
					if (actions[i][11] == 0)
						if (mode == 2) {
							drawTextEntry(g, px, py, pz, actions[i],
									String.valueOf(10));
						} else if (mode == 0) {
							drawTextEntry(
									g,
									px,
									py,
									pz,
									actions[i],
									String.valueOf(GameState2
											.optionCost(GameState2.selectedOption)));
						} else if (GameState2.hasSelection()) {
							if (mode == 6) {
								drawTextEntry(
										g,
										px,
										py,
										pz,
										actions[i],
										GameState2.itemIndex < 0 ? ""
												: String.valueOf(GameState2.decodeValue(GameState2.itemValues[GameState2.itemIndex])));
							} else if (mode == 4) {
								int value = GameState2.levelGoals[GameState2
										.decodeValue(GameState2.level) - 1];
								drawTextEntry(
										g,
										px,
										py,
										pz,
										actions[i],
										String.valueOf(value));
							} else if (mode == 5) {
								drawTextEntry(
										g,
										px,
										py,
										pz,
										actions[i],
										GameState2.packIndex < 0 ? ""
												: String.valueOf(GameState2.decodeValue(GameState2.packValues[GameState2.packIndex])));
							}
						}
				} else if (actions[i][11] == 1) {
					String str = GameState2.getSlotText(0, true);
					drawTextEntry(g, px, py, pz, actions[i], str);
					// The slot text must be a decimal integer here, or parseInt throws out of
					// paint.
					drawLabel(g, Integer.parseInt(str), str, actions[i],
							true, 51);
				} else if (actions[i][11] == 2) {
					String str = GameState2.getSlotText(0, false);
					drawTextEntry(g, px, py, pz, actions[i], str);
				} else if (actions[i][11] == 6) {
					String cnumStr = GameState2.getSlotCount(0);
					drawTextEntry(g, px, py, pz, actions[i], cnumStr);
				} else if (actions[i][11] == 7) {
					// flagTitle is reset for every entry. Slot 1 draws the timer only if slot 0
					// did not already draw it for this same entry.
					if (GameState2.isRunning() && GameState2.timerValue > 0L) {
						flagTitle = true;
						drawTextEntry(g, px, py, pz, actions[i],
								GameState2.timerText);
					} else {
						flagTitle = false;
					}
				} else {
					flagTitle = false;
				}
				if (GameState2.isSlotActive(1) && GameState2.isRunning()) {
					if (actions[i][11] == 3) {
						String str = GameState2.getSlotText(1, true);
						drawTextEntryStyled(g, px, py, pz, actions[i],
								str, true);
						drawLabel(g, 0, str, actions[i],
								true, 22);
					} else if (actions[i][11] == 4) {
						String str = GameState2.getSlotText(1, false);
						drawTextEntryStyled(g, px, py, pz, actions[i],
								str, true);
					} else if (actions[i][11] == 5) {
						String cnumStr = GameState2.getSlotCount(1);
						drawTextEntry(g, px, py, pz, actions[i], cnumStr);
					} else if (actions[i][11] == 7) {
						if(!flagTitle && GameState2.timerValue > 0L) {
							drawTextEntry(g, px, py, pz, actions[i],
									GameState2.timerText);
						}
					}
				} else {
					// Resets hintDelay whenever slot 1 is inactive or the game is not running.
					hintDelay = -10000;
				}
				break;
			case 27:
				switch (actions[i][5]) {
				case 37:
					if (GameState2.popupOpen)
						drawAction(g, px, py, pz, actions[i]);
					break;
				case 36:
					if (GameState2.popupOpen || actions[i][7] != 0)
						break;
					if (mode == 2 || mode == 3 || mode == 0) {
						drawAction(g, px, py, pz, actions[i]);
					} else if (mode == 4 && GameState2.hasSelection()) {
						drawSpriteEntry(g, px, py, pz, actions[i],
								38, 47, -1);
					} else if (mode == 5 && GameState2.hasSelection()) {
						drawSpriteEntry(g, px, py, pz, actions[i],
								38, 50, -1);
					} else if (mode == 6 && GameState2.hasSelection()) {
						drawSpriteEntry(g, px, py, pz, actions[i],
								38, 48, -1);
					}
					break;
				case 38:
					if (GameState2.popupOpen)
						break;
					if (actions[i][7] == 7) {
						if (mode == 4 || mode == 5 || mode == 6 || mode == 7)
							drawAction(g, px, py, pz, actions[i]);
					} else if (actions[i][7] == 87) {
						if (GameState2.isRunning()
								&& (GameState2.isSlotActive(1) || GameState2.isSlotActive(0)))
							drawAction(g, px, py, pz, actions[i]);
					} else {
						drawAction(g, px, py, pz, actions[i]);
					}
					break;
				case 47:
					if (actions[i][7] == 54) {
						if (GameState2.isRunning()) {
							// Index 16 selects the slot: 0 follows slot 1 and 1 follows slot 0.
							if (actions[i][16] == 0
									&& GameState2.isSlotActive(1))
								drawAction(g, px, py, pz, actions[i]);
							else if (actions[i][16] == 1
									&& GameState2.isSlotActive(0))
								drawAction(g, px, py, pz, actions[i]);
						}
					}
					break;
				default:
					if (GameState2.popupOpen)
						break;
					drawAction(g, px, py, pz, actions[i]);
					break;
				}
				break;
			case 28:
				if (actions[i] == null)
					break;
				// An exception while drawing abandons only this entry; painting goes on with the
				// next one.
				try {
					switch (actions[i][16]) {
					case 2:
						if (GameState2.popupOpen)
							break;
						if (mode == 1 && !GameState2.optionConfirmed)
							drawSwitchAction(g, px, py, pz,
									actions[i]);
						break;
					case 3:
					case 4:
						if (GameState2.popupOpen
								|| (mode != 2 && mode != 3 && mode != 0))
							break;
						drawSwitchAction(g, px, py, pz, actions[i]);
						break;
					case 6:
					case 8:
						if (GameState2.popupOpen)
							break;
						break;
					case 5:
						if (GameState2.popupOpen)
							drawSwitchAction(g, px, py, pz,
									actions[i]);
						break;
					case 0:
						if (GameState2.popupOpen
								|| (mode != 4 && mode != 5 && mode != 6 && mode != 7))
							break;
						if (!GameState2.hasSelection()) {
							// The begin and end calls on style 9 must stay paired around the draw
							// so the style does not leak to later entries.
							GLLib.beginStyle(9);
							GLLib.setStyle(9, 2, 64);
							drawSpriteLabelEntry(g, px, py, pz,
									actions[i], 38, -1, -1,
									"");
							GLLib.endStyle(9);
						} else {
							String str = "";
							if (!GameState2.isSlotActive(1)) {
								switch (GameState2.infoType) {
								case 0:
									str = GameState2.offerName;
									break;
								case 1:
									str = GameState2.packNames[GameState2.packIndex];
									break;
								case 3:
									str = GameState2.itemNames[GameState2.itemIndex];
									break;
								case 4:
									str = GameState2.bundleName;
									break;
								case 5:
									str = GameState2.specialName;
									break;
								}
							}
							drawSpriteLabelEntry(g, px, py, pz,
									actions[i], -1, -1, -1, str);
						}
						break;
					case 1:
						GameState2.refreshSelection();
						break;
					default:
						if (GameState2.popupOpen || mode == 4 || mode == 5
								|| mode == 7)
							break;
						drawSwitchAction(g, px, py, pz, actions[i]);
						break;
					}
				} catch (Exception ex) {
				}
				break;
			}
		}
	}

	private static boolean runActions(int px, int py, int pz,
			short[][] actions, int extra, boolean execute) {
		if (actions == null)
			return false;
		// Same last-to-first order as tryActions. A type-27 hit always ends the scan, even for ids
		// with no handler.
		for (int i = actions.length - 1; i >= 0; --i) {
			switch (actions[i][0]) {
			case 27:
				if (checkEventHit(px, py, pz, actions[i], extra, true)) {
					if (!execute)
						return true;
					switch (actions[i][16]) {
					case 100:
						if (GameState2.menuAvailable) {
							pendingScreen = -1;
							GameState2.setSubState(GameState2.savedSubState);
							GameState2.setState(GameState2.returnState,
									GameState2.returnFlag);
							GameState2.playSound(16, 1);
						}
						break;
					case 0:
					case 5:
					case 20:
						// The sound also plays when returning to state 21, even with sound off.
						if (Flags.soundEnabled || GameState2.returnState == 21)
							GameState2.playSound(35, 1);
						if (actions[i][16] != GameState2.selectedEntry) {
							if (GameState2.returnState == 21) {
								pendingScreen = actions[i][16];
							} else {
								// Keys are reset before the entry changes so a held key does not
								// carry into the new entry.
								GLLib.resetKeys();
								GameState2.setSelectedEntry(actions[i][16]);
								GameState2.setStateMask(63L);
								if (GameState2.reloadNeeded) {
									GameState2.resourcesLoaded = false;
									// Entry 17 loads with a null path; every other entry uses
									// "/9".
									GameState2.loadResources(GameState2.selectedEntry != 17 ? "/9"
											: null);
									for (int j = 0; j < 68; ++j)
										loadSpriteDefs(j, false,
												false, 0);
									// initSlots runs with gameEnded false, which is then set back
									// to true. Keep this order.
									gameEnded = false;
									initSlots();
									gameEnded = true;
									GameState2.reinitialize();
									releaseScene(6);
									loadSpriteSlots(6, 2, -1);
									GameState2.reloadNeeded = false;
								}
							}
						} else if (GameState2.returnState == 5) {
							GameState2.onEntryReselected();
						}
						GameState2.setSubState(GameState2.savedSubState);
						GameState2.setState(GameState2.returnState,
								GameState2.returnFlag);
						break;
					}
					return true;
				}
				continue;
			case 28:
				// Unlike type 27, a type-28 hit never returns true under execute. The scan goes on
				// and may still return false.
				if (checkEventHit(px, py, pz, actions[i], extra, true)) {
					if (!execute)
						return true;
					switch (actions[i][16]) {
					case 100:
						if (GameState2.menuAvailable) {
							GameState2.setSubState(GameState2.savedSubState);
							GameState2.setState(GameState2.returnState,
									GameState2.returnFlag);
							GameState2.playSound(16, 1);
						}
						break;
					}
				}
				continue;
			}
		}
		return false;
	}

	private static void drawElements(javax.microedition.b.ac g, int px, int py, int pz,
			short[][] actions) {
		if (actions == null)
			return;
		for (int i = 0; i < actions.length; ++i) {
			// In screen mode 12 only entries 0 and 2 are drawn.
			if (GameState2.screenMode != 12 || i == 0 || i == 2)
				switch (actions[i][0]) {
				case 21:
					drawItem(g, px, py, pz, actions[i]);
					break;
				case 22:
					drawSprite(g, px, py, pz, actions[i]);
					break;
				case 23:
					drawImageElement(g, px, py, pz, actions[i]);
					break;
				case 24:
					if (actions[i][13] != 16 && actions[i][13] != 15
							&& GameState2.savedState != 2)
						drawTextEntry(g, px, py, pz, actions[i], null);
					break;
				case 27:
					if (actions[i][16] == 100 && !GameState2.menuAvailable) {
						break;
					}
					// the selected entry is drawn with its frame shifted by two
					if (GameState2.selectedEntry * 3 == actions[i][7]) {
						actions[i][7] += 2;
						drawAction(g, px, py, pz, actions[i]);
						actions[i][7] -= 2;
					} else
						drawAction(g, px, py, pz, actions[i]);
					break;
				case 28:
					if (actions[i][16] == 100 && !GameState2.menuAvailable) {
						break;
					}
					drawSwitchAction(g, px, py, pz, actions[i]);
					break;
				}
		}
	}

}
