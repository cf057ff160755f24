package com.solsatra.android.LATAM.GloftLCEF.S800x480;

public final class HudRenderer
  implements Flags, LayoutConstants
{
  private static short[][] itemIds;
  private static int slotCount;
  private static short[] slotCounts;
  public static boolean[] consumed;
  public static int busyFlag2;
  private static int dragDistance;
  private static int dragThreshold;
  private static int scrollStep;
  public static short[][][] drawLists = (short[][][])null;
  private static Sprite[][] spriteTable = (Sprite[][])null;
  private static short[] imageRowA = null;
  private static short[] imageRowB = null;
  private static boolean blinkOn = true;

  public static int[] cursorPos = new int[2];
  private static int counterH = 0;
  private static int counterI = 0;
  private static int counterJ = 0;
  private static int counterL = 0;
  private static int rowOffset = 0;
  private static int counterN = 0;
  public static int pendingIndex = -1;
  static boolean hasSelection = false;
  private static int scrollOffset = 0;
  private static int cursorOffsetY = 0;
  public static int frameIndexBase = -1;
  private static boolean blinkActive = false;
  private static int blinkTicks = 0;
  private static int listOffset = 0;
  private static int dragX = 0;
  private static int dragY = 0;
  private static int[] itemIds2 = null;

  static int bufferPos;
  static int bufferLimit;
  static boolean altInput;
  static int scrollIndex;
  private static int entryCount;
  private static int[] entryIds;
  private static int levelOffset;
  private static int lineY;
  public static boolean menuActive;
  private static int[] scrollPos;

  /**
   * Draws each element of the list in array order, so later elements paint over earlier ones.
   * Element [0] picks the kind: 23 panel, 24 text, 27 button. Item-bound elements read slot
   * counterL plus their own offset, are shifted down by rowOffset, and are drawn only for slots
   * below dragY that are not -1. A null list draws nothing.
   */
  private static void drawElementList(javax.microedition.b.ac paramPainter, int paramInt1, int paramInt2, int paramInt3, short[][] paramArrayOfShort)
  {
    if (paramArrayOfShort == null) {
      return;
    }
    for (int i = 0; i < paramArrayOfShort.length; i++) {
      short[] arrayOfShort = paramArrayOfShort[i];
      switch (arrayOfShort[0]) {
      case 23:
        drawPanelElement(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort);

        break;
      case 24:
        // Text elements with [11] below 9216 draw their own text. Higher ones show the name of the
        // item in slot counterL + [13].
        if (arrayOfShort[11] < 9216)
        {
          drawTextElement(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort, null);
        }
        else
        {
          int j = counterL + arrayOfShort[13];
          if ((itemIds2[j] != -1) && (j < dragY)) {
            String str = getItemName(itemIds2[j], true);
            drawTextElement(paramPainter, paramInt1, paramInt2 + rowOffset, paramInt3, arrayOfShort, str);
          }

        }

        break;
      case 27:
        if (arrayOfShort != null) {
          switch (arrayOfShort[5]) {
          case 4:
            switch (arrayOfShort[7]) {
            case 2:
              // The row-2 button is drawn only on the pending row, so it marks the current
              // selection.
              if (counterL + arrayOfShort[16] != pendingIndex) break;
              drawButtonElement(paramPainter, paramInt1, rowOffset + paramInt2, paramInt3, arrayOfShort);
              break;
            case 3:
              {
                int j = counterL + arrayOfShort[16];
                if ((j < dragY) && (j != pendingIndex) && (itemIds2[j] != -1))
                {
                  int m = getItemCategory(itemIds2[j]);
                  // Drawn when the item's category is not 0, or property 33 is set. Category 4
                  // with item 300 is excluded.
                  if (((m != 0) || (ItemTable.getProperty(itemIds2[j], 33) != 0)) && (
                    (m != 4) || (itemIds2[j] != 300))) {
                    drawButtonElement(paramPainter, paramInt1, rowOffset + paramInt2, paramInt3, arrayOfShort);
                  }
                }
              }
              break;
            case 21:
              {
                int j = counterL + arrayOfShort[16];
                // Details appear only for the pending row when it holds an item. Categories 0 and
                // 4 never show details.
                if ((j != pendingIndex) || (itemIds2[j] == -1) || (j >= dragY)) break;

                int m = getItemCategory(itemIds2[j]);

                if ((m == 0) || (m == 4)) break;
                drawItemDetails(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort, m, itemIds2[j]);
              }
              break;
            case 29:
              // The first element of this kind ([16] == 0) narrows the clip to the inventory area.
              // The clip stays narrowed for every following element until the full-screen clip is
              // restored below.
              if (arrayOfShort[16] == 0) {
                GLLib.setClip(paramPainter, LayoutConstants.INVENTORY_CLIP_X, LayoutConstants.INVENTORY_CLIP_Y, 640, 474);
              }

              drawButtonElement(paramPainter, paramInt1, rowOffset + paramInt2, paramInt3, arrayOfShort);
              break;
            case 40:
              {
                int k = counterL + arrayOfShort[16];
                if ((itemIds2[k] != -1) && (k < dragY)) {
                  // Item sprite ids are the type index plus 53. loadCategorySprites uses the same
                  // offset, and unloadList leaves ids of 53 and above alone.
                  int n = getItemTypeIndex(itemIds2[k]) + 53;
                  drawElementSprite(paramPainter, paramInt1, paramInt2 + rowOffset, paramInt3, arrayOfShort, n, 0, -1);
                }
                else {
                  drawButtonElement(paramPainter, paramInt1, rowOffset + paramInt2, paramInt3, arrayOfShort);
                }
              }
              break;
            default:
              drawButtonElement(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort);
            }
            break;
          case 38:
            switch (arrayOfShort[7]) {
            case 10:
              // The up arrow gets frame 8 only when the list is scrolled. The down arrow gets
              // frame 9 only when more than 8 slots lie beyond counterL. Otherwise the plain
              // button is drawn.
              if (counterL > 0)
                drawElementFrame(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort, 8);
              else
                drawButtonElement(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort);
              break;
            case 11:
              if (counterL + 8 < dragY)
                drawElementFrame(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort, 9);
              else
                drawButtonElement(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort);
              break;
            default:
              drawButtonElement(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort);
              break;
            }
            break;
          default:
            drawButtonElement(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort);
          }
        }

        // restore the full-screen clip after this element
        if ((paramArrayOfShort[i][7] == 3) && (paramArrayOfShort[i][16] == 9)) {
          GLLib.setClip(paramPainter, 0, 0, ScreenSize.width, ScreenSize.height);
        }
        break;
      }
    }
  }

  private static boolean isElementTouched(int paramInt1, int paramInt2, int paramInt3, short[] paramArrayOfShort, int paramInt4, boolean paramBoolean)
  {
    return checkElementTouch(paramInt1, paramInt2, paramInt3, paramArrayOfShort, paramInt4, paramBoolean, true);
  }

  /**
   * Tests elements from last to first, so the one drawn on top wins, and returns true at the first
   * hit. When paramBoolean is false, a hit is only reported and no action is taken. While
   * menuActive is set, every touch goes to menu 36 and counts as handled. On screens up to 1024
   * wide, event 0 stops once isTouchHandled says so, and event 2 is ignored while busyFlag2 is
   * set.
   */
  private static boolean handleListTouch(int paramInt1, int paramInt2, int paramInt3, short[][] paramArrayOfShort, int paramInt4, boolean paramBoolean)
  {
    if (paramArrayOfShort == null) {
      return false;
    }
    if (menuActive) {
      handleMenuTouch(36, paramInt2, paramInt3, paramInt4, paramBoolean);
      return true;
    }

    if (ScreenSize.width <= 1024) {
      boolean bool = isTouchHandled(paramInt4);

      switch (paramInt4) {
      case 0:
        if (bool) return true; break;
      case 2:
        if (busyFlag2 != 0) return false;
        break;
      }
    }
    for (int i = paramArrayOfShort.length - 1; i >= 0; i--) {
      switch (paramArrayOfShort[i][0]) {
      case 24:
        if (touchTextElement(paramInt1, paramInt2, paramInt3, paramArrayOfShort[i], paramInt4)) {
          return true;
        }
        continue;
      case 23:
        if (touchPanelElement(paramInt1, paramInt2, paramInt3, paramArrayOfShort[i], paramInt4)) {
          return true;
        }
        continue;
      case 27:
        {
        short[] arrayOfShort = paramArrayOfShort[i];
        // Wide screens use a 16 px drag threshold. Narrower ones keep the current value.
        if (ScreenSize.width > 1024) {
          dragThreshold = 16;
        }
        boolean bool2 = false;

        if (arrayOfShort != null) {
          if (arrayOfShort[5] == 5) {
            switch (arrayOfShort[7])
            {
            case 2:
              // The touched row is scrollOffset + [16]. Rows past Game.listSize or with zero
              // quantity are skipped. The touch y is shifted by cursorOffsetY to match the
              // scrolled drawing.
              int j = scrollOffset + arrayOfShort[16];
              if ((j >= Game.listSize) || (Game.getQuantity(j) <= 0))
                continue;
              // a long drag only tests the element without selecting it
              if ((paramInt4 == 3) && (dragDistance > dragThreshold)) {
                if (isElementTouched(paramInt1, paramInt2 + cursorOffsetY, paramInt3, arrayOfShort, paramInt4, false)) {
                  if (paramBoolean) {
                    frameIndexBase = j;
                    Game.setState(26, true);

                    if (Flags.SELECT_SOUND) Game.playSound(23, 1); 
                    bool2 = true; } else {
                    bool2 = true;
                  }
                }
              } else if (isElementTouched(paramInt1, paramInt2 + cursorOffsetY, paramInt3, arrayOfShort, paramInt4, true)) {
                if (paramBoolean) {
                  frameIndexBase = j;
                  Game.setState(26, true);

                  if (Flags.SELECT_SOUND) Game.playSound(23, 1);

                  bool2 = true;
                }
                else {
                  bool2 = true;
                }

              }

              break;
            case 9:
              if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true)) {
                if (paramBoolean) {
                  // An empty category shows message 10246 instead of opening the list. The touch
                  // is consumed either way.
                  if (Game.getItemCount(Game.currentCategory) > 0) {
                    scrollOffset = 0;

                    openItemList(LayoutConstants.POPUP_LIST_X, LayoutConstants.POPUP_LIST_Y, 465, 330, 0, 1, Game.getItemCount(Game.currentCategory), 1, 3, 110);

                    Game.setState(14, true);

                    Game.playSound(35, 1);
                  } else {
                    showMessage(1, 10246, true, true);
                  }

                  bool2 = true;
                }
                else {
                  bool2 = true;
                }

              }
              break;
            case 10:
              if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true)) {
                if (paramBoolean) {
                  if (Game.ownedCount > 0) {
                    scrollOffset = 0;

                    // This grid lists 60 entries, 2 per row. It opens only when something is
                    // owned; otherwise message 10245 is shown.
                    openItemList(LayoutConstants.GRID_LIST_X, LayoutConstants.GRID_LIST_Y, 640, 280, 1, 1, 60, 2, 10, 128);

                    Game.setState(12, true);

                    Game.playSound(35, 1);
                  } else {
                    showMessage(1, 10245, true, true);
                  }

                  bool2 = true;
                }
                else {
                  bool2 = true; } 
              }
              break;
            default:
              if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true))
              {
                bool2 = true;
              }
            }
          }
          else if (38 == arrayOfShort[5])
          {
            switch (arrayOfShort[7]) {
            case 11:
              if (busyFlag2 != 0)
                continue;
              // Scrolling down is allowed only while scrollOffset is below 6. Past that, a touch
              // plays sound 24 and does not scroll, but it still counts as handled.
              if (scrollOffset + 10 < 16)
              {
                if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true)) {
                  if (paramBoolean) {
                    scrollList(scrollStep);
                    Game.playSound(23, 1);
                    bool2 = true; } else {
                    bool2 = true;
                  }
                }
              }
              else if (checkElementTouch(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true, false)) {
                if (paramBoolean) {
                  Game.playSound(24, 1);
                  bool2 = true; } else {
                  bool2 = true;
                }
              }

              break;
            case 10:
              if (busyFlag2 != 0)
                continue;
              // Scrolling up is allowed only while scrollOffset is above 0. At the top, a touch
              // only plays sound 24.
              if (scrollOffset > 0)
              {
                if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true)) {
                  if (paramBoolean) {
                    scrollList(-scrollStep);
                    Game.playSound(23, 1);
                    bool2 = true; } else {
                    bool2 = true;
                  }
                }
              }
              else if (checkElementTouch(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true, false)) {
                if (paramBoolean) {
                  Game.playSound(24, 1);
                  bool2 = true; } else {
                  bool2 = true;
                }
              }

              break;
            case 7:
              if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true))
              {
                if (paramBoolean) {
                  // The current state is pushed before entering state 25 so it can be returned to.
                  Game.pushState(Game.currentState);
                  Game.setState(25, true);

                  Game.playSound(16, 1);
                  bool2 = true; } else {
                  bool2 = true; } 
              }
              break;
            default:
              if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true))
              {
                bool2 = true; } 
              break;
            }
          }
        }

        if (bool2) return true;
        }
        break;
      }
    }

    return false;
  }

  // moves the list's elements down by the screen height beyond 480
  private static void alignListToBottom(int paramInt) {
    for (int i = 0; i < drawLists[paramInt].length; i++) {
      drawLists[paramInt][i][1] = (short)(drawLists[paramInt][i][1]);
      // Example: a height of 600 adds 119 to every y. A height of 480 adds -1.
      drawLists[paramInt][i][2] = (short)(drawLists[paramInt][i][2] + (short)(ScreenSize.height - 480 - 1));
    }
  }

  // centers the list's elements, laid out for 800x480, on the actual screen
  private static void centerList(int paramInt)
  {
    for (int i = 0; i < drawLists[paramInt].length; i++) {
      // Example: a 1024x600 screen adds 112 to x and 60 to y. On 800x480 nothing moves.
      drawLists[paramInt][i][1] = (short)(drawLists[paramInt][i][1] + (short)((ScreenSize.width - 800) / 2));
      drawLists[paramInt][i][2] = (short)(drawLists[paramInt][i][2] + (short)((ScreenSize.height - 480) / 2));
    }
  }

  /**
   * For kinds 27 and 28 with a sprite group below 53 whose frame is loaded: an element with [8] >=
   * 0 releases its own sprite and decrements imageRowB. Every such element decrements the group
   * count in imageRowA, and the shared sprite in slot 0 is released when that count reaches 0. A
   * null list is a no-op.
   */
  public static void unloadList(int paramInt)
  {
    if (drawLists[paramInt] == null) {
      return;
    }
    for (int i = 0; i < drawLists[paramInt].length; i++)
      switch (drawLists[paramInt][i][0])
      {
      case 27:
      case 28:
        if ((drawLists[paramInt][i][5] >= 53) || (spriteTable[drawLists[paramInt][i][5]][drawLists[paramInt][i][6]] == null))
          continue;
        if (drawLists[paramInt][i][8] >= 0) {
          Game.releaseSprite(spriteTable[drawLists[paramInt][i][5]][drawLists[paramInt][i][6]]);
          spriteTable[drawLists[paramInt][i][5]][drawLists[paramInt][i][6]] = null;
          imageRowB[drawLists[paramInt][i][5]] = (short)(imageRowB[drawLists[paramInt][i][5]] - 1);
        }
        imageRowA[drawLists[paramInt][i][5]] = (short)(imageRowA[drawLists[paramInt][i][5]] - 1);
        if (imageRowA[drawLists[paramInt][i][5]] <= 0)
        {
          Game.releaseSprite(spriteTable[drawLists[paramInt][i][5]][0]);
          spriteTable[drawLists[paramInt][i][5]][0] = null;
        }
      }

    GLLib.collectGarbage();
  }

  /**
   * Ids outside 0..190, or groups with no loaded sprite, are ignored. Otherwise the group count
   * drops by one and the sprite is released when it reaches 0.
   */
  public static void unloadSprite(int paramInt) {
    if ((paramInt < 0) || (paramInt >= 191)) {
      return;
    }
    if (spriteTable[paramInt][0] == null) {
      return;
    }
    imageRowA[paramInt] = (short)(imageRowA[paramInt] - 1);
    if (imageRowA[paramInt] <= 0) {
      Game.releaseSprite(spriteTable[paramInt][0]);
      spriteTable[paramInt][0] = null;
    }
  }

  /**
   * Loads sprites for every unconsumed item whose property 29 equals paramInt1 and whose property
   * 30 is 0. The ids are written in order to entryIds, and entryCount is set to the number
   * written. Sprite ids are cached per item in Game.itemSpriteIds[n / 100][n % 100]; item 1207
   * uses [12][7].
   */
  public static void loadCategorySprites(int paramInt1)
  {
    int i = 0;
    int k;
    for (int j = 0; j < slotCount; j++) {
      for (k = 0; k < slotCounts[j]; k++)
      {
        int m = ItemTable.getProperty(itemIds[j][k], 29);
        if (ItemTable.getProperty(itemIds[j][k], 30) != 0)
        {
          continue;
        }
        int n = itemIds[j][k];
        if ((m == paramInt1) && (!isItemConsumed(n))) {
          int i1 = n / 100;
          int i2 = n % 100;
          int i3 = Game.itemSpriteIds[i1][i2];
          if (i3 == -1) {
            i3 = getItemTypeIndex(n) + 53;
            Game.itemSpriteIds[i1][i2] = i3;
          }
          if (i3 != -1) {
            loadSprite(i3, 1);
            entryIds[(i++)] = i3;
          } else {
            i++;
          }
        }
      }
    }
    entryCount = i;
  }

  /**
   * Per-frame update for list paramInt. A null list does nothing.
   */
  static void updateList(int paramInt) {
    boolean bool1 = true;
    boolean bool2 = false;
    if (drawLists[paramInt] == null) return;
    switch (paramInt)
    {
    case 0:
    case 50:
    case 51:
      if ((drawLists[paramInt] == null) || (Game.frameCounter % 8 != 0)) 
        break;
      // blinkOn flips once every 8 frames.
      blinkOn = !blinkOn ? bool1 : bool2; break;
    case 15:
      if (drawLists[paramInt] == null)
        break;
      updateScrollPosition();
      // Two slots per scroll step. Example: scrollPos 250 with step 100 gives counterL 4 and
      // rowOffset -50, the partial row pushed up.
      counterL = (scrollPos[0] / scrollStep << 1);
      rowOffset = (-(scrollPos[0] % scrollStep)); break;
    case 10:
    case 59:
      if (drawLists[paramInt] == null)
        break;
      updateScrollPosition();
      scrollOffset = (scrollPos[0] / scrollStep << 1);
      cursorOffsetY = (-(scrollPos[0] % scrollStep)); break;
    case 2:
    case 56:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++) {
        if ((drawLists[paramInt][i][0] != 27) || ((drawLists[paramInt][i][5] != 56) && (drawLists[paramInt][i][5] != 2)))
          continue;
        if ((drawLists[paramInt][i][7] < 0) && (drawLists[paramInt][i][8] >= 0)) {
          animateElement(drawLists[paramInt][i]);
        }
        else {
          switch (drawLists[paramInt][i][7]) {
          case 0:
          case 4:
            // Cursor values 1 and 2 are in motion. counterH moves by counterJ until it is within
            // one step of counterI. The cursor then settles at 0 (from 1) or 3 (from 2), and both
            // counters are reset.
            int k = (cursorPos[0] == 1) || (cursorPos[0] == 2) ? 1 : 0;
            if (k != 0) {
              counterH += counterJ;
              if (GLLib.abs(counterI - counterH) < GLLib.abs(counterJ)) {
                cursorPos[0] = (cursorPos[0] == 1 ? 0 : 3);
                counterI = (counterH = 0);
              }
            }
            break;
          case 1:
          case 5:
            int j = (cursorPos[1] == 1) || (cursorPos[1] == 2) ? 1 : 0;
            if (j == 0) break;
            counterH += counterJ;
            if (GLLib.abs(counterI - counterH) >= GLLib.abs(counterJ)) break;
            cursorPos[1] = (cursorPos[1] == 1 ? 0 : 3);
            counterI = (counterH = 0); break;
          }

        }

      }

      break;
    case 7:
    case 55:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++) {
        if ((drawLists[paramInt][i][0] != 27) || (drawLists[paramInt][i][7] >= 0) || (drawLists[paramInt][i][8] < 0) || (spriteTable[drawLists[paramInt][i][5]][drawLists[paramInt][i][6]] == null))
          continue;
        animateElement(drawLists[paramInt][i]);
      }

      updateScrollPosition();
      // Wide screens put two slots in each scroll step; narrower ones put one.
      if (ScreenSize.width > 1024) counterL = (scrollPos[0] / scrollStep << 1); else {
        counterL = (scrollPos[0] / scrollStep);
      }
      rowOffset = (-(scrollPos[0] % scrollStep));
      if ((hasSelection) && (Game.frameCounter % 8 == 0)) blinkOn = (blinkOn ? bool2 : bool1); break;
    case 21:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++)
        if ((drawLists[paramInt][i][0] == 27) && (drawLists[paramInt][i][7] < 0) && (drawLists[paramInt][i][8] >= 0))
          animateElement(drawLists[paramInt][i]);
      break;
    case 6:
    case 58:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++) {
        if (((drawLists[paramInt][i][0] != 27) && (drawLists[paramInt][i][0] != 28)) || (drawLists[paramInt][i][7] >= 0) || (drawLists[paramInt][i][8] < 0))
          continue;
        animateElement(drawLists[paramInt][i]);
      }

      if ((altInput) && (Controller.state > 4)) {
        updateScrollPosition();
        // Skipped while scrollStep is 0, since the division below needs a non-zero divisor.
        if (scrollStep != 0) {
          scrollIndex = (scrollPos[1] / scrollStep - scrollPos[0] / scrollStep);
          counterN = (-(scrollPos[0] % scrollStep));
        }
      } break;
    case 12:
      if (drawLists[paramInt] == null)
        break;
      updateScrollPosition();
      // A blink toggles every 8 ticks for 40 ticks. It then ends with blinkOn true and blinkActive
      // cleared.
      if (blinkActive) {
        blinkTicks += 1;
        if (blinkTicks < 40) {
          if (blinkTicks % 8 == 0)
            blinkOn = (blinkOn ? bool2 : bool1);
        }
        else {
          blinkTicks = 0;
          blinkOn = bool1;
          blinkActive = bool2;
        }
      }
      scrollOffset = (scrollPos[0] / scrollStep << 1);
      cursorOffsetY = (-(scrollPos[0] % scrollStep)); break;
    case 25:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++)
        if ((drawLists[paramInt][i][0] == 27) && (drawLists[paramInt][i][7] < 0) && (drawLists[paramInt][i][8] >= 0))
          animateElement(drawLists[paramInt][i]);
      break;
    case 20:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++) {
        if ((drawLists[paramInt][i][0] != 27) || (drawLists[paramInt][i][7] >= 0) || (drawLists[paramInt][i][8] < 0) || (!Game.hintsEnabled) || (Game.hintFlags[11] == 0))
          continue;
        animateElement(drawLists[paramInt][i]);
      }

      GLLib.flushUpdates();

      break;
    case 11:
      if (drawLists[paramInt] == null)
        break;
      updateScrollPosition();
      scrollOffset = (scrollPos[0] / scrollStep << 1);
      cursorOffsetY = (-(scrollPos[0] % scrollStep)); break;
    case 13:
      if (drawLists[paramInt] == null)
        break;
      updateScrollPosition();
      listOffset = (scrollPos[0] / scrollStep);
      dragX = (-(scrollPos[0] % scrollStep)); break;
    case 8:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++) {
        if ((drawLists[paramInt][i][0] != 27) || (drawLists[paramInt][i][7] >= 0) || (drawLists[paramInt][i][8] < 0) || (spriteTable[drawLists[paramInt][i][5]][drawLists[paramInt][i][6]] == null))
          continue;
        animateElement(drawLists[paramInt][i]);
      }

      break;
    case 32:
    case 46:
    case 47:
      if ((drawLists[paramInt] == null) || (!Game.hudVisible) || (Game.isPaused)) break;
      for (int i = 0; i < drawLists[paramInt].length; i++) {
        if ((drawLists[paramInt][i][0] != 28) || (drawLists[paramInt][i][7] >= 0) || (drawLists[paramInt][i][8] < 0) || (spriteTable[drawLists[paramInt][i][5]][drawLists[paramInt][i][6]] == null))
          continue;
        animateElement(drawLists[paramInt][i]);
      }

      break;
    case 38:
      if (drawLists[paramInt] == null)
        break;
      updateScrollPosition();
      // Three entries per step. Example: scrollPos 250 with step 100 gives levelOffset 6 and lineY
      // -50.
      levelOffset = (scrollPos[0] / scrollStep * 3);
      lineY = (-(scrollPos[0] % scrollStep)); break;
    case 42:
      // Runs only while bufferPos is 0. Element 10 slides to x = -bufferLimit * 80; bufferLimit 2
      // gives -160. A new move starts when none is running; otherwise the running move is
      // retargeted.
      if ((drawLists[paramInt] == null) || (bufferPos != 0)) break;
      short[] arrayOfShort = drawLists[paramInt][10];
      ElementAnimation localAnimation = (ElementAnimation)findEntry(arrayOfShort);
      int m = -bufferLimit * 80;
      if (null == localAnimation)
        startElementMove(arrayOfShort, 0, m, 0);
      else
        moveElement(arrayOfShort, m, 0);
      break;
    case 67:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++)
        if ((drawLists[paramInt][i][0] == 27) && (drawLists[paramInt][i][7] < 0) && (drawLists[paramInt][i][8] >= 0))
          animateElement(drawLists[paramInt][i]);
    default:
      return;
    }
  }

  /**
   * Returns the percentage by which item paramInt's factor-scaled value exceeds the current
   * item's, rounded half up. Example: values 150 and 100 with equal factors give (int)(150.5 -
   * 100) = 50, shown as "+50% " followed by text 13491. Returns null when paramInt is out of range
   * or the gain is 0 or less. Language 11 puts "%" before the number, and language 17 formats the
   * number.
   */
  private static String getBonusText(int paramInt) {
    String str1 = null;
    if (paramInt < Game.itemValues.length) {
      float f1 = GLLib.getFactor(Game.currentItem);
      float f2 = GLLib.getFactor(paramInt);
      int i = Game.itemValues[Game.currentItem];
      int j = Game.itemValues[paramInt];

      if (Game.language != 17) new StringBuffer(" ").append("").toString();
      int k = (int)(j / (f2 / f1 * i) * 100.0F + 0.5D - 100.0D);
      if (k <= 0)
        return str1;
      if (Game.language == 11)
        str1 = new StringBuffer("+ %").append(k).append(" ").append(Game.getText(13491)).toString();
      else if (Game.language == 17)
        str1 = new StringBuffer("+%").append(Game.formatNumber(k)).append(" ").append(Game.getText(13491)).toString();
      else
        str1 = new StringBuffer("+").append(k).append("% ").append(Game.getText(13491)).toString();
    }
    return str1;
  }

  public static void clearElementState(int paramInt) {
    setElementState(paramInt, 0);
  }

  private static boolean isItemConsumed(int paramInt)
  {
    // consumed is indexed by item type, not by item id.
    return consumed[getItemTypeIndex(paramInt)];
  }

  /**
   * Converts ticks to whole seconds, then shows only the largest fitting unit, truncated. Example:
   * 7 199 s shows "1" with text 8203, the label used for hours. Below 60 s the seconds are shown.
   */
  private static String formatDuration(int paramInt) {
    StringBuffer localStringBuffer = new StringBuffer();
    int i = paramInt / Game.getTicksPerSecond();
    if (i >= 86400) {
      int j = i / 86400;
      localStringBuffer.append(new StringBuffer().append(j).append(" ").append(Game.getText(8204)).toString());
    }
    else if (i >= 3600) {
      int j = i / 3600;
      localStringBuffer.append(new StringBuffer().append(j).append(" ").append(Game.getText(8203)).toString());
    }
    else if (i >= 60) {
      int j = i / 60;
      localStringBuffer.append(new StringBuffer().append(j).append(" ").append(Game.getText(8202)).toString());
    }
    else {
      localStringBuffer.append(new StringBuffer().append(i).append(" ").append(Game.getText(8201)).toString());
    }
    return localStringBuffer.toString();
  }

  /**
   * Splits seconds into HH:MM:SS, each part padded to 2 digits. Example: 3725 gives "01:02:05".
   */
  private static String formatClock(int paramInt) {
    StringBuffer localStringBuffer = new StringBuffer();
    int i = paramInt / 3600;
    localStringBuffer.append(new StringBuffer().append(Game.padNumber(i, 2)).append(":").toString());

    paramInt %= 3600;
    i = paramInt / 60;
    localStringBuffer.append(new StringBuffer().append(Game.padNumber(i, 2)).append(":").toString());

    i = paramInt % 60;
    localStringBuffer.append(Game.padNumber(i, 2));
    return localStringBuffer.toString();
  }
}
