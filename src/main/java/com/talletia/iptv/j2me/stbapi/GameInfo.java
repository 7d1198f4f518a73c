/*
 * Describes one game for listing: ID, name, picture URL, price description, supplier and rate,
 * each with an unchecked getter and setter. It has no result code, so it is a list entry rather
 * than the outcome of a call.
 */
package com.talletia.iptv.j2me.stbapi;

//游戏信息
public class GameInfo {
    private String gameID; //游戏ID
    private String gameName; //游戏名称
    /**
     * Stored as given; nothing here checks or fetches the URL.
     */
    private String pictureURL; //图片URL
    private String priceDesc; //资费描述
    private String supplier; //提供商
    /**
     * Plain int defaulting to 0; the setter enforces no range.
     */
    private int rate; //评分

    public String getGameID() {
        return gameID;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
