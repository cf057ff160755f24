package com.solsatra.android.LATAM.GloftLCEF.S800x480;

public final class ProductInfo
{
    String extraInfo;
    int flags;
    String code;
    private long lastUpdated;
    String url;
    String title;
    
    public ProductInfo() {
        this.code = "";
        this.flags = GameState.packFlags(0);
        this.title = "";
        this.url = "";
        this.lastUpdated = 0L;
        this.extraInfo = "";
    }
    
    /**
     * Copies the source, passing its flags through unpackFlags and back through packFlags.
     */
    public ProductInfo(final ProductInfo productInfo) {
        this.code = "";
        this.flags = GameState.packFlags(0);
        this.title = "";
        this.url = "";
        this.lastUpdated = 0L;
        this.extraInfo = "";
        this.code = productInfo.code;
        this.flags = GameState.packFlags(GameState.unpackFlags(productInfo.flags));
        this.setTitle(productInfo.title);
        this.url = productInfo.url;
        this.lastUpdated = productInfo.lastUpdated;
    }
    
    /**
     * Flags are always stored in packed form via packFlags; a null title leaves the title empty.
     */
    public ProductInfo(final String code, final int flags, final String s, final String url) {
        this.code = "";
        this.flags = GameState.packFlags(0);
        this.title = "";
        this.url = "";
        this.lastUpdated = 0L;
        this.extraInfo = "";
        this.code = code;
        this.flags = GameState.packFlags(flags);
        this.setTitle(s);
        this.url = url;
    }
    
    public ProductInfo(final String code, final int flags, final String s, final String url, final String extraInfo) {
        this.code = "";
        this.flags = GameState.packFlags(0);
        this.title = "";
        this.url = "";
        this.lastUpdated = 0L;
        this.extraInfo = "";
        this.code = code;
        this.flags = GameState.packFlags(flags);
        this.setTitle(s);
        this.url = url;
        this.extraInfo = extraInfo;
    }
    
    /**
     * A null title keeps the previous value, which is "" for a new object; any other title goes
     * through normalizeText.
     */
    private void setTitle(final String s) {
        if (s != null) {
            this.title = GameState.normalizeText(s);
        }
    }
}
