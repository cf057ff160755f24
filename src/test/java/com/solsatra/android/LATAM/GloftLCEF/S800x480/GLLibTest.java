/*
 * Exercises GLLib's pack, text, drawing and pointer calls and the SpriteFrame and Sprite classes
 * under Robolectric's native graphics, so pixels read back from a Bitmap are real rendering. GLLib
 * keeps its pack, graphics and pointer state in static fields, so each check sets up what it reads
 * first: openPack before getResource, and graphics before setClip and fillRect.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GLLibTest {

    @Test
    public void packEntriesAndBigEndianShorts() throws Exception {
        // The pack is written into target/test-classes so that the classpath name "/testpack"
        // given to openPack finds it.
        File file = new File("target/test-classes/testpack");
        FileOutputStream out = new FileOutputStream(file);
        out.write("# a list\nlist 0\n27 -2 300 -1 4660 # one record\nlist 2\n".getBytes("UTF-8"));
        out.close();
        GLLib.openPack("/testpack");
        byte[] record = GLLib.getResource(0);
        // An index with no record yields an empty array rather than null, as index 67 does below.
        assertEquals(0, GLLib.getResource(1).length);
        assertEquals(27, GLLib.readByte(record, 0));
        // Shorts take two bytes, high byte first: 27 fills offset 0, -2 fills offsets 1 and 2, and
        // 300 fills offsets 3 and 4.
        assertEquals(-2, GLLib.readShort(record, 1));
        assertEquals(300, GLLib.readShort(record, 3));
        assertEquals(-1, GLLib.readByte(record, 5));
        assertEquals(1, GLLib.readByte(record, 6));
        assertEquals(0x1234, GLLib.readShort(record, 7));
        assertEquals(0, GLLib.getResource(67).length);
        // writeByte returns the next offset, 5 + 1 = 6, so writes can be chained.
        assertEquals(6, GLLib.writeByte(record, 5, 1));
        assertEquals(1, record[5]);
    }

    @Test
    public void textAndFormats() {
        assertEquals("coins", GLLib.getString(16386, 0));
        assertEquals("", GLLib.getString(13390, 0));
        assertEquals("", GLLib.getString(8201, 99));
        assertEquals("Buy gold for 5?", GLLib.format("Buy %0 for %1?", new String[] {"gold", "5"}));
        // A "%" with no digit after it is copied as it is, so "100%" survives.
        assertEquals("3 left, 100%", GLLib.format("%0 left, 100%", "3"));
        assertEquals("9.99\n", GLLib.format(GLLib.priceFormat(), new String[] {"9.99"}));
        // Thousands are grouped with commas and the sign stays ahead of the first group, so -1000
        // gives "-1,000".
        assertEquals("1,234,567", GLLib.formatNumber(1234567, 0));
        assertEquals("-1,000 999", GLLib.formatNumber(-1000L, 3) + " " + GLLib.formatNumber(999, 3));
    }

    @Test
    public void clipColourAndPointer() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        GLLib.graphics = new Graphics(new Canvas(bitmap));
        // Only x below 20 is painted, and a colour given without an alpha byte is drawn opaque.
        GLLib.setClip(0, 0, 20, 40);
        GLLib.setColor(0xFF0000);
        GLLib.fillRect(0, 0, 40, 40);
        assertEquals(0xFFFF0000, bitmap.getPixel(10, 10));
        assertEquals(0, bitmap.getPixel(30, 10));
        GLLib.setClip(0, 0, 40, 40);
        GLLib.setColor(0x800000FF);
        GLLib.fillRect(GLLib.graphics, 0, 0, 40, 20);
        int blend = bitmap.getPixel(10, 5);
        assertTrue(Integer.toHexString(blend), (blend >> 16 & 0xFF) > 0x60 && (blend & 0xFF) > 0x60);
        // The move (type 3) changes the pointer's position but not pressX or touchState; the
        // rectangle (20,0,10,40) covers x 20 to 29, so x 30 lies outside it.
        GLLib.pointerEvent(1, 10, 12);
        GLLib.pointerEvent(3, 30, 12);
        assertTrue(GLLib.isPointerInRect(30, 12, 1, 1) && !GLLib.isPointerInRect(20, 0, 10, 40));
        assertEquals(10, GLLib.pressX);
        assertEquals(1, GLLib.touchState);
        GLLib.pointerEvent(0, 30, 12);
        assertEquals(0, GLLib.touchState);
    }

    @Test
    public void spriteSizesAndDrawing() throws Exception {
        SpriteFrame bar = SpriteFrame.load(3);
        assertEquals("200 4 16 4 20", bar.getModuleWidth(0) + " " + bar.getModuleWidth(1) + " "
                + bar.getModuleWidth(2) + " " + bar.getModuleWidth(3) + " " + bar.getModuleHeight(2));
        assertEquals(4, bar.getPaletteCount());
        assertEquals(320, SpriteFrame.load(41).getFrameWidth(0));
        // Ids 46 and 190 share one cached instance, so a palette set on it stays for later loads;
        // that is why setPalette(0) follows the drawing.
        assertSame(SpriteFrame.load(46), SpriteFrame.load(190));
        assertNull(SpriteFrame.load(191));
        SpriteFrame icon = SpriteFrame.load(46);
        int[] box = new int[4];
        // The rect is left, top, right, bottom, so frame 17 placed at (100,50) spans 64 by 64.
        icon.getFrameRect(box, 17, 100, 50, 0);
        assertEquals("100 50 164 114", box[0] + " " + box[1] + " " + box[2] + " " + box[3]);

        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Graphics g = new Graphics(new Canvas(bitmap));
        // After the translation, bitmap x 40 is frame x 30, which matches icon.png at 64 + 30, so
        // frame 17 starts 64 pixels into the image.
        g.translate(10, 0);
        icon.paintFrame(g, 17, 0, 0, 0);
        icon.setPalette(2);
        icon.paintFrameEx(g, 17, 70, 0, 0, 50);
        icon.setPalette(0);
        Bitmap png = BitmapFactory.decodeStream(GLLibTest.class.getResourceAsStream("/sprites/icon.png"));
        assertEquals(png.getPixel(64 + 30, 30), bitmap.getPixel(40, 30));
        int grey = bitmap.getPixel(95, 15);
        assertTrue((grey >> 16 & 0xFF) == (grey & 0xFF) && bitmap.getPixel(95, 40) == 0);

        SpriteFrame font = SpriteFrame.font(0);
        font.setPalette(0);
        font.measureString("Go on");
        int width = SpriteFrame.textWidth;
        short[] lines = font.wrapText("Go on now", width, 10);
        assertEquals(2, lines[0]);
        font.drawWrappedText(g, "Go on now", lines, 150, 60, 0, -1, Graphics.HCENTER | Graphics.TOP);
        int white = 0;
        for (int x = 110; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                white += bitmap.getPixel(x, y) == 0xFFFFFFFF ? 1 : 0;
            }
        }
        assertTrue(white > 20);
        // The reported width is that of the longest line, "Go on", not of the whole string.
        font.measureString("now\nGo on");
        assertEquals(width, SpriteFrame.textWidth);

        Sprite fx = new Sprite(SpriteFrame.load(40));
        fx.setAnimation(1, 1);
        fx.update(80 * 3);
        assertEquals(4, fx.getFrameIndex());
        fx.update(80 * 10);
        assertEquals(0, fx.getFrameIndex());
    }
}
