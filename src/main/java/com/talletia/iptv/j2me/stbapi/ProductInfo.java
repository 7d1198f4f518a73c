/*
 * One product: ID, name, description and price description, each a string with an unchecked getter
 * and setter. It has no result code, so it describes an item rather than the outcome of a call.
 */
package com.talletia.iptv.j2me.stbapi;

//产品信息
public class ProductInfo {
    private String productID; //产品ID
    private String productName; //产品名称
    private String productDesc; //产品描述
    /**
     * Display text for the price, not a number; no fee amount is computed from it here.
     */
    private String priceDesc; //资费描述

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }
}
