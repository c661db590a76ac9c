/*
 * Holds one make-up sign-in record: its date, description and result as strings, plus the id
 * passed to BaseDataInfo. RemedySignLogElement builds lists of these records from response JSON
 * with Gson.
 */
package com.qualelin.client.kinclient.signin.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class RemedySignLogInfo extends BaseDataInfo {
    private String resignDate;         // 补签日期
    private String resignDesc;         // 描述
    private String resignResult;       // 结果

    public RemedySignLogInfo(int id) {
        super(id);
    }

    public String getResignDate() {
        return resignDate;
    }

    public void setResignDate(String resignDate) {
        this.resignDate = resignDate;
    }

    public String getResignDesc() {
        return resignDesc;
    }

    public void setResignDesc(String resignDesc) {
        this.resignDesc = resignDesc;
    }

    public String getResignResult() {
        return resignResult;
    }

    public void setResignResult(String resignResult) {
        this.resignResult = resignResult;
    }
}
