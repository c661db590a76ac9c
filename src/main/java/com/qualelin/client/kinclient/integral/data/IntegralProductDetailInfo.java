/*
 * Holds the details of one integral product: ids, company, name, image, spec fields, cash status,
 * image-text info, labels, a pick count and selection images. Only companyName and pickNum have
 * setters, so only those two can be changed on the client after loading.
 */
package com.qualelin.client.kinclient.integral.data;

import com.qualelin.client.kinclient.data.ImageInfo;

import java.util.List;

public class IntegralProductDetailInfo {
    private String id;
    private String companyId;
    private String companyName;
    private String productName;
    private String productImage;
    private String specIntegral;
    private String specName;
    private String specUnit;
    private String cashStatus;
    private String productImagetextInfo;
    /**
     * label and selectionImage stay null when not filled, so check them before iterating.
     */
    private List<String> label;
    /**
     * An int that reads 0 until set, unlike the string-typed spec and status fields.
     */
    private int pickNum;
    private List<ImageInfo> selectionImage;

    public String getId() {
        return id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getSpecIntegral() {
        return specIntegral;
    }

    public String getSpecName() {
        return specName;
    }

    public String getSpecUnit() {
        return specUnit;
    }

    public String getCashStatus() {
        return cashStatus;
    }

    public String getProductImagetextInfo() {
        return productImagetextInfo;
    }

    public List<String> getLabel() {
        return label;
    }

    public int getPickNum() {
        return pickNum;
    }

    public void setPickNum(int pickNum) {
        this.pickNum = pickNum;
    }

    public List<ImageInfo> getSelectionImage() {
        return selectionImage;
    }
}
