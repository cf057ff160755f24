package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import javax.microedition.b.ac;

/**
 * Paints HUD draw lists and maps touches on them to game actions. Element field 0 holds the type,
 * and the draw and hit routines switch on it.
 */
public final class HudRenderer implements Flags, LayoutConstants
{
	/**
	 * Indexed as [group][element][field]. Groups are cleared by releaseScene.
	 */
	public static  short[][][]		drawLists				= null;								// array containing draw lists for all element groups
	public static boolean			menuActive;													// while set, touches are routed to the menu handler
	public static int[]				drawOrder;													// item groups (item id / 100) with a string table
	/**
	 * Parallel to drawOrder: entry i of itemIds, slotCounts and itemOffsets belong to group
	 * drawOrder[i]. slotCounts[i] must not exceed itemIds[i].length.
	 */
	private static short[][]		itemIds;													// item ids per group
	private static short[]			slotCounts;													// number of items per group
	private static short[]			itemOffsets;												// string offset per group
	
	public static void runSceneActions(int displaySetIndex, int dispSetTX, int dispSetTY, int dispSetTW) {
		// Wrapper passing -1 for all three trailing values and no text.
		showMessageBox(displaySetIndex, dispSetTX, dispSetTY, dispSetTW, -1, -1, -1, null);
	}
	
	/** Draws an action element with default animation values. */
	private static void drawAction(ac g, int x, int y, int w, short[] data)
	{
		drawAction(g, x, y, w, data, -1, -1, -1);
	}
	
	private static void drawActions(ac g, int x, int y, int w, short[][] drawList)
	{
		// A null list draws nothing.
		if (drawList == null) {}
		else
		{
			for(int e=0; e<drawList.length; e++)
			{
				switch (drawList[e][0])
				{
					case 21:
						drawItem(g, x, y, w, drawList[e]);
						break;
					case 22:
						drawSprite(g, x, y, w, drawList[e]);
						break;
					case 23:
						drawImageElement(g, x, y, w, drawList[e]);
						break;
					case 24:
						drawTextEntry(g, x, y, w, drawList[e], null);
						break;
					case 27:
						drawAction(g, x, y, w, drawList[e]);
						break;
					default:
						break;
				}
			}
		}
	}
	
	private static boolean handleActions(int tX, int tY, int tW, short [][] drawList, int states, boolean triggerAction)
	{
		if (drawList == null)
			return false;
		
		if(menuActive == true)
		{
			// While the menu is active, the draw list is not consulted. The touch is always
			// consumed (true), and the purchase runs only when the state check returns 3.
			if (evaluateTouchState(36, tY, tW, states, triggerAction) == 3)
			{
				Device.changeWeapon(Device.currentIndex);
				GameState2.purchase(Device.stats[Device.currentIndex][31]);
				Device.setPaused(false);
			}
			return true;
		}
		else
		{
			// Draw methods paint elements in index order, so scanning from the end tests the
			// topmost element first. A hit stops the scan before elements painted underneath.
			for (int i = drawList.length-1 ; i >= 0; i--)	// last elements are checked first
			{
				switch (drawList[i][0])
				{
					case 28:
					case 27:
						short actionId = drawList[i][7];
						short go2Scene = drawList[i][5];
						if(go2Scene == 38 && actionId == 37)
						{
							// Action 37 toward scene 38 is ignored while stat 31 is zero or less,
							// or stat 1 equals 5. The break only leaves the switch, so earlier
							// elements are still tested.
							if (Device.stats[Device.currentIndex][31]<=0 || Device.stats[Device.currentIndex][1] == 5)
								break;
						}
						if(go2Scene == 38)
						{
							if(checkEventHit(tX, tY, tW, drawList[i], states, true))
							{
								// With triggerAction false the caller only asks whether the touch
								// lands on a control. Report the hit with no side effects.
								if(!triggerAction)
									return true;
								if(actionId == 7){
									Device.setPaused(false);
									GameState2.playSound(16, 1);
								}
								else if(actionId == 37)
								{
									if(GameState2.getAmount(GameState2.currencyType)>=Device.stats[Device.currentIndex][31])
									{
										Device.changeWeapon(Device.currentIndex);
										GameState2.purchase(Device.stats[Device.currentIndex][31]);
										Device.setPaused(false);
										if(Flags.SOUND_ENABLED)
											GameState2.playSound(23, 1);
									}
									else{
										// Purchase is called here too, with the same stat 31
										// price, when the balance is below it.
										GameState2.purchase(Device.stats[Device.currentIndex][31]);
										if(Flags.SOUND_ENABLED)
											GameState2.playSound(23, 1);
									}
								}
								return true;
							}
						}
						else if(go2Scene == 8 && (actionId == 0 || actionId == 1))
						{
							short slot = drawList[i][16];
							int itemid = Device.getItemInSlot(Device.currentIndex, slot);
							// Slot value -2 makes the element inert. -1 is an empty slot, and
							// -1/100 is 0 in Java integer division, so the shop opens on group 0
							// with nothing selected.
							if(itemid!=-2)
							{
								if(checkEventHit(tX, tY, tW, drawList[i], states, true))
								{
									if(!triggerAction)
										return true;
									// A hit on a slot at or beyond stat 9 returns false. The
									// caller then sees no hit, and no earlier element is tested.
									if (Device.stats[Device.currentIndex][9]<=slot)
										return false;
									if(itemid>=0)
									{
										Device.setPaused(true);
										GameState2.playSound(23, 1);
										// itemid/100 selects the shop group, for example 305 opens
										// group 3 with item 305.
										openShop(itemid/100, itemid, true);
										GameState2.pendingInput = false;
									}
									else if(itemid==-1)//Empty slot
									{
										Device.setPaused(true);
										GameState2.playSound(23, 1);
										openShop(itemid/100, -1, true);
										GameState2.pendingInput = false;
									}
									return true;
								}
							}
						}
						break;
					case 20:
						// Type 20 only reports a hit during a query. While triggering, the scan
						// goes on to earlier elements.
						if(checkHit(tX, tY, tW, drawList[i], states) && !triggerAction)
							return true;
						break;
				}
			}
		}
		return false;
	}
	
	public static void runShortSceneActions(int displaySetIndex, int dispSetTX, int dispSetTY, int dispSetTW) {
		showShortMessage(displaySetIndex, dispSetTX, dispSetTY, 0, -1, null);
	}
	
	private static void drawSwitchAction(ac g, int x, int y, int w, short[] data){
		drawActionWithText(g, x, y, w, data, -1, -1, -1, null);
	}
	
	private static void drawSwitchActions(ac g, int x, int y, int w, short[][] drawList)
	{
		if (drawList == null) {}
		else
		{
			for(int e=0; e<drawList.length; e++)
			{
				switch (drawList[e][0])
				{
					case 21:
						// Visibility flag: 1 hides the element in altMode and 2 hides it outside
						// altMode. Any other value always draws. The flag sits in field 11 for
						// type 21, 12 for 22 and 23, 14 for 24 and 25, and 17 for 27 and 28.
						if (drawList[e][11] == 1 && GameState2.altMode ||
							 drawList[e][11] == 2 && !GameState2.altMode) {}
						else
							drawItem(g, x, y, w, drawList[e]);
						break;
					case 22:
						if (drawList[e][12] == 1 && GameState2.altMode ||
							 drawList[e][12] == 2 && !GameState2.altMode) {}
						else
							drawSprite(g, x, y, w, drawList[e]);
						break;
					case 23:
						if (drawList[e][12] == 1 && GameState2.altMode ||
							 drawList[e][12] == 2 && !GameState2.altMode) {}
						else
							drawImageElement(g, x, y, w, drawList[e]);
						break;
					case 24:
						if (drawList[e][14] == 1 && GameState2.altMode ||
							 drawList[e][14] == 2 && !GameState2.altMode) {}
						else
						{
							switch (drawList[e][13])
							{
								case 0:		// normal text
									// Blinks on 8-frame halves: frames 0 to 7 draw, 8 to 15 do
									// not, 16 to 23 draw again.
									if (!GameState2.altMode && (GameState2.frameCounter / 8) % 2 == 0)
										drawTextEntry(g, x, y, w, drawList[e], null);
									break;
								case 10:
									if (GameState2.altMode && GameState2.floatingTexts != null){
										for (int i=0;i<GameState2.floatingTexts.length;i++){
											if (GameState2.floatingTexts[i]!=null && GameState2.floatingTexts[i][0]==1){
												int [] p=GameState2.getAnchor(GameState2.floatingTexts[i][1],true);
												// The anchor of each floating text is offset by the
												// y and w arguments. The first coordinate goes
												// through toLogicalX. Here the second is passed as
												// is, while cases 11 and 13 pass it through
												// toLogicalY.
												drawTextEntry(g, x, toLogicalX(p[0] + y), p[1] + GameState2.floatingTexts[i][2] + w, drawList[e], null);
											}
										}
									}
									break;
								case 11:
									if (GameState2.altMode && GameState2.floatingTexts != null){
										for (int i=0;i<GameState2.floatingTexts.length;i++){
											if (GameState2.floatingTexts[i]!=null && GameState2.floatingTexts[i][0]==2){
												int [] p=GameState2.getAnchor(GameState2.floatingTexts[i][1],false);
												drawTextEntry(g, x, toLogicalX(p[0] + y), toLogicalY(p[1] + GameState2.floatingTexts[i][2] + w), drawList[e], null);
											}
										}
									}
									break;
								case 12:
									if (GameState2.altMode && (GameState2.frameCounter / 8) % 2 == 0)
										drawTextEntry(g, x, y, w, drawList[e], null);
									break;
									
								case 13:
									if (GameState2.altMode && GameState2.floatingTexts != null){
											for (int i=0;i<GameState2.floatingTexts.length;i++){
												if (GameState2.floatingTexts[i]!=null && GameState2.floatingTexts[i][0]==3){
													int [] p=GameState2.getAnchor(GameState2.floatingTexts[i][1],false);
													// The text is the label picked by field 11 followed
													// by " -1".
													drawTextEntry(g, x, toLogicalX(p[0] + y), toLogicalY(p[1] + GameState2.floatingTexts[i][2] + w), drawList[e], GameState2.getLabel(drawList[e][11])+" -1");
												}
										}
									}
									break;
								default:
									drawTextEntry(g, x, y, w, drawList[e], null);
									break;
							}
						}
						break;
					case 25:
						if (drawList[e][14] == 1 && GameState2.altMode ||
							 drawList[e][14] == 2 && !GameState2.altMode) {}
						else
						{
							drawLabel(g, x, y, w, drawList[e], GameState2.counterValue + "");
						}
						break;
					case 27:
						// Type 27 elements with field 16 equal to 1000 are also hidden outside
						// altMode.
						if (drawList[e][17] == 1 && GameState2.altMode ||
							 drawList[e][17] == 2 && !GameState2.altMode ||
							 drawList[e][16] == 1000 && !GameState2.altMode) {}
						else
							drawAction(g, x, y, w, drawList[e]);
						break;
					case 28:
						if (drawList[e][17] == 1 && GameState2.altMode ||
							 drawList[e][17] == 2 && !GameState2.altMode) {}
						else
							drawSwitchAction(g, x, y, w, drawList[e]);
							break;
					default:
						break;
				}
			}
		}
	}
	
	private static boolean checkTrigger(int tX, int tY, int tW, short [][] drawList, int states, boolean triggerAction){
		// Returns true when the touch is consumed. The menu branch always returns true, whatever
		// evaluateTouchState reports. A null list returns false.
		boolean result = true;
		if(menuActive == true)
		{
			evaluateTouchState(36, tY, tW, states, triggerAction);
		}
		else
		{
			if (drawList == null)
			{
				result = false;
			}
			else
			{
				// Same topmost-first order as the other hit routines.
				for (int i = drawList.length-1 ; i >= 0; i--)	// last elements are checked first
				{
					switch (drawList[i][0])
					{
						case 28:
						case 27:
							// In proMode, elements with field 16 equal to 1 are not hit-tested.
							if (drawList[i][16] == 1 && GameState2.proMode){
								break;
							}
							if(checkEventHit(tX, tY, tW, drawList[i], states, true))
							{
								if(!triggerAction)
									return result;
								short actionId = drawList[i][7];
								if(actionId == 4){
									Device.resume();
									GameState2.playSound(35, 1);
								}
								
								if(actionId == 59)
								{
									GameState2.playSound(23, 1);
									if (GameState2.isAvailable())
									{
										if (GameState2.isUnlocked(1))
											GameState2.proceedFromScene();
										else
											GameState2.handleLocked();
									}
									else
										showMessage(1, 13437, true);
									
									return result;
								}
								// Any hit consumes the touch, even when its action id has no
								// handler here.
								return result;
							}
							break;
					}
				}
				result = false;
			}
		}
		return result;
		
	}
	
	private static void drawActionsBasic(ac g, int x, int y, int w, short[][] drawList)
	{
		if (drawList == null) {}
		else
		{
			for(int e=0; e<drawList.length; e++)
			{
				switch (drawList[e][0])
				{
					case 21:
						drawItem(g, x, y, w, drawList[e]);
						break;
					case 22:
						drawSprite(g, x, y, w, drawList[e]);
						break;
					case 23:
						drawImageElement(g, x, y, w, drawList[e]);
						break;
					case 24:
						drawTextEntry(g, x, y, w, drawList[e], null);
						break;
					case 27:
						drawAction(g, x, y, w, drawList[e]);
						break;
					default:
						break;
				}
			}
		}
	}
	
	private static boolean checkActionsHit(int tX, int tY, int tW, short [][] drawList, int states, boolean triggerAction){
		boolean result = true;
		if (drawList == null)
		{
			result = false;
		}
		else
		{
			for (int i = drawList.length-1 ; i >= 0; i--)	// last elements are checked first
			{
				switch (drawList[i][0])
				{
					case 27:
						if(checkEventHit(tX, tY, tW, drawList[i], states, true))
							return result;
						break;
					case 28:
						if(checkEventHit(tX, tY, tW, drawList[i], states, true))
						{
							// A type 28 hit is consumed in both modes. handleButton runs only when
							// triggering and the action id is 4.
							if(triggerAction && drawList[i][7] == 4)
							{
								GameState2.handleButton(tX, drawList[i][0], drawList[i][17]);
								GameState2.playSound(35, 1);
							}
							return result;
						}
						break;
					case 24:
						if(selectAt(tX, tY, tW, drawList[i], states))
							return result;
						break;
					case 23:
						if(checkHoverItem(tX, tY, tW, drawList[i], states))
							return result;
						break;
				}
			}
			// No element matched, so the touch falls through to the caller.
			result = false;
		}
		return result;
	}
	
	/**
	 * drawLists[i] must be non-null, or the loop throws. When u is set, the one-argument
	 * releaseScene runs before the entries are cleared.
	 */
	public static void releaseScene(int i, boolean u) {
		if (u)
			releaseScene(i);
		for (int n = 0; n < drawLists[i].length; n++)
		{
			if (drawLists[i][n] != null)
				drawLists[i][n] = null;
			drawLists[i][n] = null;
		}
		drawLists[i] = null;
	}
	
	private static void drawActionsFiltered(ac g, int x, int y, int w, short[][] drawList)
	{
		if (drawList == null) {}
		else
		{
			for(int e=0; e<drawList.length; e++)
			{
				switch (drawList[e][0])
				{
					case 21:
						if (drawList[e][11] == 1 && GameState2.altMode ||
							 drawList[e][11] == 2 && !GameState2.altMode) {}
						else
							drawItem(g, x, y, w, drawList[e]);
						break;
					case 22:
						if (drawList[e][12] == 1 && GameState2.altMode ||
							 drawList[e][12] == 2 && !GameState2.altMode) {}
						else
							drawSprite(g, x, y, w, drawList[e]);
						break;
					case 23:
						if (drawList[e][12] == 1 && GameState2.altMode ||
							 drawList[e][12] == 2 && !GameState2.altMode) {}
						else
							drawImageElement(g, x, y, w, drawList[e]);
						break;
					case 24:
						if (drawList[e][14] == 1 && GameState2.altMode ||
							 drawList[e][14] == 2 && !GameState2.altMode) {}
						else
						{
							switch (drawList[e][13])
							{
								case 0:		// normal text
									if (!GameState2.altMode && (GameState2.frameCounter / 8) % 2 == 0)
										drawTextEntry(g, x, y, w, drawList[e], null);
									break;
								case 1:
									if (GameState2.altMode && GameState2.floatingTexts != null){
										for (int i=0;i<GameState2.floatingTexts.length;i++){
											if (GameState2.floatingTexts[i]!=null && GameState2.floatingTexts[i][0]==2){
												drawTextEntry(g, x, GameState2.floatingTexts[i][1]+y, 330 + GameState2.floatingTexts[i][2]+w, drawList[e], null);
											}
										}
									}
									break;
								case 2:
									if (GameState2.altMode && GameState2.floatingTexts != null){
										for (int i=0;i<GameState2.floatingTexts.length;i++){
											if (GameState2.floatingTexts[i]!=null ){
												if (GameState2.floatingTexts[i][0]==0){
													drawTextEntry(g, x, toLogicalX(GameState2.floatingTexts[i][1]+y), 330 + GameState2.floatingTexts[i][2]+w, drawList[e], "+2");
												}
												else if (GameState2.floatingTexts[i][0]==1){
													drawTextEntry(g, x, toLogicalX(GameState2.floatingTexts[i][1]+y), 330 + GameState2.floatingTexts[i][2]+w, drawList[e], "-1");
												}
											}
										}
									}
									break;
							
								default:
									drawTextEntry(g, x, y, w, drawList[e], null);
									break;
							}
						}
						break;
					case 25:
						if (drawList[e][14] == 1 && GameState2.altMode ||
							 drawList[e][14] == 2 && !GameState2.altMode) {}
						else
						{
							// The counter is formatted with formatNumber at width 2 before
							// drawing.
							StringBuffer label = new StringBuffer().append(GameState2.formatNumber(GameState2.counterValue, 2));
							drawLabel(g, x, y, w, drawList[e], label.toString());
						}
						break;
					case 27:
						if (drawList[e][17] == 1 && GameState2.altMode ||
							 drawList[e][17] == 2 && !GameState2.altMode ||
							 drawList[e][16] == 1000 && !GameState2.altMode) {}
						else
						{
							switch(drawList[e][16]){
							case 10:
							case 11:
							case 12:
							case 13:
							case 14:
								// This continue skips to the next element of the outer loop, not
								// just out of the switch, so action elements whose field 16 is 10
								// to 14 are never drawn here.
								continue;
							default:
								drawAction(g, x, y, w, drawList[e]);
							}
						}

						
						break;
					case 28:
						if (drawList[e][17] == 1 && GameState2.altMode ||
							 drawList[e][17] == 2 && !GameState2.altMode) {}
						else
							drawSwitchAction(g, x, y, w, drawList[e]);
						break;
					default:
						break;
				}
			}
		}
	}
	
	private static boolean checkActionsCondition(int tX, int tY, int tW, short [][] drawList, int states, boolean triggerAction){
		boolean result = true;
		if (drawList == null)
		{
			result = false;
		}
		else
		{
			for (int i = drawList.length-1 ; i >= 0; i--)	// last elements are checked first
			{
				switch (drawList[i][0])
				{
					case 27:
						// The inner if binds to this one, so type 27 elements are hit-tested only
						// while setting 8 equals 1.
						if(GameState2.settings[8] == 1)
						if(checkEventHit(tX, tY, tW, drawList[i], states, true))
							return result;
						break;
					case 24:
						if(selectAt(tX, tY, tW, drawList[i], states))
							return result;
						break;
					case 23:
							if(checkHoverItem(tX, tY, tW, drawList[i], states))
								return result;
							break;
				}
			}
			result = false;
		}
		return result;
	}
	
	/**
	 * Maps an item id to its name string. The group is index/100, for example 1203 gives group 12.
	 * Position j in itemIds gives string itemOffsets[i]+9216+j, for example offset 10 and j 3 give
	 * 9229. Ids not found fall back to string 9216.
	 */
	public static String lookupString(int index, boolean enableMix) {
		int type = index/100;
		for (int i = 0; i <drawOrder.length; i++){
			if (type == drawOrder[i]){
				for (int j = 0; j <slotCounts[i]; j++){
					if (index == itemIds[i][j])
						return GameState2.getString(itemOffsets[i]+9216+j, enableMix);
				}
			}
		}
		return GameState2.getString(9216, enableMix);
	}
	
	private static void drawActionsClear(ac g, int x, int y, int w, short[][] drawList)
	{
		GLLib.aP(0);
		GLLib.c(0.0F, 0.0F, Screen.width, Screen.height);
		if (drawList == null) {}
		else
		{
			for(int e=0; e<drawList.length; e++)
			{
				switch (drawList[e][0])
				{
					case 21:
						drawItem(g, x, y, w, drawList[e]);
						break;
					case 22:
						drawSprite(g, x, y, w, drawList[e]);
						break;
					case 23:
						drawImageElement(g, x, y, w, drawList[e]);
						break;
					case 24:
						drawTextEntry(g, x, y, w, drawList[e], null);
						break;
					case 27:
						drawAction(g, x, y, w, drawList[e]);
						break;
					default:
						break;
				}
			}
		}
	}
	
	private static boolean checkMenuAction(int tX, int tY, int tW, short [][] drawList, int states, boolean triggerAction){
		boolean result = true;
		if(menuActive == true)
		{
			evaluateTouchState(36, tY, tW, states, triggerAction);
		}
		else
		{
			if (drawList == null)
			{
				result = false;
			}
			else
			{
				for (int i = drawList.length-1 ; i >= 0; i--)	// last elements are checked first
				{
					switch (drawList[i][0])
					{
						case 28:
						case 27:
							// This compares the element's position in the list, not a field. In
							// proMode the element at index 7 is skipped.
							if (i==7 && GameState2.proMode){
								break;
							}
							if(checkEventHit(tX, tY, tW, drawList[i], states, true))
							{
								if(!triggerAction)
									return result;
								short actionId = drawList[i][7];
								if(actionId == 4){
									GameState2.changeState(GameState2.previousState);
									GameState2.playSound(35, 1);
									// Mode 0 keeps resumeMode as it is. Modes 1 and 2 reset it to
									// 0 after running, so they apply once.
									switch (GameState2.resumeMode){
										case 0: 
											GameState2.enterScreen(GameState2.resumeScreen, false);
											break;
										case 1: 
											reset(true);
											GameState2.resumeMode=0;
											break;
										case 2: 
											GameState2.resumeGame(true);
											GameState2.resumeMode=0;
											break;
									}
									return result;
								}
								else if(actionId == 59)
								{
									GameState2.playSound(23, 1);
									if (GameState2.isAvailable())
									{
										if (GameState2.isUnlocked(1))
											GameState2.proceedFromMenu();
										else
											GameState2.handleLocked();
									}
									else
										showMessage(1, 13437, true);
									
									return result;
								}
								// other actions keep checking the remaining elements
								break;
							}
							break;
					}
				}
				result = false;
			}
		}
		return result;
		
	}
	
	
	private static void adjustSceneX(int n, int units, int dir){
		// Shifts field 2 of element units in group 1 by dir. The change stays in the shared list
		// until the group is released.
		drawLists[1][units][2]+=dir;
	}
	
	private static void drawActionsExtended(ac g, int x, int y, int w, short[][] drawList)
	{
		if (drawList == null) {}
		else
		{
			for(int e=0; e<drawList.length; e++)
			{
				switch (drawList[e][0])
				{
					case 21:
						if (drawList[e][11] == 1 && GameState2.altMode ||
							 drawList[e][11] == 2 && !GameState2.altMode) {}
						else
							drawItem(g, x, y, w, drawList[e]);
						break;
					case 22:
						if (drawList[e][12] == 1 && GameState2.altMode ||
							 drawList[e][12] == 2 && !GameState2.altMode) {}
						else
							drawSprite(g, x, y, w, drawList[e]);
						break;
					case 23:
						if (drawList[e][12] == 1 && GameState2.altMode ||
							 drawList[e][12] == 2 && !GameState2.altMode) {}
						else
							drawImageElement(g, x, y, w, drawList[e]);
						break;
					case 24:
						if (drawList[e][14] == 1 && GameState2.altMode ||
							 drawList[e][14] == 2 && !GameState2.altMode) {}
						else
						{
							switch (drawList[e][13])
							{
								case 0:		// normal text
									if (!GameState2.showScore && (GameState2.frameCounter / 8) % 2 == 0)
										drawTextEntry(g, x, y, w, drawList[e], null);
									break;
								case 1:
									if (GameState2.showScore)
									{
										String scoreText = GameState2.scoreLeft + " : " +  GameState2.scoreRight;
										drawTextEntry(g, x, y, w, drawList[e], scoreText);
									}
									break;
								case 2:
									for(int i=0; i< GameState2.itemSlots.length; i++)
								    {      	
								    	if(GameState2.itemSlots[i] == 6)
								    	{
											// Slots are 134 apart horizontally, so slot 2 sits at
											// slotBaseX+268. The text is offset 35 below
											// slotBaseY+slotOffsetY. One entry is drawn per slot
											// holding that value.
											drawTextEntry(g, x, toLogicalX(GameState2.slotBaseX + i*134 + y), toLogicalY(GameState2.slotBaseY + GameState2.slotOffsetY + 35 + w), drawList[e], null);
								    	}
								    }
									break;
								case 3:
									for(int i=0; i< GameState2.itemSlots.length; i++)
								    {      	
								    	if(GameState2.itemSlots[i] == 8)
								    	{
											drawTextEntry(g, x, toLogicalX(GameState2.slotBaseX + i*134 + y), toLogicalY(GameState2.slotBaseY + GameState2.slotOffsetY + 35 + w), drawList[e], null);
								    	}
								    }
									break;
								case 4:
									for(int i=0; i< GameState2.itemSlots.length; i++)
								    {      	
								    	if(GameState2.itemSlots[i] == 7)
								    	{
											drawTextEntry(g, x, toLogicalX(GameState2.slotBaseX + i*134 + y), toLogicalY(GameState2.slotBaseY + GameState2.slotOffsetY + 35 + w), drawList[e], null);
								    	}
								    }
									break;
									
								case 6:
								case 7:
								case 8:
									if (GameState2.itemMode==2){
										// For types 6 to 8 the type value itself must equal
										// availableItem, so only the matching entry shows.
										if (drawList[e][13]==GameState2.availableItem)
											drawTextEntry(g, x, y, w, drawList[e], null);
									}
									break;
								case 9:
									if (GameState2.itemMode==2){
										if ((GameState2.frameCounter / 8) % 2 == 0)
											drawTextEntry(g, x, y, w, drawList[e], null);
									}
									break;
								case 10:
										// Shown only while timer exceeds 10, as timer/20 by
										// integer division. A timer of 45 shows "2" and 15 shows
										// "0".
										if (GameState2.timer>10)
											drawTextEntry(g, x, y, w, drawList[e], (GameState2.timer/20)+"");
									break;
									
								default:
									// Field 14 equal to 1 keeps the entry visible without
									// showScore. The same value already hid it in altMode above.
									if (GameState2.showScore || drawList[e][14] == 1)
										drawTextEntry(g, x, y, w, drawList[e], null);
									break;
							}
						}
						break;
					case 27:
						if (drawList[e][17] == 1 && GameState2.altMode ||
							 drawList[e][17] == 2 && !GameState2.altMode ||
							 drawList[e][16] == 1000 && !GameState2.altMode) {}
						else
						{
							switch (drawList[e][16])
							{
								case 2:
									for(int i=0; i< GameState2.itemSlots.length; i++)
								    {      	
								    	if(GameState2.itemSlots[i] == 6)
								    	{
								    		// Each slot holding value 6 gets its own copy of the
								    		// action at that slot's position, using the same 134
								    		// spacing and 35 offset as the texts.
								    		drawAction(g, x, toLogicalX(GameState2.slotBaseX + i*134 + y), toLogicalY(GameState2.slotBaseY + GameState2.slotOffsetY + 35 + w), drawList[e]);
								    	}
								    }
							    break;
								case 3:
									for(int i=0; i< GameState2.itemSlots.length; i++)
								    {      	
								    	if(GameState2.itemSlots[i] == 8)
								    	{
								    		drawAction(g, x, toLogicalX(GameState2.slotBaseX + i*134 + y), toLogicalY(GameState2.slotBaseY + GameState2.slotOffsetY + 35 + w), drawList[e]);
								    	}
								    }
							    break;
								case 4:
									for(int i=0; i< GameState2.itemSlots.length; i++)
								    {      	
								    	if(GameState2.itemSlots[i] == 7)
								    	{
								    		drawAction(g, x, toLogicalX(GameState2.slotBaseX + i*134 + y), toLogicalY(GameState2.slotBaseY + GameState2.slotOffsetY + 35 + w), drawList[e]);
								    	}
								    }
							    break;
							default:
								drawAction(g, x, y, w, drawList[e]);
								break;
							}
						}
						break;
					case 28:
						if (drawList[e][17] == 1 && GameState2.altMode ||
							 drawList[e][17] == 2 && !GameState2.altMode) {}
						else
							drawSwitchAction(g, x, y, w, drawList[e]);
						break;
					default:
						break;
				}
			}
		}
	}
}
