/*
 * Holds one active package entry. The detail response deserialises into a single instance and the
 * list response into a list of them. Every value, including dates and the remaining day and ticket
 * counts, is kept as the server's string, so parse it before doing any arithmetic. Field names
 * must match the JSON keys, because Gson binds by name.
 */
package com.qualelin.client.kinclient.combo.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class ComboInfo extends BaseDataInfo {
    private String companyName;//	商户名称	string
    private String deadlineTimeStr;//过期时间	date
    private  String id;//id	int
    private String imgUrls;//图片链接	string
    private String surplusDays;//剩余天数	string
    private String surplusNum;//剩余张数	string
    private String title;//套餐名称	string
    /**
     * A second expiry value next to deadlineTimeStr. Both are kept exactly as sent, and nothing in
     * this class keeps them consistent.
     */
    private String invalidTime;//过期时间
    /**
     * The current time as given in the response, held as text like the expiry fields.
     */
    private String nowTimeStr;//当前时间
    /**
     * Gson builds parsed instances without running this constructor, so the type passed here only
     * reaches objects created in code.
     */
    public ComboInfo(int type) {
        super(type);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDeadlineTimeStr() {
        return deadlineTimeStr;
    }

    public void setDeadlineTimeStr(String deadlineTimeStr) {
        this.deadlineTimeStr = deadlineTimeStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getSurplusDays() {
        return surplusDays;
    }

    public void setSurplusDays(String surplusDays) {
        this.surplusDays = surplusDays;
    }

    public String getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(String surplusNum) {
        this.surplusNum = surplusNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getNowTimeStr() {
        return nowTimeStr;
    }

    public void setNowTimeStr(String nowTimeStr) {
        this.nowTimeStr = nowTimeStr;
    }
}
