/*
 * A list item built with a type code that is handed to BaseDataInfo; it carries one function-point
 * string, read through its getter.
 */
package com.qualelin.client.kinclient.chat.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class BrainFunctionInfo extends BaseDataInfo {
    public BrainFunctionInfo(int type) {
        super(type);
    }

    private String functionPoint;

    public String getFunctionPoint() {
        return functionPoint;
    }
}
