package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * A sprite on screen: its art (a SpriteFrame), the frame or animation it shows and its position.
 * The sprite of GUI row {@code row} is {@code new Sprite(SpriteFrame.load(row))}; its art is null
 * when the row has none.
 */
final class Sprite {

    private final SpriteFrame art;
    private int x;
    private int y;
    private int frame;
    private int anim = -1;
    private int loops;
    private int time;

    Sprite(final SpriteFrame art) {
        this.art = art;
    }

    /** Empties art cache {@code cache} (0, the only one): later sprites load their art anew. */
    static void freeCache(final int cache) {
        SpriteFrame.loaded.clear();
    }

    SpriteFrame getSpriteFrame() {
        return art;
    }

    /** getSpriteFrame. */
    SpriteFrame getFrame() {
        return art;
    }

    /** getSpriteFrame. */
    SpriteFrame getSprite() {
        return art;
    }

    /** getSpriteFrame. */
    SpriteFrame getAnimation() {
        return art;
    }

    /** getSpriteFrame. */
    SpriteFrame getImage() {
        return art;
    }

    /** getSpriteFrame. */
    SpriteFrame getData() {
        return art;
    }

    /**
     * Plays animation {@code anim} from its first frame, loops times (-1: without end); it then
     * stays on its last frame.
     */
    void setAnimation(final int anim, final int loops) {
        this.anim = anim;
        this.loops = loops;
        frame = 0;
        time = 0;
    }

    /** Shows frame {@code frame} of the art, or with an animation playing, its step frame. */
    void setFrame(final int frame) {
        this.frame = frame;
    }

    /** The art's frame shown now. */
    int getFrameIndex() {
        return anim < 0 ? frame : art.getAnimFrame(anim, frame);
    }

    /** Lets the animation run for ms milliseconds. */
    void update(final int ms) {
        if (anim < 0) {
            return;
        }
        time += ms;
        while (loops != 0 && time >= art.getAnimTime(anim, frame)) {
            time -= art.getAnimTime(anim, frame);
            if (++frame == art.getAnimLength(anim)) {
                if (loops > 0) {
                    loops--;
                }
                frame = loops == 0 ? frame - 1 : 0;
            }
        }
    }

    void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    int getX() {
        return x;
    }

    int getY() {
        return y;
    }

    /** Draws the frame shown at the sprite's position on the frame's Graphics (GLLib.graphics). */
    void paint() {
        art.paintFrame(GLLib.graphics, getFrameIndex(), x, y, 0);
    }
}
