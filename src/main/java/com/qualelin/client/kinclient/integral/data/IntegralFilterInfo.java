/*
 * Holds one filter entry for a typed list: a display string plus start and end integral bounds.
 * All three are strings, so any numeric range check has to parse them first.
 */
package com.qualelin.client.kinclient.integral.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class IntegralFilterInfo extends BaseDataInfo {
    public IntegralFilterInfo(int type) {
        super(type);
    }

    private String integralStr;
    private String startIntegral;
    private String endIntegral;

    public String getIntegralStr() {
        return integralStr;
    }

    public String getStartIntegral() {
        return startIntegral;
    }

    public String getEndIntegral() {
        return endIntegral;
    }
}
