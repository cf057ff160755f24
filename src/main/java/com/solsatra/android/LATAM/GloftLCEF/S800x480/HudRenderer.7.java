package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * Draws GUI elements described by short arrays: sprites, sprites with text, plain or scrolling
 * text, and per-entity info rows taken from layoutData and DataTable.
 */
public final class HudRenderer implements Flags, LayoutConstants {

    /** X offset of the highlighted element */
    static int focusX;

    /** Y offset of the highlighted element */
    static int focusY;

    /** Element type of the highlighted element */
    static int animFrame;



    /** Loaded sprite banks, indexed [bank][sub-bank] */
    private static Sprite[][] spriteTable = null;
    /** Extra X offset for the rows of section 10 */
    private static int rowOffset = 0;
    /** Scratch copy of an element definition */
    private static short[] opBuffer = new short[15];
    /** Layout data: [section][row][0/1 = x/y offset, 2..7 copied into element fields 5..10, 8 = string id] */
    private static short[][][] layoutData;
    /** Restarts text scrolling on the next draw */
    private static boolean flagRn;
    /** Vertical scroll position of scrolling text */
    public static int initialFocus;
    /** Suppresses the highlight for one draw */
    private static boolean flagRr;
    /** Frames waited before vertical scrolling moves on */
    private static int frameCounter;

    // Draws the info rows of a section for the given entity
    private static void drawInfoRows(javax.microedition.b.ac g, int layer, int baseX,
            int baseY, short[] elemDef, int section, int entityId) {
        // Each row starts from a fresh copy of elemDef. Row offsets therefore never add up across
        // rows, and a row only changes position and fields 5..10. Rows without a case get the
        // layout applied but draw nothing. Sections without a case draw nothing at all.
        switch (section) {
            case 0:
                try {
                for (int row = 0; row < layoutData[0].length; row++) {
                    GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                    opBuffer[1] += layoutData[0][row][0] + 0;
                    opBuffer[2] += layoutData[0][row][1];
                    GLLib.arraycopy(layoutData[0][row], 2, opBuffer, 5, 6);
                    switch (row) {
                    case 0:
                        {
                            String name = Game.getString(layoutData[0][row][8]);
                            drawLabel(g, layer, baseX, baseY, opBuffer, name);
                        }
                        break;
                    case 1:
                        {
                            int hp = DataTable.get(entityId, 31);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(hp, Game.language));
                        }
                        break;
                    case 2:
                        {
                            String dateStr = Game.getString(layoutData[0][row][8]) + " " + formatTimeUnits(DataTable.get(entityId, Game.statBase + 18));
                            drawLabel(g, layer, baseX, baseY, opBuffer, dateStr);
                        }
                        break;
                    case 3:
                        {
                            String levelStr = Game.getString(layoutData[0][row][8]) + " " + formatTimeUnits(DataTable.get(entityId, 21));
                            drawLabel(g, layer, baseX, baseY, opBuffer, levelStr);
                        }
                        break;
                    }
                }
                } catch (Exception e) { }
                break;


            case 1:
                try {
                for (int row = 0; row < layoutData[1].length; row++) {
                    GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                    opBuffer[1] += layoutData[1][row][0] + 0;
                    opBuffer[2] += layoutData[1][row][1];
                    GLLib.arraycopy(layoutData[1][row], 2, opBuffer, 5, 6);
                    switch (row) {
                    case 0:
                        {
                            String ownerStr = Game.getString(layoutData[1][row][8]);
                            drawLabel(g, layer, baseX, baseY, opBuffer, ownerStr);
                        }
                        break;
                    case 1:
                        {
                            int minP = DataTable.get(entityId, 13);
                            int maxP = DataTable.get(entityId, 14);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(minP, Game.language) + "~" + GLLib.formatNumber(maxP, Game.language));
                        }
                        break;
                    case 2:
                        {
                            String contentStr = Game.getString(layoutData[1][row][8]);
                            drawLabel(g, layer, baseX, baseY, opBuffer, contentStr);
                        }
                        break;
                    case 3:
                        {
                            int score = DataTable.get(entityId, 22);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(score, Game.language));
                        }
                        break;
                    case 4:
                        {
                            String dateStr = Game.getString(layoutData[1][row][8]);
                            drawLabel(g, layer, baseX, baseY, opBuffer, dateStr);
                        }
                        break;
                    case 5:
                        {
                            int hp = DataTable.get(entityId, Game.statBase + 15);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(hp, Game.language));
                        }
                        break;
                    case 6:
                        {
                            String levelStr = Game.getString(layoutData[1][row][8]) + " " + formatTimeUnits(DataTable.get(entityId, Game.statBase + 18));
                            drawLabel(g, layer, baseX, baseY, opBuffer, levelStr);
                        }
                        break;
                    }
                }
                } catch (Exception e) { }
                break;

            case 2:
                try {
                for (int row = 0; row < layoutData[2].length; row++) {
                    GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                    opBuffer[1] += layoutData[2][row][0] + 0;
                    opBuffer[2] += layoutData[2][row][1];
                    GLLib.arraycopy(layoutData[2][row], 2, opBuffer, 5, 6);
                    switch (row) {
                    case 0:
                    case 2:
                        {
                            String contentStr = Game.getString(layoutData[2][row][8]);
                            drawLabel(g, layer, baseX, baseY, opBuffer, contentStr);
                        }
                        break;
                    case 1:
                        {
                            int atk = DataTable.get(entityId, 23);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(atk, Game.language));
                        }
                        break;
                    case 3:
                        {
                            int hp = DataTable.get(entityId, Game.statBase + 15);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(hp, Game.language));
                        }
                        break;
                    case 4:
                        {
                            String levelStr = Game.getString(layoutData[2][row][8]) + " " + formatTimeUnits(DataTable.get(entityId, Game.statBase + 18));
                            drawLabel(g, layer, baseX, baseY, opBuffer, levelStr);
                        }
                        break;
                    }
                }
                } catch (Exception e) { }
                break;

            case 3:
                try {
                int type = DataTable.get(entityId, 9);

                // The layout used depends on DataTable field 9. Types 3 and 6 use section 3 rows,
                // type 1 uses section 8 rows, and any other type draws nothing.
                switch (type) {
                case 3:
                case 6:
                    {
                        for (int row = 0; row < layoutData[3].length; row++) {
                            GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                            opBuffer[1] += layoutData[3][row][0] + 0;
                            opBuffer[2] += layoutData[3][row][1];
                            GLLib.arraycopy(layoutData[3][row], 2, opBuffer, 5, 6);
                            switch (row) {
                            case 0:
                            case 2:
                                {
                                    String contentStr = Game.getString(layoutData[3][row][8]);
                                    drawLabel(g, layer, baseX, baseY, opBuffer, contentStr);
                                }
                                break;
                            case 1:
                                {
                                    int bonus = DataTable.get(entityId, 27);
                                    drawLabel(g, layer, baseX, baseY, opBuffer, "+ " + GLLib.formatNumber(bonus, Game.language));
                                }
                                break;
                            case 3:
                                {
                                    int hp = DataTable.get(entityId, Game.statBase + 15);
                                    drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(hp, Game.language));
                                }
                                break;
                            case 4:
                                {
                                    String levelStr = Game.getString(layoutData[3][row][8]) + " " + formatTimeUnits(DataTable.get(entityId, Game.statBase + 18));
                                    drawLabel(g, layer, baseX, baseY, opBuffer, levelStr);
                                }
                                break;
                            }
                        }
                    }
                    break;

                case 1:
                    {
                        for (int row = 0; row < layoutData[8].length; row++) {
                            GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                            opBuffer[1] += layoutData[8][row][0] + 0;
                            opBuffer[2] += layoutData[8][row][1];
                            GLLib.arraycopy(layoutData[8][row], 2, opBuffer, 5, 6);
                            switch (row) {
                            case 0:
                            case 2:
                                {
                                    String contentStr = Game.getString(layoutData[8][row][8]);
                                    drawLabel(g, layer, baseX, baseY, opBuffer, contentStr);
                                }
                                break;
                            case 1:
                                {
                                    int expBonus = DataTable.get(entityId, 26);
                                    drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(expBonus, Game.language));
                                }
                                break;
                            case 3:
                                {
                                    String totalExp = Game.getString(layoutData[8][row][8]);
                                    drawLabel(g, layer, baseX, baseY, opBuffer, totalExp);
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
                } catch (Exception e) { }
                break;

            case 4:
                try {
                GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                // Only the first layout row of this section is used.
                opBuffer[1] += layoutData[4][0][0] + 0;
                opBuffer[2] += layoutData[4][0][1];
                GLLib.arraycopy(layoutData[4][0], 2, opBuffer, 5, 6);
                int lastLogin = DataTable.get(entityId, Game.statBase + 34);
                String dateStr = GLLib.replaceParam(Game.getString(8214), String.valueOf(lastLogin));
                drawLabel(g, layer, baseX, baseY, opBuffer, dateStr);
                } catch (Exception e) { }
                break;


            case 6:
                try {
                for (int row = 0; row < layoutData[6].length; row++) {
                    GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                    opBuffer[1] += layoutData[6][row][0] + 0;
                    opBuffer[2] += layoutData[6][row][1];
                    GLLib.arraycopy(layoutData[6][row], 2, opBuffer, 5, 6);
                    switch (row) {
                    case 0:
                        {
                            String contentStr = Game.getString(layoutData[6][row][8]);
                            drawLabel(g, layer, baseX, baseY, opBuffer, contentStr);
                        }
                        break;
                    case 1:
                        {
                            int recoveryHp = DataTable.get(entityId, Game.statBase + 15);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(recoveryHp, Game.language));
                        }
                        break;
                    case 2:
                        {
                            String levelStr = Game.getString(layoutData[6][row][8]) + " " + formatTimeUnits(DataTable.get(entityId, Game.statBase + 18));
                            drawLabel(g, layer, baseX, baseY, opBuffer, levelStr);
                        }
                        break;
                    }
                }
                } catch (Exception e) { }
                break;


            case 9:
                try {
                GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                opBuffer[1] += layoutData[9][0][0] + 0;
                opBuffer[2] += layoutData[9][0][1];
                GLLib.arraycopy(layoutData[9][0], 2, opBuffer, 5, 6);
                String contentStr = Game.getString(layoutData[9][0][8]);
                drawLabel(g, layer, baseX, baseY, opBuffer, contentStr);
                } catch (Exception e) { }
                break;


            case 10:
                try {
                for (int row = 0; row < layoutData[10].length; row++) {
                    GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                    // Rows of section 10 also shift by rowOffset, which is the same for every row.
                    opBuffer[1] += rowOffset + layoutData[10][row][0];
                    opBuffer[2] += layoutData[10][row][1];
                    GLLib.arraycopy(layoutData[10][row], 2, opBuffer, 5, 6);
                    switch (row) {
                    case 0:
                        {
                            int remaining = DataTable.get(entityId, 30);
                            // Row 0 shows one of three texts. A positive field 30 gives the
                            // remaining count. Otherwise entity 703 gives Game.specialCounter, and
                            // any other entity gives field 29.
                            if (remaining > 0) {
                                String remainingStr = GLLib.formatNumber(remaining, Game.language);
                                drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.replaceParam(Game.getString(8218), remainingStr));
                            } else if (entityId == 703) {
                                String defeatStr = GLLib.replaceParam(Game.getString(13458), String.valueOf(Game.specialCounter));
                                drawLabel(g, layer, baseX, baseY, opBuffer, defeatStr);
                            } else {
                                String totalStr = String.valueOf(DataTable.get(entityId, 29));
                                drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.replaceParam(Game.getString(8217), totalStr));
                            }
                        }
                        break;
                    }
                }
                } catch (Exception e) { }
                break;

        }
    }

    /**
     * Draws one sprite element. spriteBank, spriteTransform and altTransform override the
     * element's bank, frame and palette or alternate frame when they are non-negative; pass -1 to
     * use the element's own values.
     */
    private static void drawSpriteEntry(javax.microedition.b.ac g, int layer, int baseX, int baseY,
            short[] elemDef, int spriteBank, int spriteTransform, int altTransform) {
        int drawLevel;
        int drawFrame;
        SpriteFrame spriteFrame;
        int savedAnchorT;
        if (elemDef != null) {
            if (!isHidden(1, layer, elemDef)) {
                // When the element has no frame of its own but has a sub-bank, and no override is
                // given, drawing is handed to drawSprite.
                if (elemDef[7] < 0 && elemDef[8] >= 0 && spriteTransform < 0) {
                    drawSprite(layer, baseX, baseY, elemDef);
                } else {
                    drawFrame = elemDef[7];

                    // Frame choice: without an override, elemDef[7] is used, or elemDef[13] in
                    // mode 2. With an override, mode 2 takes altTransform when it is non-negative;
                    // other modes take spriteTransform.
                    if (spriteTransform < 0) {
                        if (elemDef[11] == 1 && 2 == elemDef[12]) {
                            drawFrame = elemDef[13];
                        }
                    } else {
                        if (elemDef[11] == 1 && 2 == elemDef[12]) {
                            if (altTransform >= 0) {
                                drawFrame = altTransform;
                            }
                        } else if (spriteTransform >= 0) {
                            drawFrame = spriteTransform;
                        }
                    }

                    // an explicitly given bank always uses its first sub-bank
                    drawLevel = elemDef[6];
                    if (spriteBank >= 0) {
                        drawLevel = 0;
                    } else {
                        spriteBank = elemDef[5];
                    }
                    int palette = elemDef[9];

                    // A missing bank, sub-bank or sprite frame is only logged. Nothing is drawn,
                    // and the palette and flagRr are left untouched.
                    if (spriteTable[spriteBank] == null) {
                        GLLib.debugLog("GUI sprite1 null");
                    } else if (spriteTable[spriteBank][drawLevel] == null) {
                        GLLib.debugLog("GUI sprite2 null ========================");
                    } else {
        spriteFrame = spriteTable[spriteBank][drawLevel].getSpriteFrame();
        if (spriteFrame == null) {
            GLLib.debugLog("GUI sprite3 null");
        } else {

        if (palette >= 0 && palette < spriteFrame.getPaletteCount()) {
            spriteFrame.setPalette(palette);
        }

        // In mode 1 the palette comes from elemDef[13], or from altTransform when a frame override
        // is given. This overrides the palette set just above. An out-of-range value leaves the
        // current palette in place.
        if (elemDef[11] == 1 && 1 == elemDef[12]) {
            if (spriteTransform < 0) {
                altTransform = elemDef[13];
            }
            if (altTransform >= 0 && altTransform < spriteFrame.getPaletteCount()) {
                spriteFrame.setPalette(altTransform);
            }
        }

        if (elemDef[11] == 0) {
            // An element counts as highlighted only when highlightMode is 0 and its x, y and type
            // equal focusX, focusY and animFrame, and flagRr is not set.
            if (Game.highlightMode == 0 && elemDef[1] == focusX && elemDef[2] == focusY
                    && elemDef[0] == animFrame && !flagRr) {
                if (elemDef[14] == 2) {
                    int[] vArr = new int[2];
                    vArr[0] = baseX;
                    vArr[1] = baseY;
                    // The anchor is replaced with 80 only while the highlighted element is drawn
                    // aligned. The saved value is written back so the element definition is
                    // unchanged afterwards.
                    savedAnchorT = elemDef[15];
                    elemDef[15] = 80;
                    applyAlignment(vArr, elemDef, spriteBank, drawFrame);
                    spriteFrame.paintFrameEx(g,
                        drawFrame, elemDef[1] + vArr[0],
                        elemDef[2] + vArr[1], 0,
                        elemDef[15]);
                    elemDef[15] = (short) savedAnchorT;
                } else {
                    spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX,
                        elemDef[2] + baseY, 0);
                }
            } else {
                spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX,
                    elemDef[2] + baseY, 0);
            }
        } else {
            switch (elemDef[14]) {
                case 0:
                    spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX,
                        elemDef[2] + baseY, 0);
                    break;

                case 1:

                    spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX,
                        elemDef[2] + baseY, 0);
                    break;

                case 2:
                {
                    int[] vArr = new int[2];
                    vArr[0] = baseX;
                    vArr[1] = baseY;
                    applyAlignment(vArr, elemDef, spriteBank, drawFrame);
                    spriteFrame.paintFrameEx(g,
                        drawFrame, elemDef[1] + vArr[0],
                        elemDef[2] + vArr[1], 0,
                        elemDef[15]);
                }
                break;
            }
        }

        // the highlight is only suppressed for one draw
        flagRr = false;

        // The sprite frame is shared, so its palette goes back to 0. Otherwise the next element
        // drawn with it would inherit this one's palette.
        spriteFrame.setPalette(0);
        }
                    }
                }
            }
        }
    }

    /**
     * Like drawSpriteEntry, but it also draws text through drawItemText. customStr, when non-null,
     * is passed on for the label. Here the highlight is not affected by flagRr.
     */
    private static void drawSpriteLabelEntry(javax.microedition.b.ac g, int layer, int baseX, int baseY,
            short[] elemDef, int spriteBank, int spriteTransform, int altTransform,
            String customStr) {
        int itemFrame;
        int drawFrame;
        SpriteFrame spriteFrame;
        if (elemDef != null) {
            if (!isHidden(1, layer, elemDef)) {
                if (elemDef[7] < 0 && elemDef[8] >= 0 && spriteTransform < 0) {
                    drawSprite(layer, baseX, baseY, elemDef);

                    Sprite itemSprite = spriteTable[elemDef[5]][elemDef[6]];
                    // This path draws the element through drawSprite and then its text, and skips
                    // the frame, palette and highlight handling below.
                    drawItemText(g, baseX, baseY, elemDef, itemSprite.getFrameIndex(), itemSprite.getSpriteFrame(), true, customStr);
                    return;
                }

                drawFrame = elemDef[7];

                if (spriteTransform < 0) {
                    if (elemDef[11] == 1 && 2 == elemDef[12]) {
                        drawFrame = elemDef[13];
                    }
                } else if ((elemDef[11] != 1 || 2 != elemDef[12]) && spriteTransform >= 0) {
                    drawFrame = spriteTransform;
                }

                // an explicitly given bank always uses its first sub-bank
                itemFrame = elemDef[6];
                if (spriteBank >= 0) {
                    itemFrame = 0;
                } else {
                    spriteBank = elemDef[5];
                }
                int palette = elemDef[9];

                if (spriteTable[spriteBank] == null) {
                    GLLib.debugLog("GUI sprite1 null");
                } else {
                    if (spriteTable[spriteBank][itemFrame] == null) {
                        GLLib.debugLog("GUI sprite2 null");

                        // A missing sprite is fatal for this draw, except bank 38 sub-bank 0 in
                        // state 26. That one is loaded here, and drawing then continues.
                        if (spriteBank != 38 || itemFrame != 0 || Game.currentState != 26) {
                            return;
                        }

                        // this one bank is loaded on demand before drawing
                        loadSpriteSlots(5, 2, -1);

                        GLLib.debugLog(" draw_spriteid==38 && draw_sprite_subid== 0 : NULL ***************************** CMNR: ");
                        GLLib.debugLog(" Gui.LoadLayer_Sprites(DATA.GUI_FRIEND_HELP_MENU, Game.k_RGB_CACHE); ");
                    }

                    spriteFrame = spriteTable[spriteBank][itemFrame].getSpriteFrame();
                    if (spriteFrame == null) {
                        GLLib.debugLog("GUI sprite3 null");
                    } else {

        if (palette >= 0 && palette < spriteFrame.getPaletteCount()) {
            spriteFrame.setPalette(palette);
        }

        // itemFrame is reused from here on. It first held the sub-bank, now it holds the palette,
        // and later the saved anchor. Once the sprite frame is fetched, the sub-bank value is not
        // needed again.
        if (elemDef[11] == 1 && 1 == elemDef[12]) {
            if (spriteTransform < 0) {
                itemFrame = elemDef[13];
            } else {
                // An explicit frame override turns off the palette taken from the element, so no
                // palette is applied in this mode.
                itemFrame = -1;
            }
            if (itemFrame >= 0 && itemFrame < spriteFrame.getPaletteCount()) {
                spriteFrame.setPalette(itemFrame);
            }
        }

        if (elemDef[11] == 0) {
            if (Game.highlightMode == 0 && elemDef[1] == focusX && elemDef[2] == focusY
                    && elemDef[0] == animFrame) {
                if (elemDef[14] == 2) {
                    int[] vArr = new int[2];
                    vArr[0] = baseX;
                    vArr[1] = baseY;
                    // elemDef[15] is switched to a highlight anchor (96, or 84 when elemDef[22] is
                    // nonzero) only for this call. It must be restored afterwards, because the
                    // caller's array keeps its own anchor.
                    itemFrame = elemDef[15];
                    elemDef[15] = elemDef[22] == 0 ? (short) 96 : (short) 84;
                    applyAlignment(vArr, elemDef, spriteBank, drawFrame);
                    spriteFrame.paintFrameEx(g, drawFrame,
                        elemDef[1] + vArr[0], elemDef[2] + vArr[1],
                        0, elemDef[15]);

                    elemDef[15] = (short) itemFrame;
                } else {
                    // The push and the pop must stay paired around this single paint. Otherwise
                    // effect 14 would leak into later draws.
                    GLLib.pushEffect(14);
                    GLLib.setEffect(14, 0, -1);
                    spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX, elemDef[2] + baseY, 0);
                    GLLib.popEffect(14);
                }

            } else {
                spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX, elemDef[2] + baseY, 0);
            }
        } else {
            switch (elemDef[14]) {
                case 0:
                    spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX, elemDef[2] + baseY, 0);
                    break;
                case 1:
                    spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX, elemDef[2] + baseY, 0);
                    break;
                case 2:
                {
                    int[] vArr = new int[2];
                    vArr[0] = baseX;
                    vArr[1] = baseY;
                    // When elemDef[22] is 0, the anchor is forced to 98 for this call only.
                    // Otherwise the element's own anchor is kept. The restore below is needed
                    // either way.
                    itemFrame = elemDef[15];
                    elemDef[15] = elemDef[22] == 0 ? (short) 98 : elemDef[15];
                    applyAlignment(vArr, elemDef, spriteBank, drawFrame);
                    spriteFrame.paintFrameEx(g, drawFrame, elemDef[1] + vArr[0],
                        elemDef[2] + vArr[1], 0,
                        elemDef[15]);
                    elemDef[15] = (short) itemFrame;
                    break;
                }
            }
        }

        spriteFrame.setPalette(0);

        // The text goes on top of the sprite, using the frame actually drawn. The early path above
        // passes true and the sprite's own frame index instead.
        drawItemText(g, baseX, baseY, elemDef, drawFrame, spriteFrame, false, customStr);
                    }
                }
            }
        }
    }

    /**
     * Draws one text element with font elemDef[7] inside the box elemDef[5] x elemDef[6].
     * customStr, when non-null, replaces string id elemDef[11].
     */
    private static void drawTextEntry(javax.microedition.b.ac g, int layer, int baseX, int baseY,
            short[] elemDef, String customStr) {
        String text;
        int anchorFlags;
        SpriteFrame textFrame;
        text = null;
        anchorFlags = 0;
        if (elemDef != null) {
            if (!isHidden(1, layer, elemDef)) {
                textFrame = Game.fonts[elemDef[7]];
                // Palette 0 is set first, so an out-of-range elemDef[8] never keeps the palette
                // left by a previous draw.
                textFrame.setPalette(0);

                // Resolve font palette
                if (elemDef[8] >= 0 && elemDef[8] < textFrame.getPaletteCount()) {
                    textFrame.setPalette(elemDef[8]);
                }

                // Resolve horizontal anchor
                switch (elemDef[9]) {
                    case 0:
                        anchorFlags = 4;
                        break;
                    case 1:
                        anchorFlags = 1;
                        baseX += elemDef[5] >> 1;
                        break;
                    case 2:
                        anchorFlags = 8;
                        baseX += elemDef[5];
                        break;
                }

                // Resolve vertical anchor
                switch (elemDef[10]) {
                    case 0:
                        anchorFlags |= 16;
                        break;
                    case 1:
                        anchorFlags |= 2;
                        baseY += elemDef[6] >> 1;
                        break;
                    case 2:
                        anchorFlags |= 32;
                        baseY += elemDef[6];
                        break;
                }

                // Resolve the text
        if (customStr == null) {
            // With no custom string and a negative id, text stays null. Nothing is drawn, and only
            // the palette is reset.
            if (elemDef[11] >= 0) {
                // this string id marks an element that draws nothing
                if (elemDef[11] == 13516) {
                    return;
                }
                text = Game.getString(elemDef[11]);
            }
        } else {
            text = customStr;
        }

        if (text != null) {
            // type 24 text scrolls: horizontally in mode 0, vertically in mode 1
            if (elemDef[0] == 24 && elemDef[15] == 0) {
                textFrame.measureString(text);

                // scroll horizontally when the text is wider than its box
                if (SpriteFrame.textWidth > elemDef[5]) {
                    // The offset runs from -width up past textWidth in steps of 2, then restarts.
                    // Example: box 100, text 180 gives -100, -98, ... 182, so 141 draws per pass.
                    // flagRn forces a restart on the next draw.
                    elemDef[16] += 2;
                    if (elemDef[16] > SpriteFrame.textWidth || flagRn) {
                        flagRn = false;
                        elemDef[16] = (short) -elemDef[5];
                    }

                    // clip to the text box
                    GLLib.setClip(elemDef[1], 0, elemDef[5], GLLib.getScreenHeight());

                    // For language 17 the offset is added instead of subtracted, so the text moves
                    // the other way.
                    if (Game.language == 17) {
                        baseX += elemDef[1];
                        textFrame.drawString(g, text, elemDef[16] + baseX, elemDef[2] + baseY, anchorFlags);
                    } else {
                        textFrame.drawString(g, text, baseX + elemDef[1] - elemDef[16], elemDef[2] + baseY, anchorFlags);
                    }

                    GLLib.setClip(0, 0, GLLib.getScreenWidth(), GLLib.getScreenHeight());
                } else {
                    textFrame.drawString(g, text, baseX + elemDef[1], elemDef[2] + baseY, anchorFlags);
                }

                textFrame.setPalette(0);
                return;
            }

            // Text is wrapped to the box size. textIndices[0] is used below as the line count.
            short[] textIndices = textFrame.wrapText(text, elemDef[5], elemDef[6]);

            if (elemDef[0] == 24 && elemDef[15] == 1) {
                int opt = textFrame.getLineHeight();
                // subblock is how far the text travels before it restarts. It is the block height
                // from the line height plus the box height, so the last line can scroll fully out
                // of the top. Example: 4 lines, line height 20, spacing 2, box 50 gives 4*20 + 3*2
                // + 50 = 136.
                int subblock = textIndices[0] * opt + (textIndices[0] - 1) * textFrame.getLineSpacing() + elemDef[6];
                int fullBlock = textIndices[0] * textFrame.getFontHeight() + (textIndices[0] - 1) * textFrame.getLineSpacing();
                // scroll vertically when the text is taller than its box
                if (fullBlock > elemDef[6]) {
                    int keepAnchor = (anchorFlags | 2);
                    if (keepAnchor != 0) {
                        anchorFlags &= ~2;
                    }

                    GLLib.setClip(
                        elemDef[1], elemDef[2],
                        elemDef[5], elemDef[6]
                    );

                    if (flagRn) {
                        flagRn = false;
                    }

                    // The y position is the box bottom minus initialFocus. Text enters from the
                    // bottom edge and moves up by 2 per draw once scrolling runs.
                    textFrame.drawWrappedText(g, text, textIndices, elemDef[1] + baseX, elemDef[2] + elemDef[6] - initialFocus, 0, 999, anchorFlags);

                    // On wrap-around, scrolling restarts one line height in, and the 20-frame
                    // pause begins again.
                    if (initialFocus >= subblock) {
                        initialFocus = opt;
                        frameCounter = 0;
                    }

                    // Each cycle holds still for 21 draws (frameCounter 0..20) before it starts
                    // moving 2 pixels per draw.
                    if (frameCounter > 20) {
                        initialFocus += 2;
                    } else {
                        frameCounter++;
                    }

                    GLLib.setClip(0, 0, GLLib.getScreenWidth(), GLLib.getScreenHeight());
                } else {
                    textFrame.drawWrappedText(g, text, textIndices, elemDef[1] + baseX, elemDef[2] + baseY, 0, -1, anchorFlags);
                }

                textFrame.setPalette(0);
                return;
            }

            textFrame.drawWrappedText(g, text, textIndices, elemDef[1] + baseX, elemDef[2] + baseY, 0, -1, anchorFlags);
        }

        textFrame.setPalette(0);

            }
        }
    }
}
