package com.qualelin.client.kinclient.rainbow.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class MerchantClassifyInfo extends BaseDataInfo {
    private String classifyId;
    private String classifyName;
    public MerchantClassifyInfo() {
    }
    public MerchantClassifyInfo(int dateType) {
        super(dateType);
    }
    public String getClassifyId() {
        return classifyId;
    }
    public String getClassifyName() {
        return classifyName;
    }
}
