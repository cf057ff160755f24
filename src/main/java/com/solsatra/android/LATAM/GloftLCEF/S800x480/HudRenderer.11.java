package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import javax.microedition.b.ac;

public final class HudRenderer implements Flags, LayoutConstants {
	private static short[][] cmdIds;

	private static short[] slotCounts;

	private static long lastChangeTime;

	static long elapsedMillis;

	/**
	 * Indexed by group, then element. Field 0 of an element selects how it is drawn.
	 */
	public static short[][][] drawLists = null;

	private static Sprite[][] spriteTable = null;

	private static int[] clipRect = new int[4];

	/**
	 * Slide state: [0] for vertical elements, [1] for horizontal ones. Values 1 and 2 draw offset
	 * by counterH, and 3 draws at rest.
	 */
	public static int[] cursorPos = new int[2];

	private static int counterH = 0;

	static int currentPage = 0;

	private static int counterL = 0;

	private static int rowOffset = 0;

	private static int counterN = 0;

	private static boolean canNavigate = true;

	private static int cameraX = -1;

	private static int selectedItem = -1;

	public static int frameIndexBase = -1;

	/**
	 * Scratch copy of one element, up to 25 fields.
	 */
	private static short[] largeIcons = new short[25];

	/**
	 * Set when the full-screen fill is drawn. In state 29 it limits the fill to once.
	 */
	public static boolean hudDrawn = false;

	static boolean altInput;

	static int scrollIndex;

	public static boolean menuActive;

	public static int dialogType;

	/**
	 * Draws one group's element list at offset dx, dy. It also rebuilds the touchable item list
	 * when the group changes.
	 */
	public static void drawGroup(ac gfx, int groupIdx, int dx, int dy) {
		// A group without a draw list draws nothing and leaves the touch list and hudDrawn
		// untouched.
		if (drawLists[groupIdx] != null) {
			// The touch list is rebuilt only when a different group is drawn. Redrawing the same
			// group every frame keeps activeItems and the selection as they are.
			if (GameState2.builtGroup != groupIdx) {
				GameState2.builtGroup = groupIdx;
				// In state 27 with exactly two active items, the existing list is kept and not
				// rebuilt.
				if (GameState2.currentState != 27 || GameState2.activeItems.length != 2) {
					// collect the touchable elements of this group
					short[][] ops = new short[drawLists[groupIdx].length][];
					int count = 0;
					// If reading an element throws, for example when it has fewer than 25 fields,
					// the scan stops. Elements found so far are kept and count matches them.
					try {
						for (int i = 0; i < drawLists[groupIdx].length; i++) {
							if ((drawLists[groupIdx][i][10] == 1)
									&& (((drawLists[groupIdx][i][0] == 27)
											&& (drawLists[groupIdx][i][5] == 40) && (drawLists[groupIdx][i][7] == 11))
											|| ((drawLists[groupIdx][i][0] == 28)
													&& (drawLists[groupIdx][i][5] == 41)
													&& (drawLists[groupIdx][i][7] != 5)
													&& (drawLists[groupIdx][i][7] != 6) && (drawLists[groupIdx][i][7] != 15))
											|| ((drawLists[groupIdx][i][0] == 28) && (drawLists[groupIdx][i][5] == 38) && (drawLists[groupIdx][i][7] != 4) && ((dialogType == 2) || (GameState2.currentState == 27))))) {
								// In state 27, elements whose field 24 is 14341 or 14352 are never
								// made touchable.
								if ((GameState2.currentState != 27)
										|| (drawLists[groupIdx][i][24] != 14341)
										&& (drawLists[groupIdx][i][24] != 14352)) {
									ops[i] = drawLists[groupIdx][i];
									count++;
								}
							}
						}
					} catch (Exception ex) {
					}
					// For group 34 count2 advances even when an item fails the feature check, so
					// that slot stays null. activeItems can therefore hold null entries, and
					// activeItemCount counts them.
					GameState2.activeItems = new short[count][];
					if (count != 0) {
						int count2 = 0;
						for (int i = 0; i < ops.length; i++) {
							if (ops[i] != null) {
								if (groupIdx == 34) {
									try {
										short code = ops[i][16];
										// Codes 0, 1 and 2 are kept only when their feature flag
										// is set or nothing is held. Any other code is always
										// kept.
										if (((code != 0) && (code != 1) && (code != 2))
												|| (GameState2.featureFlags[code])
												|| (!anyHeld())) {
											GameState2.activeItems[count2] = ops[i];
										}

										count2++;
									} catch (Exception ex) {
									}
								} else {
									GameState2.activeItems[count2] = ops[i];
									count2++;
								}
							}
						}
					}
					GameState2.activeItemCount = GameState2.activeItems.length;

					// Without an active menu the selection is cleared to -1 (none). With one, the
					// previous index survives the rebuild, even if the new list is shorter.
					if (!menuActive) {
						GameState2.activeItemIndex = -1;
					}
				}
			}

			// dim the screen behind the panel
			if ((groupIdx != 1) && (groupIdx != 53) && (groupIdx != 2)
					&& (groupIdx != 56) && (groupIdx != 6) && (groupIdx != 19)
					&& (groupIdx != 20)
					&& ((GameState2.currentState == 27)
							|| ((GameState2.currentState == 29) && (!hudDrawn)))) {
				hudDrawn = true;
				GLLib.setColor(1999844147);
				GLLib.fillRect(gfx, 0.0F, 0.0F, Canvas.screenWidth, Canvas.screenHeight);
			}

			switch (groupIdx) {
			case 0:
			case 50:
			case 51:
				short[][] ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 27:
							short type = ops[i][16];
							// While the HUD is hidden only type -1 elements are drawn.
							if (GameState2.isHudHidden()) {
								if (type == -1) {
									drawAction(gfx, groupIdx, dx, dy, ops[i]);
								}
							} else {
								if (type == 5) {
									drawAction(gfx, groupIdx, dx, dy, ops[i]);
									SpriteFrame frame = spriteTable[ops[i][5]][0]
											.getFrame();
									int x = ops[i][1] + frame.getModuleWidth(1);
									int y = ops[i][2];
									// Progress bar: _x is the track width between the end pieces,
									// and the fill is min(progressLevel + 1, 12) / 12 of it in
									// whole segments. Example: track 120, segment 10,
									// progressLevel 5 gives 6/12, so 60 / 10 = 6 segments. A
									// progressLevel of 11 or more fills the track.
									int _w = frame.getModuleWidth(2);
									int _x = frame.getModuleWidth(0) - frame.getModuleWidth(1)
											- frame.getModuleWidth(3) - _w;
									int _y = GameState2.progressLevel < 12 ? GameState2.progressLevel + 1
											: 12;
									float _z = _y / 12.0F;
									_z = _x * _z / _w;
									_y = (int) _z;
									for (int j = 0; j < _y; j++) {
										frame.paintModule(gfx, 2, x, y, 0);
										x += _w;
									}

									// The end cap goes right after the last segment. The break
									// skips the type -1/4 drawing below, so a type 5 element is
									// drawn only once.
									frame.paintModule(gfx, 3, x, y, 0);
									break;
								}

								if ((type == -1) || (type == 4)) {
									drawAction(gfx, groupIdx, dx, dy, ops[i]);
								}
							}
							break;
						case 21:
							drawItem(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 25:
							if (GameState2.progressLevel == 12) {
								break;
							}

							break;
						case 22:
							drawSprite(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						}
					}
				}

				break;
			case 1:
			case 53:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 27:
							short type = ops[i][16];
							// Types 100 and 101 are never drawn here, and 104 only when the option
							// is available.
							if (type != 100) {
								if ((type != 104) || (GameState2.isOptionAvailable())) {
									if (type != 101) {
										if (type == 110) {
											if (!GameState2.extendedMode) {
												break;
											}
										} else if (type == 111) {
											// Type 111 needs an active session and statusCode
											// 10000. Outside extended mode it is drawn shifted
											// left by module 31's width.
											if ((!GameState2.getSession().isActive())
													|| (GameState2.statusCode != 10000)) {
												break;
											}
											if (!GameState2.extendedMode) {
												SpriteFrame frame = GameState2.loadedFrames[4];
												Sprite ptr = null;
												// If frame 4 is not loaded, it is loaded only to
												// read a width and released again. frame is not used
												// after the release.
												if (frame == null) {
													ptr = GameState2.loadSprite(4);
													frame = ptr.getFrame();
												}

												int shiftedX = dx - frame
														.getModuleWidth(31);
												if (ptr != null) {
													GameState2.releaseSprite(ptr);
												}

												drawByType(gfx, groupIdx, shiftedX,
														dy, ops[i]);
												break;
											}
										}

										drawByType(gfx, groupIdx, dx, dy,
												ops[i]);
									}
								}
							}

							break;
						case 21:
						case 22:
						case 26:
						default:
							break;
						case 25:
							drawSpriteStatus(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 24:
							short id = ops[i][13];
							// Labels 103 and 104 are skipped while null. 113 is hidden in state
							// 26. Other ids pass null, so drawTextEntry gets no override text.
							if (id == 103) {
								if (GameState2.primaryLabel != null) {
									drawTextEntry(gfx, groupIdx, dx, dy,
											ops[i], GameState2.primaryLabel);
								}
							} else if (id == 104) {
								if (GameState2.secondaryLabel != null) {
									drawTextEntry(gfx, groupIdx, dx, dy,
											ops[i], GameState2.secondaryLabel);
								}
							} else if (id == 113) {
								if (GameState2.currentState != 26) {
									drawTextEntry(gfx, groupIdx, dx, dy,
											ops[i], GameState2.infoText);
								}
							} else if (id == 112) {
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										GameState2.titleText);
							} else {
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										null);
							}

							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
						}
					}
				}

				break;
			case 2:
			case 56:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 24:
							if (i != 15) {
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										null);
							}
							break;
						case 28:
							if ((i != 16) && (i != 17)) {
								short[] action = ops[i];
								if (action != null) {
									// Frames 2/6 draw only in session mode 0 and frames 3/7 only
									// in modes 3 or 4. Other frames draw unless in state 26. The
									// overlay frame brackets each draw.
									switch (action[7]) {
									case 2:
									case 6:
										if (GameState2.currentState != 26) {
											if (GameState2.getSession().mode == 0) {
												if (GameState2.isOverlayActive()) {
													setupFrame();
												}

												// During tutorial steps 7 or 22 with highlight on,
												// this mark is left out.
												if ((!GameState2.tutorialActive)
														|| ((GameState2.tutorialStep != 7) && (GameState2.tutorialStep != 22))
														|| (!GameState2.tutorialHighlight)) {
													drawSelectionMarksOp(gfx,
															groupIdx, dx, dy,
															action);
												}

												if (GameState2.isOverlayActive()) {
													clearFrame();
												}
											}
										}

										break;
									case 3:
									case 7:
										if (GameState2.currentState != 26) {
											if (GameState2.isOverlayActive()) {
												setupFrame();
											}

											if ((GameState2.getSession().mode == 3)
													|| (GameState2.getSession().mode == 4)) {
												drawSelectionMarksOp(gfx,
														groupIdx, dx, dy,
														action);
											}

											if (GameState2.isOverlayActive()) {
												clearFrame();
											}

										}

										break;
									default:
										if (GameState2.currentState != 26) {
											drawSelectionMarksOp(gfx,
													groupIdx, dx, dy, action);
										}

										break;
									}
								}
							}
							break;
						case 27:
							if (i != 14) {
								short action[] = ops[i];
								if (action != null) {
									if (action[5] == 2) {
										switch (action[7]) {
										case 0:
										case 4:
											if (GameState2.currentState != 26) {
												// cursorPos[0] 1 or 2 draws offset vertically by
												// counterH inside clipRect, and 3 draws at rest. Any
												// other value draws nothing.
												switch (cursorPos[0]) {
												case 1:
												case 2:
													drawSpriteFrame(dx, dy,
															action,
															action[5],
															action[7],
															clipRect, true);

													GLLib.setClip(GLLib.graphics,
															clipRect[0],
															clipRect[1],
															clipRect[2],
															clipRect[3]);

													drawAction(gfx, groupIdx,
															dx, dy + counterH,
															action);

													break;
												case 3:
													drawAction(gfx, groupIdx,
															dx, dy, action);
												}
											}
											break;
										case 1:
										case 5:
											// Horizontal counterpart using cursorPos[1]: the
											// offset is in x and the clip is 10 px narrower.
											switch (cursorPos[1]) {
											case 1:
											case 2:
												drawSpriteFrame(dx, dy,
														action, action[5],
														action[7], clipRect,
														true);

												GLLib.setClip(GLLib.graphics,
														clipRect[0],
														clipRect[1],
														clipRect[2] - 10,
														clipRect[3]);

												drawAction(gfx, groupIdx, dx
														+ counterH, dy, action);

												break;
											case 3:
												drawAction(gfx, groupIdx, dx,
														dy, action);
											}
											break;
										default:
											if (GameState2.currentState != 26) {
												drawAction(gfx, groupIdx, dx,
														dy, action);
											}
										}
									} else if (action[5] == 12) {
										if (GameState2.currentState != 26) {
											switch (action[7]) {
											case 0:
											case 1:
											case 2:
											case 3:
											case 7:
											case 9:
											case 10:
											case 11:
											case 12:
											case 16:
												switch (cursorPos[0]) {
												case 1:
												case 2:
													drawAction(gfx, groupIdx,
															dx, dy + counterH,
															action);

													// Frames 7 and 16 restore the full-screen clip after
													// drawing.
													if ((action[7] == 7)
															|| (action[7] == 16)) {
														GLLib.setClip(gfx,
																0,
																0,
																Canvas.screenWidth,
																Canvas.screenHeight);
													}
													break;
												case 3:
													// During tutorial steps 8 or 23 with highlight on,
													// frames 0 and 9 are left out.
													if ((!GameState2.tutorialActive)
															|| ((GameState2.tutorialStep != 8) && (GameState2.tutorialStep != 23))
															|| (!GameState2.tutorialHighlight)
															|| ((action[7] != 0) && (action[7] != 9))) {
														drawAction(gfx,
																groupIdx, dx,
																dy, action);
													}
													break;
												}
												break;
											case 4:
											case 5:
											case 6:
											case 13:
											case 14:
											case 15:
												switch (cursorPos[1]) {
												case 1:
												case 2:
													if ((action[7] != 6)
															&& (action[7] != 15)) {
														drawAction(gfx,
																groupIdx, dx
																		+ counterH,
																dy, action);
														break;
													} else if (!GameState2.optionEnabled) {
														// Frames 6 and 15 without optionEnabled use a fixed
														// frame: 17 on screens wider than 1024, else 8.
														if (Canvas.screenWidth > 1024) {
															drawSpriteValue(gfx,
																	groupIdx,
																	dx
																			+ counterH,
																	dy, action,
																	17);
														} else {
															drawSpriteValue(gfx,
																	groupIdx,
																	dx
																			+ counterH,
																	dy, action,
																	8);
														}
													} else {
														drawAction(gfx,
																groupIdx, dx
																		+ counterH,
																dy, action);
													}

													GLLib.setClip(gfx, 0, 0,
															Canvas.screenWidth,
															Canvas.screenHeight);
													break;
												case 3:
													if (((action[7] == 6) || (action[7] == 15))
															&& (!GameState2.optionEnabled)) {
														if (Canvas.screenWidth > 1024) {
															drawSpriteValue(gfx,
																	groupIdx,
																	dx
																			+ counterH,
																	dy, action,
																	17);
														} else {
															drawSpriteValue(gfx,
																	groupIdx,
																	dx
																			+ counterH,
																	dy, action,
																	8);
														}
													} else {
														drawAction(gfx,
																groupIdx, dx,
																dy, action);
													}
												}
											}
										}
									} else if ((action[5] == 47)
											&& (action[7] == 56)
											&& (GameState2.currentState != 26)
											&& (GameState2.isFeatureEnabled())
											&& (!GameState2.tutorialActive)) {
										if (action[16] == 0) {
											// Code 0 is drawn only in session mode 0 and while not
											// at rest (cursorPos[0] != 3).
											if ((GameState2.getSession().mode == 0)
													&& (cursorPos[0] != 3)) {
												drawAction(gfx, groupIdx, dx,
														dy, action);
											}
										} else {
											switch (cursorPos[0]) {
											case 1:
											case 2:
												drawAction(gfx, groupIdx, dx,
														dy + counterH, action);
												break;
											case 3:
												drawAction(gfx, groupIdx, dx,
														dy, action);
											}
										}
									}
								}
							}
							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
						}
					}
				}

				break;
			case 3:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 27:
							short[] action = ops[i];
							if (action != null) {
								if (action[5] == 7) {
									if (GameState2.currentState == 26) {
										if ((action[7] == 1)
												&& (!GameState2.optionEnabled)) {
											drawSpriteValue(gfx, groupIdx, dx,
													dy, action, 3);
										} else {
											drawAction(gfx, groupIdx, dx, dy,
													action);
										}
									}
								} else if ((action[5] == 6)
										&& (GameState2.currentState == 26)
										&& (action[7] == 0)) {
									// Since field 7 is 0 here, this draws frame frameIndexBase,
									// which stays -1 until set.
									drawSpriteValue(gfx, groupIdx, dx, dy,
											action, frameIndexBase
													+ action[7]);
								}
							}
							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 24:
							drawTextEntry(gfx, groupIdx, dx, dy, ops[i], null);
						}
					}
				}

				break;
			case 4:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 27:
							switch (ops[i][7]) {
							case 45:
								if (GameState2.isOverlayActive()) {
									setupFrame();
								}

								drawAction(gfx, groupIdx, dx, dy, ops[i]);

								if (GameState2.isOverlayActive()) {
									clearFrame();
								}

								break;
							case 43:
								// Re-centres the 800x480 layout on a larger screen, e.g. 1024x600
								// moves the origin by -112, -60. dx and dy stay shifted for the
								// later elements of this pass.
								dx -= (ScreenCanvas.screenWidth - 800) / 2;
								dy -= (ScreenCanvas.screenHeight - 480) / 2;
								// Only session modes 1, 2 and 5 draw this element. It uses frame
								// 44 while touch or the overlay is active, except during tutorial
								// steps 13 or 27 with highlight.
								switch (GameState2.getSession().mode) {
								case 1:
								case 2:
								case 5:
									if ((!BitHelper.touchActive)
											&& (!GameState2.isOverlayActive())) {
										drawAction(gfx, groupIdx, dx, dy,
												ops[i]);
									} else if ((!GameState2.tutorialActive)
											|| ((GameState2.tutorialStep != 13) && (GameState2.tutorialStep != 27))
											|| (!GameState2.tutorialHighlight)) {
										drawSpriteValue(gfx, groupIdx, dx, dy,
												ops[i], 44);
									}
								}
								break;
							default:
								drawAction(gfx, groupIdx, dx, dy, ops[i]);
							}

							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 24:
							drawTextEntry(gfx, groupIdx, dx, dy, ops[i], null);
						}
					}
				}

				break;
			case 5:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 27:
							drawAction(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 21:
						case 22:
						case 25:
						case 26:
						default:
							break;
						case 24:
							drawTextEntry(gfx, groupIdx, dx, dy, ops[i], null);
							break;
						case 28:
							if ((ops[i][7] != 6) || (GameState2.showExtra)) {
								drawSelectionMarksOp(gfx, groupIdx, dx, dy, ops[i]);
							}
							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
						}
					}
				}

				break;
			case 6:
			case 58:
				ops = drawLists[groupIdx];
				int itemCount = Device.slotCount;
				if (ops != null) {
					int gy = LayoutConstants.LIST_TOP;
					int ch;
					if (Canvas.screenWidth > 1024) {
						gy = LayoutConstants.LIST_TOP_LARGE;
						ch = 352;
					} else {
						ch = 260;
					}

					// _y: slide offset of the panel, _y2: scroll offset once it has settled
					int _y = 0;
					int _y2 = 0;
					// Slide in/out: _y is the panel offset at 1.5 px per ms, capped at 300.
					// Without altInput it grows from 0 and reaches 300, fully away, after 200 ms,
					// e.g. 100 ms gives 150. With altInput it falls from 300 to 0. Only after 300
					// ms does the settled scroll offset counterN apply.
					if (!altInput) {
						if (GameState2.currentTime - lastChangeTime < 300L) {
							_y = (int) (1.5D * (GameState2.currentTime - lastChangeTime));
							if (_y > 300) {
								_y = 300;
							}
						} else {
							_y = 300;
						}
					} else if (GameState2.currentTime - lastChangeTime >= 300L) {
						_y2 = counterN;
					} else {
						_y = (int) (1.5D * (GameState2.currentTime - lastChangeTime));
						_y = 300 - _y;
						if (_y < 0) {
							_y = 0;
						}

					}

					int _z = 0;
					// With more than 4 items the list rows move up by one row height (38 or 32 px)
					// via _z. Otherwise the clip top gy moves down by the same amount.
					if (itemCount > 4) {
						if (Canvas.screenWidth > 1024) {
							_z = -38;
						} else {
							_z = -32;
						}
					} else if (Canvas.screenWidth > 1024) {
						gy += 38;
					} else {
						gy += 32;
					}

					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 25:
							if (itemCount > 0) {
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										String.valueOf(itemCount));

							}

							// The count label is drawn only for a non-empty list. continue skips
							// the position-based drawing below for this type.
							continue;
						case 27:
							break;
						case 28:
							switch (i) {
							case 0:
								// Element 0 shows for 3000 ms after elapsedMillis.
								if (GameState2.currentTime - elapsedMillis < 3000L) {
									drawSelectionMarksOp(gfx, groupIdx, dx, dy,
											ops[i]);
								}
								break;
							case 18:
								// setupFrame and clearFrame must stay paired under the same
								// condition, which is tested again after drawing.
								if ((itemCount == 0) || (GameState2.isOverlayActive())) {
									setupFrame();
								}

								if ((!GameState2.tutorialActive)
										|| (GameState2.tutorialStep != 29)
										|| (!GameState2.tutorialHighlight)) {
									drawSelectionMarksOp(gfx, groupIdx, dx, dy,
											ops[i]);
								}

								if ((itemCount == 0) || (GameState2.isOverlayActive())) {
									clearFrame();
								}

								break;
							case 13:
							case 14:
							case 15:
							case 16:
							case 17:
								if (_y == 0) {
									// Label elements 13..17 map to list rows
									// scrollIndex-1..scrollIndex+3, e.g. scrollIndex 2 gives rows
									// 1..5. They are drawn only once the panel has settled (_y ==
									// 0), and only for slots whose data field 1 is 2.
									int n = i - 14 + scrollIndex;
									if ((n >= 0) && (n < itemCount)) {
										int slotId = Device.slotAt(n);
										if (slotId >= 0) {
											int itemId = Device.slotData[slotId][1];
											boolean flag = itemId == 2;
											if (flag) {
												GLLib.setClip(gfx, 0, gy, Canvas.screenWidth,
														ch);

												drawSpriteLabelEntry(gfx,
														groupIdx, dx, dy + _z
																+ _y2, ops[i],
														-1, -1, -1, null);

												GLLib.setClip(gfx, 0, 0, Canvas.screenWidth,
														Canvas.screenHeight);
											}
										}
									}
								}
								break;
							default:
								break;
							}
							break;
						default:
							continue;
						}

						// elements of type 27 and 28 are also drawn by their position in the list
						short code = ops[i][16];
						switch (i) {
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
							// Frame pieces 1..5 are chosen by item count: code equal to itemCount,
							// or code 5 for any count above 4. Each is clipped to its module's box
							// above its anchor point.
							if ((_y != 300)
									&& ((code == itemCount) || ((code == 5) && (itemCount > 4)))) {
								SpriteFrame frame = spriteTable[ops[i][5]][0]
										.getFrame();
								int _w = frame.getModuleWidth(ops[i][7]);
								int _h = frame.getModuleHeight(ops[i][7]);
								GLLib.setClip(gfx, ops[i][1], ops[i][2] - _h, _w,
										_h);

								drawAction(gfx, groupIdx, dx, dy + _y,
										ops[i]);

								GLLib.setClip(gfx, 0, 0, Canvas.screenWidth, Canvas.screenHeight);
							}
							break;
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
							if (_y != 300) {
								// Icon elements 6..10 map to rows scrollIndex-1..scrollIndex+3.
								// Rows outside 0..itemCount-1 or with no slot are skipped.
								int n = i - 7 + scrollIndex;
								if ((n < 0) || (n >= itemCount))
									break;
								int slotId = Device.slotAt(n);
								if (slotId < 0)
									break;
								int itemId = Device.iconOf(slotId);
								GLLib.setClip(gfx, 0, gy, Canvas.screenWidth, ch);

								drawSpriteValue(gfx, groupIdx, dx, dy + _y
										+ _z + _y2, ops[i], itemId);

								GLLib.setClip(gfx, 0, 0, Canvas.screenWidth, Canvas.screenHeight);
							}

							break;
						case 11:
						case 12:
							if ((_y != 300) && (itemCount > 4)) {
								// Scroll arrows appear only with more than 4 items. Element 12
								// uses frame 10 at the top (scrollIndex 0), and element 11 uses
								// frame 9 at the last position (itemCount - 4).
								if ((i == 12) && (scrollIndex == 0)) {
									drawSpriteValue(gfx, groupIdx, dx, dy
											+ _y, ops[i], 10);
								} else if ((i == 11)
										&& (scrollIndex == itemCount - 4)) {
									drawSpriteValue(gfx, groupIdx, dx, dy
											+ _y, ops[i], 9);
								} else {
									drawAction(gfx, groupIdx, dx, dy + _y,
											ops[i]);
								}
							}
							break;
						case 19:
							if (itemCount > 0) {
								drawAction(gfx, groupIdx, dx, dy, ops[i]);
							}
							break;
						case 20:
							if (itemCount > 0) {
								drawAction(gfx, groupIdx, dx, dy, ops[i]);
							}
							break;
						default:
							break;
						}
					}
				}

				break;
			case 7:
			case 55:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 21:
						case 22:
						case 26:
						default:
							break;
						case 25:
							drawSlotLayers(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 27:
							drawSlots(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 24:
							// Text field 11 picks the kind: below 8193 always drawn, 8193..9215
							// only on page field 13, and from 9216 row field 13 of the current
							// page offset by counterL. A row is drawn only while it is below
							// slotCounts[currentPage].
							if (ops[i][11] < 8193) {
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										null);
							} else if (ops[i][11] < 9216) {
								if (currentPage == ops[i][13]) {
									drawTextEntry(gfx, groupIdx, dx, dy,
											ops[i], null);
								}

							} else {
								int index = counterL + ops[i][13];
								String message;
								if (index < slotCounts[currentPage]) {
									message = getItemDescription(cmdIds[currentPage][index]);

									int _y = dy;
									// Item 703 moves down by a quarter of field 6 when a non-empty
									// display name is shown outside extended mode.
									if ((cmdIds[currentPage][index] == 703)
											&& (!GameState2.extendedMode)
											&& (GameState2.isNameShown())
											&& (GameState2.displayName != null)
											&& (!GameState2.displayName.equals(""))) {
										_y += (ops[i][6] >> 2);
									}
									drawTextEntry(gfx, groupIdx, dx + rowOffset,
											_y, ops[i], message);
								}
							}

						}

					}

				}

				break;
			case 8:
				ops = drawLists[groupIdx];
				if (ops != null)
					try {
						for (int i = 0; i < ops.length; i++) {
							switch (ops[i][0]) {
							case 23:
								drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
								break;
							case 24:
								String zone = getItemDescription(selectedItem);
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										zone);
								break;
							case 25:
								drawEntry(gfx, groupIdx, dx, dy, ops[i]);
								break;
							case 27:
								short[] op = ops[i];
								if (op != null) {
									if (op[5] == 4) {
										switch (op[7]) {
										case 43:
											// Bit profileIndex + 6 of selectedItem selects the
											// alternate frame, 44 here and 27 below.
											if (BitHelper.testBit(selectedItem,
													GameState2.profileIndex + 6) != 0) {
												drawSpriteValue(gfx, groupIdx,
														dx, dy, op, 44);
											} else {
												drawAction(gfx, groupIdx, dx,
														dy, op);
											}
											break;
										case 26:
											if (BitHelper.testBit(selectedItem,
													GameState2.profileIndex + 6) != 0) {
												drawSpriteValue(gfx, groupIdx,
														dx, dy, op, 27);
											} else {
												drawAction(gfx, groupIdx, dx,
														dy, op);
											}
											break;
										case 21:
											drawLayers(gfx, groupIdx, dx, dy,
													op, cameraX, selectedItem);
											break;
										case -1:
											if (op[8] < 0) {
												break;
											}
											switch (op[8]) {
											case 0:
												int shopPos = slotOfItem(selectedItem);
												// Sprite slot 53 + shop position. If it is not
												// loaded, the element's default drawing is used
												// instead.
												Object obj = spriteTable[(53 + shopPos)][0];
												if (obj == null) {
													drawAction(gfx, groupIdx,
															dx, dy, op);
												} else {
													drawSpriteEntry(gfx,
															groupIdx, dx, dy,
															op, 53 + shopPos,
															0, -1);
												}
											}

											break;
										default:
											drawAction(gfx, groupIdx, dx, dy, op);
										}
									} else {
										drawAction(gfx, groupIdx, dx, dy, op);
									}
								}
								break;
							case 28:
								if (ops[i][7] == 4) {
									if (canNavigate) {
										drawSelectionMarksOp(gfx, groupIdx, dx,
												dy, ops[i]);
									} else {
										// The element is copied into largeIcons so that field 24
										// can be replaced without changing the shared draw list.
										// largeIcons holds 25 entries.
										GLLib.copyArray(ops[i], 0, largeIcons, 0,
												ops[i].length);

										largeIcons[24] = 14361;
										drawSelectionMarksOp(gfx, groupIdx, dx,
												dy, largeIcons);
									}
								}
								break;
							default:
								break;
							}
						}
					} catch (Exception ex) {
					}
				break;
			case 9:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 27:
							if ((ops[i][5] == 38) && (ops[i][7] == 43)
									&& (!GameState2.contentUnlocked)) {
								drawSpriteValue(gfx, groupIdx, dx, dy, ops[i],
										44);
							} else {
								drawAction(gfx, groupIdx, dx, dy, ops[i]);
							}

							break;
						case 24:
							drawTextEntry(gfx, groupIdx, dx, dy, ops[i], null);
						case 21:
						case 22:
						case 25:
						case 26:
						}
					}
				}

				break;
			case 10:
			case 59:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 21:
						case 22:
						case 26:
						default:
							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 27:
							drawSlotEntry(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 24:
							switch (ops[i][13]) {
							case 0:
								String zone = GameState2.getText(ops[i][11]);
								int _x = GameState2.convertValue(GameState2.scoreValue);
								zone = GLLib.formatString(zone, String.valueOf(_x));
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										zone);
								break;
							case 1:
								// With nothing pending, text 10244 is shown, filled with the
								// remaining time.
								if (GameState2.pendingCount > 0) {
									drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
											null);
								} else {
									zone = GameState2.getText(10244);
									String message = formatClock(GameState2.getRemainingTime());
									zone = GLLib.formatString(zone, message);
									drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
											zone);
								}
								break;
							default:
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										null);
							}
							break;
						case 25:
							drawLayerEntry(gfx, groupIdx, dx, dy, ops[i]);
						}
					}
				}

				break;
			case 11:
				drawSpriteList(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 12:
				renderScriptOps(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 13:
				renderItems(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 31:
				drawSwitchActions(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 15:
				runSceneEvents(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 16:
			case 17:
			case 18:
				drawWidgets(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 19:
				drawLayerList(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 20:
				drawSprites(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 21:
				drawOverlay2(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 22:
				drawElements2(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 23:
				drawElementsFiltered(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 24:
				renderSprites(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 25:
				renderVisible(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 26:
				drawActionsClear(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 27:
				drawActionsExtended(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 52:
			case 49:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 24:
						case 25:
						case 26:
						default:
							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 27:
							drawAction(gfx, groupIdx, dx, dy, ops[i]);
						}
					}
				}

				break;
			case 28:
				drawActionsBasic(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 29:
				drawActionsFiltered(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 30:
				drawActions(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 64:
				paintCounter(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 65:
				paintOverlay(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 32:
				renderEffects(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 33:
				drawList(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 34:
				drawOverlay3(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 35:
				drawPanel(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 36:
				drawSelectionMarks(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 37:
				drawScrolled(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 38:
				drawObjects(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 60:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 27:
							drawAction(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 28:
							drawSelectionMarksOp(gfx, groupIdx, dx, dy, ops[i]);
						case 29:
						case 30:
						case 31:
						default:
							break;
						case 24:
							drawTextEntry(gfx, groupIdx, dx, dy, ops[i], null);
						}
					}
				}

				break;
			case 39:
				drawOverlay(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 67:
				// Group 67 picks its painter by state: 47, 50, or any other.
				if (GameState2.currentState == 47) {
					paintStateOverlay(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				} else {
					if (GameState2.currentState == 50) {
						paintStatePanel(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
						break;
					}

					paintStateDefault(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				}

				break;
			case 66:
			case 68:
			case 69:
			case 70:
			case 71:
			case 72:
			case 73:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			default:
				break;
			case 40:
				paintWidgets(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 41:
				paintLayer(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 42:
				renderCustomSprites(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 43:
				paintActions(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 44:
				renderHud(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 45:
				paintLabels(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 46:
			case 47:
				renderEffects(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 48:
				drawPanel(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 54:
				paintPrepared(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 62:
				paintLayerFull(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 63:
				paintStatic(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 61:
				paintHud(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
			}

		}

	}
}
