/*
 * Holds one daily task's code, name, integral and finish flag, all as strings, and passes the
 * given type to the BaseDataInfo constructor.
 */
package com.qualelin.client.kinclient.signin.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class DailyTaskInfo extends BaseDataInfo {
    public DailyTaskInfo(int type) {
        super(type);
    }

    /**
     * Only getters exist, so nothing in this class ever assigns these fields.
     */
    private String taskCode;
    private String taskName;
    private String taskIntegral;
    private String isFinish;

    public String getTaskCode() {
        return taskCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskIntegral() {
        return taskIntegral;
    }

    public String getIsFinish() {
        return isFinish;
    }
}
