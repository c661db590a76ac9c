/*
 * One category entry, an id and a name read through getters, built on BaseDataInfo.
 */
package com.qualelin.client.kinclient.shop.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class ProductClassifyInfo extends BaseDataInfo {
    private String classifyId;
    private String classifyName;
    public ProductClassifyInfo() {
    }
    /**
     * Forwards dateType to BaseDataInfo.
     */
    public ProductClassifyInfo(int dateType) {
        super(dateType);
    }
    public String getClassifyId() {
        return classifyId;
    }
    public String getClassifyName() {
        return classifyName;
    }
}
