/*
 * Holds one past-package record as sent by the server, with every value, numeric ones included,
 * kept as a raw string. Gson fills the fields by matching JSON keys to these field names, so
 * renaming a field silently drops that value from parsed records. The getters and setters only
 * read and write the fields.
 */
package com.qualelin.client.kinclient.combo.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class ComboHistoryInfo extends BaseDataInfo{
    private String companyName;//	商户名称	string
    private String contactTel;//联系电话
    private String deadlineTimeStr;//过期时间	date
    /**
     * Stored as text although the server describes it as an integer, matching the String id that
     * the detail request takes.
     */
    private  String id;//id	int
    private String imgUrls;//图片链接	string
    private String surplusDays;//剩余天数	string
    private String surplusNum;//剩余张数	string
    private String title;//套餐名称	string
    private String useTimeStr;//使用时间
    /**
     * The type goes to the base list item. Gson finds no no-argument constructor here and builds
     * parsed instances without calling this, so only records made in code get a type set this way.
     */
    public ComboHistoryInfo(int type) {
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

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getUseTimeStr() {
        return useTimeStr;
    }

    public void setUseTimeStr(String useTimeStr) {
        this.useTimeStr = useTimeStr;
    }
}
