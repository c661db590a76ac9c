/*
 * Mutable, serializable holder for a payment's title, sub id, actual id and actual price, each
 * with a getter and a setter.
 */
package com.qualelin.client.kinclient.shop.data;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class shape, and adding or removing
 * fields stops earlier serialized copies from being read back.
 */
public class OrderPayInfo implements Serializable {
    private String title;
    private String subId;
    private String actualId;
    private String actualPrice;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSubId() {
        return subId;
    }
    public void setSubId(String subId) {
        this.subId = subId;
    }
    public String getActualId() {
        return actualId;
    }
    public void setActualId(String actualId) {
        this.actualId = actualId;
    }
    public String getActualPrice() {
        return actualPrice;
    }
    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }
}
