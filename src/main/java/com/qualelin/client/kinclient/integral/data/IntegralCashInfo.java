/*
 * Holds a product name, a cash time and a cash integral, all as strings, in one typed list row;
 * its only constructor requires the row type, so it cannot be built without one.
 */
package com.qualelin.client.kinclient.integral.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class IntegralCashInfo extends BaseDataInfo {
    public IntegralCashInfo(int type) {
        super(type);
    }

    private String productName;
    private String cashTime;
    private String cashIntegral;

    public String getProductName() {
        return productName;
    }

    public String getCashTime() {
        return cashTime;
    }

    public String getCashIntegral() {
        return cashIntegral;
    }
}
