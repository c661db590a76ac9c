/*
 * Read-only merchant record with tenant id, name, logo image, monthly sales and score, all kept as
 * strings. The int constructor passes dateType on to BaseDataInfo.
 */
package com.qualelin.client.kinclient.rainbow.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class MerchantInfo extends BaseDataInfo {
    private String tenantId;
    private String merchantName;
    private String logoImg;
    private String monthSaleNum;
    private String score;
    public MerchantInfo() {
    }
    public MerchantInfo(int dateType) {
        super(dateType);
    }
    public String getTenantId() {
        return tenantId;
    }
    public String getMerchantName() {
        return merchantName;
    }
    public String getLogoImg() {
        return logoImg;
    }
    public String getMonthSaleNum() {
        return monthSaleNum;
    }
    public String getScore() {
        return score;
    }
}
