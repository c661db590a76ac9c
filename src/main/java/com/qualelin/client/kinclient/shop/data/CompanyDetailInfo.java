/*
 * Holds a company's name, address, contact number, summary and qualificImgList images as a
 * BaseDataInfo subclass that can also go through Java serialization; only address and contactTel
 * can be changed after construction.
 */
package com.qualelin.client.kinclient.shop.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.io.Serializable;
import java.util.List;

public class CompanyDetailInfo extends BaseDataInfo implements Serializable {
    private String name;
    private String address;
    private String contactTel;
    private String summary;
    private List<ImageInfo> qualificImgList;
    public CompanyDetailInfo() {
    }
    /**
     * Passes dateType unchanged to BaseDataInfo; the no-argument constructor leaves that value to
     * BaseDataInfo's own default.
     */
    public CompanyDetailInfo(int dateType) {
        super(dateType);
    }
    public String getName() {
        return name;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getContactTel() {
        return contactTel;
    }
    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }
    public String getSummary() {
        return summary;
    }
    public List<ImageInfo> getQualificImgList() {
        return qualificImgList;
    }
}
