package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import javax.microedition.b.ac;

public final class HudRenderer implements Flags, LayoutConstants {
	public static short[][][] drawLists = null;
	private static ItemLayer[][] spriteTable = null;
	public static boolean drawDefaults = true;
	private static boolean disabledActionShown;

	// Draws every widget row of one list; draw_list[n][0] holds the widget kind,
	// the other slots hold its flags, style and sub-code.
	private static void paintWidgets(ac g, int x, int y, int z, short[][] draw_list) {
		if (draw_list == null) {
			return;
		}
		int listOffset;
		// listOffset is entryCount minus entryAnchor, or 0 when entryAnchor is -1. For example, 9
		// entries with anchor 3 give 6, and an anchor above the count would go negative and is
		// clamped to 0. Every per-slot lookup below adds 0 to 5 to it, so listOffset + 5 must stay
		// inside entryTitles, entryPrices, entryBasePrices and entryItems.
		if (GameState.entryAnchor != -1) {
			listOffset = GameState.entryCount - GameState.entryAnchor;
		} else {
			listOffset = 0;
		}
		if (listOffset < 0) {
			listOffset = 0;
		}

		for (int index = 0; index < draw_list.length; index++) {
			// Rows for which isTabTouched is true are skipped on this pass.
			if (isTabTouched(index)) {
				continue;
			}
			switch (draw_list[index][0]) {
			case 21:
				if (GameState.isFlagSet(draw_list[index][11])) {
					drawItem(g, x, y, z, draw_list[index]);
				}
				break;
			case 22: // sprite
				if (GameState.isFlagSet(draw_list[index][12])) {
					drawSprite(g, x, y, z, draw_list[index]);
				}
				break;
			case 23: // image
				if (GameState.isFlagSet(draw_list[index][12])) {
					drawImageElement(g, x, y, z, draw_list[index]);
				}
				break;
			case 24: { // text
				int flagLow = draw_list[index][14] & ~0xf000;
				int flagBank = draw_list[index][14] & 0xf000;
				// A row is shown when its flag is set, or when the flag's low 12 bits are zero and
				// its top 4 bits equal the current flag bank; 0x3000 passes whenever flagBank()
				// returns 0x3000.
				if (!GameState.isFlagSet(draw_list[index][14]) && (flagLow != 0 || flagBank != GameState.flagBank())) {
					break;
				}
				short code = draw_list[index][13];
				// Codes 44 and 45 end without a break, so after drawing they continue through the
				// later checks and reach the generic null-text draw near the end of this case
				// unless screen mode is 11.
				if (code == 44) {
					// Slot 11 is overwritten in the row itself, so the change stays in the shared
					// draw list for every later frame.
					draw_list[index][11] = -1;
					String text = new StringBuffer().append(GLLib.formatAmount(1400L, GameState.language)).append('\n')
							.append(GameState.getText(16386)).toString();
					// Languages 12 and 10 replace text 16386 with a fixed suffix; every other
					// language uses the text table.
					if (GameState.language == 12) {
						text = new StringBuffer().append(GLLib.formatAmount(1400L, GameState.language)).append('\n')
								.append("monet").toString();
					}
					if (GameState.language == 10) {
						text = new StringBuffer().append(GLLib.formatAmount(1400L, GameState.language)).append('\n')
								.append("\u043c\u043e\u043d\u0435\u0442").toString();
					}
					drawTextEntry(g, x, y, z, draw_list[index], new StringBuffer().append(text).toString());
				} else if (code == 45) {
					draw_list[index][11] = -1;
					String text = new StringBuffer().append(GLLib.formatAmount(8400L, GameState.language)).append('\n')
							.append(GameState.getText(16386)).toString();
					if (GameState.language == 12) {
						text = new StringBuffer().append(GLLib.formatAmount(8400L, GameState.language)).append('\n')
								.append("monet").toString();
					}
					if (GameState.language == 10) {
						text = new StringBuffer().append(GLLib.formatAmount(8400L, GameState.language)).append('\n')
								.append("\u043c\u043e\u043d\u0435\u0442").toString();
					}
					drawTextEntry(g, x, y, z, draw_list[index], new StringBuffer().append(text).toString());
				}
				if (code == 4113) {
					draw_list[index][11] = -1;
					String text = new StringBuffer().append(GLLib.formatAmount(16800L, GameState.language)).append('\n')
							.append(GameState.getText(16386)).toString();
					if (GameState.language == 12) {
						text = new StringBuffer().append(GLLib.formatAmount(16800L, GameState.language)).append('\n')
								.append("monet").toString();
					}
					if (GameState.language == 10) {
						text = new StringBuffer().append(GLLib.formatAmount(16800L, GameState.language)).append('\n')
								.append("\u043c\u043e\u043d\u0435\u0442").toString();
					}
					drawTextEntry(g, x, y, z, draw_list[index], new StringBuffer().append(text).toString());
					break;
				}
				if (code == 4114) {
					draw_list[index][11] = -1;
					String text = new StringBuffer().append(GLLib.formatAmount(28000L, GameState.language)).append('\n')
							.append(GameState.getText(16386)).toString();
					if (GameState.language == 12) {
						text = new StringBuffer().append(GLLib.formatAmount(28000L, GameState.language)).append('\n')
								.append("monet").toString();
					}
					if (GameState.language == 10) {
						text = new StringBuffer().append(GLLib.formatAmount(28000L, GameState.language)).append('\n')
								.append("\u043c\u043e\u043d\u0435\u0442").toString();
					}
					drawTextEntry(g, x, y, z, draw_list[index], new StringBuffer().append(text).toString());
					break;
				}
				// Codes 38, 39, 4101, 4102, 8198 and 8199 read slots listOffset + 0 through + 5
				// and draw the base price only when that slot's price is nonzero. When
				// entriesLoaded is false the test fails and control goes on to the later checks
				// instead of stopping here.
				if (code == 38 && GameState.entriesLoaded) {
					draw_list[index][11] = -1;
					int[] basePrices = GameState.entryBasePrices;
					int offset = GameState.entryOffset;
					if (GameState.entryPrices[listOffset] != 0) {
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer("  ").append(GameState.entryBasePrices[listOffset]).toString());
					}
					// The pending timer is turned into seconds once and the flag cleared, so later
					// frames keep the stored value; 125000 ms elapsed becomes formatTime(125).
					if (GameState.timerPending) {
						GameState.timerElapsed = GLLib.currentTime() - GameState.timerStart;
						GameState.setStringParam(108494, GameState.formatTime(GameState.timerElapsed / 1000L));
						GameState.timerPending = false;
					}
					break;
				}
				if (code == 39 && GameState.entriesLoaded) {
					draw_list[index][11] = -1;
					int[] basePrices = GameState.entryBasePrices;
					int offset = GameState.entryOffset;
					if (GameState.entryPrices[listOffset + 1] != 0) {
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 1]).toString());
					}
					break;
				}
				if (code == 4101 && GameState.entriesLoaded) {
					draw_list[index][11] = -1;
					int[] basePrices = GameState.entryBasePrices;
					int offset = GameState.entryOffset;
					if (GameState.priceMode() == 1) {
						String text = GameState.priceTextAlt;
					}
					if (GameState.entryPrices[listOffset + 2] != 0) {
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 2]).toString());
					}
					break;
				}
				if (code == 4102 && GameState.entriesLoaded) {
					draw_list[index][11] = -1;
					int[] basePrices = GameState.entryBasePrices;
					int offset = GameState.entryOffset;
					if (GameState.entryPrices[listOffset + 3] != 0) {
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 3]).toString());
					}
					break;
				}
				if (code == 8198 && GameState.entriesLoaded) {
					draw_list[index][11] = -1;
					int[] basePrices = GameState.entryBasePrices;
					int offset = GameState.entryOffset;
					if (GameState.entryPrices[listOffset + 4] != 0) {
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 4]).toString());
					}
					break;
				}
				if (code == 8199 && GameState.entriesLoaded) {
					draw_list[index][11] = -1;
					if (GameState.entryPrices[listOffset + 5] != 0) {
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 5]).toString());
					}
					break;
				}
				// Codes 8224-8229 show the price for slot listOffset + 0 to 5 when it is nonzero,
				// adding the overlay only for positive prices. A zero price falls back to the base
				// price with two leading spaces.
				if (code == 8224) {
					if (GameState.entryPrices[listOffset] != 0) {
						String text = new StringBuffer().append(GameState.entryPrices[listOffset]).toString();
						drawTextEntry(g, x, y, z, draw_list[index], text);
						if (GameState.entryPrices[listOffset] > 0) {
							drawTextOverlay(g, GameState.entryPrices[listOffset], text, draw_list[index], false);
						}
						break;
					}
					drawTextEntry(g, x, y, z, draw_list[index],
							new StringBuffer("  ").append(GameState.entryBasePrices[listOffset]).toString());
					break;
				}
				if (code == 8225) {
					if (GameState.entryPrices[listOffset + 1] != 0) {
						String text = new StringBuffer().append(GameState.entryPrices[listOffset + 1]).toString();
						drawTextEntry(g, x, y, z, draw_list[index], text);
						if (GameState.entryPrices[listOffset + 1] > 0) {
							drawTextOverlay(g, GameState.entryPrices[listOffset + 1], text, draw_list[index], false);
						}
						break;
					}
					drawTextEntry(g, x, y, z, draw_list[index],
							new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 1]).toString());
					break;
				}
				if (code == 8226) {
					if (GameState.entryPrices[listOffset + 2] != 0) {
						String text = new StringBuffer().append(GameState.entryPrices[listOffset + 2]).toString();
						drawTextEntry(g, x, y, z, draw_list[index], text);
						if (GameState.entryPrices[listOffset + 2] > 0) {
							drawTextOverlay(g, GameState.entryPrices[listOffset + 2], text, draw_list[index], false);
						}
						break;
					}
					drawTextEntry(g, x, y, z, draw_list[index],
							new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 2]).toString());
					break;
				}
				if (code == 8227) {
					if (GameState.entryPrices[listOffset + 3] != 0) {
						String text = new StringBuffer().append(GameState.entryPrices[listOffset + 3]).toString();
						drawTextEntry(g, x, y, z, draw_list[index], text);
						if (GameState.entryPrices[listOffset + 3] > 0) {
							drawTextOverlay(g, GameState.entryPrices[listOffset + 3], text, draw_list[index], false);
						}
						break;
					}
					drawTextEntry(g, x, y, z, draw_list[index],
							new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 3]).toString());
					break;
				}
				if (code == 8228) {
					if (GameState.entryPrices[listOffset + 4] != 0) {
						String text = new StringBuffer().append(GameState.entryPrices[listOffset + 4]).toString();
						drawTextEntry(g, x, y, z, draw_list[index], text);
						if (GameState.entryPrices[listOffset + 4] > 0) {
							drawTextOverlay(g, GameState.entryPrices[listOffset + 4], text, draw_list[index], false);
						}
						break;
					}
					drawTextEntry(g, x, y, z, draw_list[index],
							new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 4]).toString());
					break;
				}
				if (code == 8229) {
					if (GameState.entryPrices[listOffset + 5] != 0) {
						String text = new StringBuffer().append(GameState.entryPrices[listOffset + 5]).toString();
						drawTextEntry(g, x, y, z, draw_list[index], text);
						if (GameState.entryPrices[listOffset + 5] > 0) {
							drawTextOverlay(g, GameState.entryPrices[listOffset + 5], text, draw_list[index], false);
						}
						break;
					}
					drawTextEntry(g, x, y, z, draw_list[index],
							new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 5]).toString());
					break;
				}
				if (code != 8240 && code != 8241 && code != 8242 && code != 8243 && code != 8244 && code != 8245) {
					if (code != 8202 && code != 8203 && code != 8204 && code != 8205 && code != 8206 && code != 8207) {
						if (code == 46) {
							draw_list[index][11] = -1;
							String text = new StringBuffer().append(GameState.packAmount(4)).append(" ")
									.append(GameState.getText(16385)).toString();
							if (GameState.language == 12) {
								text = new StringBuffer().append(GameState.packAmount(4)).append(" got\u00f3wki").toString();
							}
							String label = GameState.language == 10
									? new StringBuffer().append(GameState.packAmount(4))
											.append(" \u0431\u0430\u043d\u043a\u043d\u043e\u0442").toString()
									: text;
							drawTextEntry(g, x, y, z, draw_list[index], label);
							break;
						}
						if (code == 47) {
							draw_list[index][11] = -1;
							String text = new StringBuffer().append(GameState.packAmount(6)).append(" ")
									.append(GameState.getText(16385)).toString();
							if (GameState.language == 12) {
								text = new StringBuffer().append(GameState.packAmount(6)).append(" got\u00f3wki").toString();
							}
							String label = GameState.language == 10
									? new StringBuffer().append(GameState.packAmount(6))
											.append(" \u0431\u0430\u043d\u043a\u043d\u043e\u0442").toString()
									: text;
							drawTextEntry(g, x, y, z, draw_list[index], label);
							break;
						}
						if (code == 4115) {
							draw_list[index][11] = -1;
							String text = new StringBuffer().append(GameState.packAmount(11)).append(" ")
									.append(GameState.getText(16385)).toString();
							if (GameState.language == 12) {
								text = new StringBuffer().append(GameState.packAmount(11)).append(" got\u00f3wki").toString();
							}
							String label = GameState.language == 10
									? new StringBuffer().append(GameState.packAmount(11))
											.append(" \u0431\u0430\u043d\u043a\u043d\u043e\u0442").toString()
									: text;
							drawTextEntry(g, x, y, z, draw_list[index], label);
							break;
						}
						if (code == 4116) {
							draw_list[index][11] = -1;
							String text = new StringBuffer().append(GameState.packAmount(12)).append(" ")
									.append(GameState.getText(16385)).toString();
							if (GameState.language == 12) {
								text = new StringBuffer().append(GameState.packAmount(12)).append(" got\u00f3wki").toString();
							}
							String label = GameState.language == 10
									? new StringBuffer().append(GameState.packAmount(12))
											.append(" \u0431\u0430\u043d\u043a\u043d\u043e\u0442").toString()
									: text;
							drawTextEntry(g, x, y, z, draw_list[index], label);
							break;
						}
						if (code == 36) {
							if (GameState.entriesLoaded) {
								String text = GameState.entryTitles[listOffset] != null
										&& !GameState.entryTitles[listOffset].equals("")
												? GameState.entryLabels[GameState.entryOffset + listOffset]
												: "";
								drawTextEntry(g, x, y, z, draw_list[index], text);
							}
							break;
						}
						if (code == 37) {
							if (GameState.entriesLoaded) {
								drawTextEntry(g, x, y, z, draw_list[index],
										GameState.entryTitles[listOffset + 1] != null
												&& !GameState.entryTitles[listOffset + 1].equals("")
														? GameState.entryLabels[listOffset + 1 + GameState.entryOffset]
														: "");
							}
							break;
						}
						if (code == 4103) {
							drawTextEntry(g, x, y, z, draw_list[index],
									GameState.entryTitles[listOffset + 2] != null
											&& !GameState.entryTitles[listOffset + 2].equals("")
													? GameState.entryLabels[listOffset + 2 + GameState.entryOffset]
													: "");
							break;
						}
						if (code == 4104) {
							drawTextEntry(g, x, y, z, draw_list[index],
									GameState.entryTitles[listOffset + 3] != null
											&& !GameState.entryTitles[listOffset + 3].equals("")
													? GameState.entryLabels[listOffset + 3 + GameState.entryOffset]
													: "");
							break;
						}
						if (code == 8200) {
							drawTextEntry(g, x, y, z, draw_list[index],
									GameState.entryTitles[listOffset + 4] != null
											&& !GameState.entryTitles[listOffset + 4].equals("")
													? GameState.entryLabels[listOffset + 4 + GameState.entryOffset]
													: "");
							break;
						}
						if (code == 8201) {
							drawTextEntry(g, x, y, z, draw_list[index],
									GameState.entryTitles[listOffset + 5] != null
											&& !GameState.entryTitles[listOffset + 5].equals("")
													? GameState.entryLabels[listOffset + 5 + GameState.entryOffset]
													: "");
							break;
						}
						if (code == 34) {
							drawTextEntry(g, x, y, z, draw_list[index],
									GLLib.formatAmount(GameState.currentAmount, GameState.language));
							break;
						}
						if (code == 31) {
							String items = "";
							int selected = GameState.selectedEntry();
							if (selected != -1 && GameState.entryItems != null && GameState.entryItems[selected] != null) {
								for (int item = 0; item < GameState.entryItems[selected].length; item++) {
									String description = getItemDescription(
											GameState.itemIdOf(GameState.entryItems[selected][item]));
									items = new StringBuffer().append(items).append(" + ").append(description).toString();
								}
							}
							String text = GLLib.formatText(GameState.getText(16431), new String[] {
									GLLib.formatAmount(GameState.currentAmount, GameState.language), items });
							drawTextEntry(g, x, y, z, draw_list[index], text);
							break;
						}
						if (code == 8209) {
							int selected = GameState.selectedEntry();
							if (selected != -1 && GameState.entryItems != null && GameState.entryItems[selected] != null) {
								drawTextEntry(g, x, y, z, draw_list[index], null);
							}
							break;
						}
						// Codes 10-19 draw the digits 0 to 9.
						if (code >= 10 && code <= 19) {
							drawTextEntry(g, x, y, z, draw_list[index], new StringBuffer().append(code - 10).toString());
							break;
						}
						// Codes 26-30 draw stat names 0 to 4.
						if (code >= 26 && code <= 30) {
							String text = GameState.statName(code - 26);
							drawTextEntry(g, x, y, z, draw_list[index], text);
							break;
						}
						// Codes 69-94 draw the letters A to Z in order.
						if (code >= 69 && code <= 94) {
							String letter = "";
							switch (code) {
							case 69:
								letter = "A";
								break;
							case 70:
								letter = "B";
								break;
							case 71:
								letter = "C";
								break;
							case 72:
								letter = "D";
								break;
							case 73:
								letter = "E";
								break;
							case 74:
								letter = "F";
								break;
							case 75:
								letter = "G";
								break;
							case 76:
								letter = "H";
								break;
							case 77:
								letter = "I";
								break;
							case 78:
								letter = "J";
								break;
							case 79:
								letter = "K";
								break;
							case 80:
								letter = "L";
								break;
							case 81:
								letter = "M";
								break;
							case 82:
								letter = "N";
								break;
							case 83:
								letter = "O";
								break;
							case 84:
								letter = "P";
								break;
							case 85:
								letter = "Q";
								break;
							case 86:
								letter = "R";
								break;
							case 87:
								letter = "S";
								break;
							case 88:
								letter = "T";
								break;
							case 89:
								letter = "U";
								break;
							case 90:
								letter = "V";
								break;
							case 91:
								letter = "W";
								break;
							case 92:
								letter = "X";
								break;
							case 93:
								letter = "Y";
								break;
							case 94:
								letter = "Z";
								break;
							default:
								break;
							}
							drawTextEntry(g, x, y, z, draw_list[index], letter);
							break;
						}
						if (code == 40) {
							// Text id for the current result code.
							int textId;
							// Any result code not listed uses the same text as -1.
							switch (GameState.resultCode) {
							case -99999:
								textId = 16425;
								break;
							case -14:
								textId = 13530;
								break;
							case -10:
								textId = 13501;
								break;
							case -9:
								textId = 13500;
								break;
							case -7:
								textId = 13499;
								break;
							case -6:
								textId = 13498;
								break;
							case -5:
								textId = 13497;
								break;
							case -4:
								textId = 13496;
								break;
							case -2:
								textId = 13495;
								break;
							case -1:
								textId = 13494;
								break;
							case 7:
								textId = 16422;
								break;
							case 8:
								textId = 16423;
								break;
							case 30:
							case 40:
								textId = 16424;
								break;
							default:
								textId = 13494;
								break;
							}
							drawTextEntry(g, x, y, z, draw_list[index], GameState.getText(textId));
							break;
						}
						if (code == 43) {
							if (GameState.currentAmount > 0) {
								int amount = GameState.currentAmount;
							}
							String price;
							// In price mode 1 the main price text is used, falling back to the
							// alternate one when it is null; other modes show both joined by a
							// slash. A note, when present, becomes the second format parameter.
							if (GameState.priceMode() == 1) {
								price = GameState.priceText;
								if (price == null) {
									price = GameState.priceTextAlt;
								}
							} else {
								price = new StringBuffer().append(GameState.priceText).append("/")
										.append(GameState.priceTextAlt).toString();
							}
							String note = GameState.priceNote;
							if (note != null) {
								GameState engineRef = GloftLCEF.engine;
								String text = GLLib.formatText(GLLib.priceFormat(), new String[] { price, note });
								drawTextEntry(g, x, y, z, draw_list[index], text);
								break;
							}
							GameState engineRef = GloftLCEF.engine;
							String text = GLLib.formatText(GLLib.priceFormat(), new String[] { price });
							drawTextEntry(g, x, y, z, draw_list[index], text);
							break;
						}
						if (code >= 50 && code <= 53) {
							if (((Object[]) null).length > code - 50) {
								boolean highlighted = GameState.selectedOption == code - 50;
								short style = draw_list[index][8];
								if (highlighted) {
									draw_list[index][8] = 3;
								}
								drawTextEntry(g, x, y, z, draw_list[index],
										new StringBuffer().append(highlighted ? ">> " : "").append((String) null).toString());
								if (highlighted) {
									draw_list[index][8] = style;
								}
							}
							break;
						}
						if (code >= 54 && code <= 57) {
							if (((Object[]) null).length > code - 54) {
								boolean highlighted = GameState.selectedSecondOption == code - 54;
								short style = draw_list[index][8];
								if (highlighted) {
									draw_list[index][8] = 3;
								}
								drawTextEntry(g, x, y, z, draw_list[index],
										new StringBuffer().append(highlighted ? ">> " : "").append((String) null).toString());
								if (highlighted) {
									draw_list[index][8] = style;
								}
							}
							break;
						}
						if (code != 8256 && code != 8257 && code != 8258 && code != 8259 && code != 8260 && code != 8261) {
							if (code != 4144 && code != 4145 && code != 4146 && code != 4147 && code != 4148
									&& code != 4149) {
								if (code == 8210 && 1 == GameState.screenMode) {
									if (GameState.hasActiveEntry()) {
										drawTextEntry(g, x, y, z, draw_list[index], GameState.activeEntryText);
									}
									break;
								}
								if (code == 8211 && 1 == GameState.screenMode) {
									if (GameState.statusText != null && !GameState.statusText.equals("")) {
										drawTextEntry(g, x, y, z, draw_list[index], GameState.statusText);
									}
									break;
								}
								if (code == 60 && GameState.screenMode == 4 && GameState.isAlternateView()) {
									drawTextEntry(g, x, y, z, draw_list[index], GameState.getText(16439));
									break;
								}
								if (code != 61 && code != 62 && code != 63 && code != 64 && code != 65) {
									// Code 4118 draws nothing here.
									if (code != 4118) {
										if (code != 4150 && code != 4151 && code != 4152 && code != 4153
												&& code != 4154 && code != 4155) {
											if (code != 8262 && code != 8263 && code != 8264 && code != 8265
													&& code != 8266 && code != 8267) {
												// Since && binds tighter than ||, this skips 4160 in
												// screen modes 2 and 7, skips 4161 in every other
												// mode, and skips every remaining code in mode 11;
												// anything else draws with null text.
												if (code == 4160 && (GameState.screenMode == 2 || GameState.screenMode == 7)
														|| code == 4161 && GameState.screenMode != 2 && GameState.screenMode != 7
														|| GameState.screenMode == 11) {
													break;
												}
												drawTextEntry(g, x, y, z, draw_list[index], null);
												break;
											}
											int slot = code - 8262;
											if (GameState.entryPrices[slot + listOffset] > 0) {
												drawTextEntry(g, x, y, z, draw_list[index], null);
											}
											break;
										}
										int slot = code - 4150;
										if (GameState.entryTitles[slot + listOffset] != null
												&& !GameState.entryTitles[slot + listOffset].equals("")) {
											drawTextEntry(g, x, y, z, draw_list[index], null);
										}
									}
									break;
								}
								// Codes 61-65 map to bonus index listOffset + code - 60, so code
								// 61 with listOffset 0 asks for index 1. Nothing is drawn while an
								// entry is active or when no bonus text exists.
								if (!GameState.hasActiveEntry() && formatBonusText(listOffset + code - 61 + 1) != null) {
									drawTextEntry(g, x, y, z, draw_list[index], formatBonusText(listOffset + code - 61 + 1));
								}
								break;
							}
							// Codes 4144-4149 show the entry's bonus percent only when the entry
							// has a title; language 17 puts the sign before the localized number.
							// Drawing one clears drawDefaults.
							int slot = code - 4144;
							if (GameState.entryTitles[slot + listOffset] != null
									&& !GameState.entryTitles[slot + listOffset].equals("")) {
								String text = GameState.language == 17
										? new StringBuffer("%").append(GameState.localizeNumber(GameState.entryBonuses[slot + listOffset])).toString()
										: new StringBuffer().append(GameState.entryBonuses[slot + listOffset]).append("%").toString();
								drawTextEntry(g, x, y, z, draw_list[index], text);
								drawDefaults = false;
							}
							break;
						}
						// Shows the base price relative to the price as a whole percent: base *
						// 100 / price - 100 with integer division. Base 120 with price 100 gives
						// "+20%", base 90 gives "-10%", and base 1005 with price 1000 truncates to
						// 0 with no sign. The price > 0 test keeps the divisor nonzero. Language
						// 17 puts the percent sign first and the plus sign last.
						int slot = code - 8256;
						if (GameState.entryPrices[slot + listOffset] > 0) {
							String text;
							if (GameState.language == 17) {
								text = new StringBuffer("%")
										.append(GameState.localizeNumber(GameState.entryBasePrices[slot + listOffset] * 100
												/ GameState.entryPrices[slot + listOffset] - 100))
										.toString();
								if (GameState.entryBasePrices[slot + listOffset] * 100 / GameState.entryPrices[slot + listOffset] - 100 > 0) {
									text = new StringBuffer().append(text).append("+").toString();
								}
							} else {
								text = new StringBuffer()
										.append(GameState.entryBasePrices[slot + listOffset] * 100
												/ GameState.entryPrices[slot + listOffset] - 100)
										.append("%").toString();
								if (GameState.entryBasePrices[slot + listOffset] * 100 / GameState.entryPrices[slot + listOffset] - 100 > 0) {
									text = new StringBuffer("+").append(text).toString();
								}
							}
							drawTextEntry(g, x, y, z, draw_list[index], text);
							drawDefaults = false;
						}
						break;
					}
					// Codes 8202-8207 draw only when that slot has items, and clear drawDefaults
					// when they do.
					int slot = code - 8202;
					if (GameState.entryItems[slot + listOffset] != null) {
						drawTextEntry(g, x, y, z, draw_list[index], null);
						drawDefaults = false;
					}
					break;
				}
				// Codes 8240-8245 arrive here after every check above has been passed over; entry
				// is listOffset plus 0 to 5, so code 8243 with listOffset 6 reads entry 9. A
				// titled entry shows its title plus a second text pass, and an untitled one shows
				// its label at z - 15.
				int entry = listOffset + code - 8240;
				boolean hasTitle = GameState.entryTitles[entry] != null && !GameState.entryTitles[entry].equals("");
				drawTextEntry(g, x, y, hasTitle ? z : z - 15, draw_list[index],
						hasTitle ? GameState.entryTitles[entry] : GameState.entryLabels[entry]);
				if (hasTitle) {
					drawText(g, 0, hasTitle ? GameState.entryTitles[entry] : GameState.entryLabels[entry], draw_list[index],
							false, 22);
				}
				break;
			}
			case 25:
				if (GameState.isFlagSet(draw_list[index][14]) && GameState.screenMode != 11) {
					short code = draw_list[index][13];
					if (code == 33) {
						// Balances are capped at seven digits for cash and six for coins.
						int value = GameState.displayValue(GameState.cashBalance);
						if (value > 9999999) {
							value = 9999999;
						}
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer().append(GLLib.formatAmount(value, GameState.language)).toString());
						break;
					}
					if (code == 32) {
						int value = GameState.displayValue(GameState.coinBalance);
						if (value > 999999) {
							value = 999999;
						}
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer().append(GLLib.formatAmount(value, GameState.language)).toString());
					}
				}
				break;
			case 27:
				// Hidden rows: 4117 always, 4142 once entryOffset is within 3 of entryCount, 4141
				// at entryOffset 0, 8210 unless mode 1 with an active entry, 8213 without an
				// active entry, 8211 without status text, and 1 in modes 3, 6, 7 and 8.
				if (draw_list[index][16] == 4142 && GameState.entryOffset >= GameState.entryCount - 3
						|| draw_list[index][16] == 4117
						|| draw_list[index][16] == 4141 && GameState.entryOffset == 0
						|| (draw_list[index][16] == 8210 ? 1 != GameState.screenMode || !GameState.hasActiveEntry()
								: draw_list[index][16] == 8213 ? !GameState.hasActiveEntry()
										: draw_list[index][16] == 8211 && GameState.statusText == null)
						|| draw_list[index][16] == 1 && (GameState.screenMode == 3 || GameState.screenMode == 6
								|| GameState.screenMode == 7 || GameState.screenMode == 8)) {
					break;
				}

				if (draw_list[index][16] == 4117) {
					if (GameState.screenMode != 11 && GameState.screenMode != 14 && GameState.screenMode != 3) {
						draw_list[index][12] = 2;
						draw_list[index][13] = 4;
					} else {
						draw_list[index][12] = 0;
						draw_list[index][13] = 3;
						disabledActionShown = true;
					}
				}

				// Rows 61-65 in screen mode 1 draw only when no entry is active and a bonus text
				// exists for listOffset + code - 60; all other rows pass this test.
				if (draw_list[index][16] != 61 && draw_list[index][16] != 62 && draw_list[index][16] != 63
						&& draw_list[index][16] != 64 && draw_list[index][16] != 65
						|| GameState.screenMode != 1
						|| !GameState.hasActiveEntry() && formatBonusText(draw_list[index][16] + listOffset - 61 + 1) != null) {
					int flagLow = draw_list[index][17] & ~0xf000;
					int flagBank = draw_list[index][17] & 0xf000;
					// The same flag rule as text rows, read from slot 17; rows 4141 and 4142 also
					// draw only in mode 1.
					if (!GameState.isFlagSet(draw_list[index][17]) && (flagLow != 0 || flagBank != GameState.flagBank())
							|| (draw_list[index][16] == 4141 || draw_list[index][16] == 4142) && GameState.screenMode != 1) {
						break;
					}
					if (draw_list[index][16] == 4143) {
						// Row 4143 appears only in mode 1, with exactly 6 entries, and while
						// drawDefaults is still true. This method never sets drawDefaults back to
						// true, so once a percent, bonus or item row clears it, 4143 stays hidden.
						if (GameState.screenMode != 1 || !drawDefaults || GameState.entryCount != 6) {
							break;
						}
						// The frame is written through drawLists[x][index], which is this row only
						// when draw_list is drawLists[x].
						drawLists[x][index][7] = 14;
					} else if (draw_list[index][16] != 8256 && draw_list[index][16] != 8257
							&& draw_list[index][16] != 8258 && draw_list[index][16] != 8259
							&& draw_list[index][16] != 8260 && draw_list[index][16] != 8261) {
						if (draw_list[index][16] != 4144 && draw_list[index][16] != 4145
								&& draw_list[index][16] != 4146 && draw_list[index][16] != 4147
								&& draw_list[index][16] != 4148 && draw_list[index][16] != 4149) {
							if (draw_list[index][16] == 12288 || draw_list[index][16] == 12289
									|| draw_list[index][16] == 12290 || draw_list[index][16] == 12291
									|| draw_list[index][16] == 12292 || draw_list[index][16] == 12293) {
								// Rows 12288-12293 pick their frame from the entry type at
								// listOffset + 0 to 5. Types 1 to 6, or 9010 to 9020 in steps of
								// 2, give frames 4, 8, 9, 10, 11 and 12; any other type leaves
								// slot 7 unchanged.
								int entry = draw_list[index][16] + listOffset - 12288;
								switch (GameState.entryTypes[entry]) {
								case 1:
								case 9010:
									drawLists[x][index][7] = 4;
									break;
								case 2:
								case 9012:
									drawLists[x][index][7] = 8;
									break;
								case 3:
								case 9014:
									drawLists[x][index][7] = 9;
									break;
								case 4:
								case 9016:
									drawLists[x][index][7] = 10;
									break;
								case 5:
								case 9018:
									drawLists[x][index][7] = 11;
									break;
								case 6:
								case 9020:
									drawLists[x][index][7] = 12;
									break;
								default:
									break;
								}
							}
						} else {
							// Rows 4144-4149 and 8256-8261 draw only in mode 1 and only when their
							// slot has a title or a positive price, the same rules as the matching
							// text rows.
							if (GameState.screenMode != 1) {
								break;
							}
							int slot = draw_list[index][16] - 4144;
							if (GameState.entryTitles[slot + listOffset] == null
									|| GameState.entryTitles[slot + listOffset].equals("")) {
								break;
							}
						}
					} else {
						if (GameState.screenMode != 1) {
							break;
						}
						int slot = draw_list[index][16] - 8256;
						if (GameState.entryPrices[slot + listOffset] <= 0) {
							break;
						}
					}

					// In mode 6, offset starts at y and drops by 60 per pending item name; the
					// action is drawn there, then each item sprite advances offset by its frame
					// width plus 20. Two names with y 400 put the action at 280. The sprite id is
					// the item's slot plus 53.
					if (draw_list[index][16] == 8208 && GameState.screenMode == 6) {
						GameState engineRef = GloftLCEF.engine;
						if (GLLib.pendingItemNames() != null) {
							GameState engineRef2 = GloftLCEF.engine;
							String[] names = GLLib.pendingItemNames();
							int offset = y;
							for (int n = 0; n < names.length; n++) {
								offset -= 60;
							}
							drawAction(g, x, offset, z, draw_list[index]);
							for (int n = 0; n < names.length; n++) {
								int spriteId = slotOfItem(GameState.itemIdOf(names[n])) + 53;
								// A missing sprite entry or frame returns from the whole method,
								// so later rows in the list are not drawn on this pass.
								if (spriteTable[spriteId] == null) {
									GLLib.debugLog(new StringBuffer("GUI sprite1 null draw_spriteid ").append(spriteId)
											.toString());
									return;
								}
								if (spriteTable[spriteId][0] == null) {
									GLLib.debugLog(new StringBuffer("GUI sprite2 null draw_spriteid ").append(spriteId)
											.toString());
									// A missing first layer is loaded on demand before its sprite
									// is read.
									loadSprite(spriteId, 1);
								}
								SpriteFrame sprite = spriteTable[spriteId][0].getSprite();
								if (sprite == null) {
									GLLib.debugLog(new StringBuffer("GUI sprite3 null draw_spriteid ").append(spriteId)
											.toString());
									return;
								}
								short frame = draw_list[index][7];
								offset += sprite.frameWidth(frame) + 20;
								sprite.paintFrame(g, frame, draw_list[index][1] + offset,
										draw_list[index][2] + z + (sprite.frameHeight(frame) >> 1), 0);
							}
							break;
						}
						drawAction(g, x, y, z, draw_list[index]);
						break;
					}
					// Rows 8202-8207 draw only when the item array exists and that slot has items.
					if (draw_list[index][16] != 8202 && draw_list[index][16] != 8203 && draw_list[index][16] != 8204
							&& draw_list[index][16] != 8205 && draw_list[index][16] != 8206
							&& draw_list[index][16] != 8207) {
						drawAction(g, x, y, z, draw_list[index]);
						break;
					}
					int slot = draw_list[index][16] - 8202;
					if (GameState.entryItems != null && GameState.entryItems[slot + listOffset] != null) {
						drawAction(g, x, y, z, draw_list[index]);
					}
				}
				break;
			case 28:
				// Rows 4097 and 4098 are never drawn here.
				if (draw_list[index][16] != 4097 && draw_list[index][16] != 4098) {
					// Outside sms_2d and http_2d billing, row 41 is hidden by setting slot 10 to
					// 0; every other row starts with slot 10 at 1.
					if (draw_list[index][16] == 41 && GloftLCEF.engine.billingType(0) != null
							&& !GloftLCEF.engine.billingType(0).equals("sms_2d")
							&& !GloftLCEF.engine.billingType(0).equals("http_2d")) {
						draw_list[index][10] = 0;
						break;
					}
					draw_list[index][10] = 1;
					// Row 67 follows scroll and pending state. At the top with nothing pending it
					// is hidden. At the top with a pending entry it uses frame 21 with slots 10
					// and 14 at 0. Scrolled with nothing pending it uses frame 2 with slots 10 and
					// 14 at 1 and 2. Scrolled with a pending entry leaves slots 7 and 14 as an
					// earlier frame set them.
					if (draw_list[index][16] == 67) {
						if (listOffset == 0 && GameState.pendingEntry == -1) {
							draw_list[index][10] = 0;
							break;
						}
						if (listOffset == 0 && GameState.pendingEntry != -1) {
							draw_list[index][7] = 21;
							draw_list[index][10] = 0;
							draw_list[index][14] = 0;
						} else if (listOffset > 0 && GameState.pendingEntry == -1) {
							draw_list[index][7] = 2;
							draw_list[index][10] = 1;
							draw_list[index][14] = 2;
						}
					}

					// In mode 4 the alternate view hides rows 8 and 9, and the normal view hides
					// row 58.
					if (GameState.screenMode == 4 && (draw_list[index][16] == 9 || draw_list[index][16] == 8)
							&& GameState.isAlternateView()
							|| GameState.screenMode == 4 && draw_list[index][16] == 58 && !GameState.isAlternateView()) {
						break;
					}

					int flagLow = draw_list[index][17] & ~0xf000;
					int flagBank = draw_list[index][17] & 0xf000;
					if (!GameState.isFlagSet(draw_list[index][17]) && (flagLow != 0 || flagBank != GameState.flagBank())) {
						break;
					}

					if (draw_list[index][16] == 41 && (GloftLCEF.engine.billingType(0).equals("sms_2d")
							|| GloftLCEF.engine.billingType(0).equals("http_2d"))) {
						String cash = GLLib.getRecordValue(0, "Cash", "", 0);
						if (cash != null && !cash.equals("")) {
							// The cash label's y moves by half the width of frame 2 of the row's
							// sprite under the same condition that hides row 67.
							drawSpriteLabelEntry(g, x,
									listOffset == 0 && GameState.pendingEntry == -1
											? y + spriteTable[draw_list[index][5]][0].getSprite().frameWidth(2) / 2
											: y,
									z, draw_list[index], -1, -1, -1, GameState.toDisplayText(cash));
						}
						break;
					}

					if (draw_list[index][16] == 8212) {
						// The reward label is shown only for a positive count.
						if (GameState.rewardCount > 0) {
							drawSpriteLabelEntry(g, x, y, z, draw_list[index], -1, -1, -1,
									GLLib.replaceParam(GameState.getText(16440), String.valueOf(GameState.rewardCount)));
						}
						break;
					}

					if (draw_list[index][16] == 67) {
						if (!GloftLCEF.engine.billingType(0).equals("sms_2d")
								&& !GloftLCEF.engine.billingType(0).equals("http_2d")) {
							// Outside sms_2d and http_2d billing, row 67 is drawn with y reduced
							// by half the width of frame 2.
							drawSwitchAction(g, x, y - spriteTable[draw_list[index][5]][0].getSprite().frameWidth(2) / 2, z,
									draw_list[index]);
							break;
						}
						drawSwitchAction(g, x, y, z, draw_list[index]);
						break;
					}
					drawSwitchAction(g, x, y, z, draw_list[index]);
				}
				break;
			default:
				break;
			}
		}
	}
}
