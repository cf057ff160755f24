package com.solsatra.android.LATAM.GloftLCEF.S800x480;

public final class ProductInfo
{
    String extraInfo;
    int amount;
    String productId;
    private long lastUpdated;
    String currency;
    String description;
    
    public ProductInfo() {
        this.productId = "";
        this.amount = GameState2.encodeValue(0);
        this.description = "";
        this.currency = "";
        this.lastUpdated = 0L;
        this.extraInfo = "";
    }
    
    /**
     * Copies the source, passing its amount through decodeValue and back through encodeValue.
     */
    public ProductInfo(final ProductInfo productInfo) {
        this.productId = "";
        this.amount = GameState2.encodeValue(0);
        this.description = "";
        this.currency = "";
        this.lastUpdated = 0L;
        this.extraInfo = "";
        this.productId = productInfo.productId;
        this.amount = GameState2.encodeValue(GameState2.decodeValue(productInfo.amount));
        this.setTitle(productInfo.description);
        this.currency = productInfo.currency;
        this.lastUpdated = productInfo.lastUpdated;
        this.extraInfo = productInfo.extraInfo;
    }
    
    /**
     * The amount is always stored protected via encodeValue; a null title leaves the description empty.
     */
    public ProductInfo(final String code, final int flags, final String s, final String url) {
        this.productId = "";
        this.amount = GameState2.encodeValue(0);
        this.description = "";
        this.currency = "";
        this.lastUpdated = 0L;
        this.extraInfo = "";
        this.productId = code;
        this.amount = GameState2.encodeValue(flags);
        this.setTitle(s);
        this.currency = url;
    }
    
    public ProductInfo(final String code, final int flags, final String s, final String url, final String extraInfo) {
        this.productId = "";
        this.amount = GameState2.encodeValue(0);
        this.description = "";
        this.currency = "";
        this.lastUpdated = 0L;
        this.extraInfo = "";
        this.productId = code;
        this.amount = GameState2.encodeValue(flags);
        this.setTitle(s);
        this.currency = url;
        this.extraInfo = extraInfo;
    }
    
    /**
     * A null title keeps the previous description, which is "" for a new object; any other title goes
     * through normalizeText.
     */
    private void setTitle(final String s) {
        if (s != null) {
            this.description = GameState.normalizeText(s);
        }
    }
}
