/*
 * Holds one integral product row for a typed product list: id, image, name, spec integral, cash
 * status text and labels, all read-only here. The row type must be given at construction.
 */
package com.qualelin.client.kinclient.integral.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

public class IntegralProductInfo extends BaseDataInfo {
    public IntegralProductInfo(int type) {
        super(type);
    }

    private String id;
    private String productImage;
    private String productName;
    private String specIntegral;
    private String cashStatusStr;
    private List<String> label;

    public String getId() {
        return id;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public String getSpecIntegral() {
        return specIntegral;
    }

    public String getCashStatusStr() {
        return cashStatusStr;
    }

    public List<String> getLabel() {
        return label;
    }
}
