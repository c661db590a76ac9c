/*
 * Wraps a current integral string and a list of LogInfo rows. Each LogInfo is a BaseDataInfo with
 * a row type, log name, date and integral, so the list can be handed to a typed list adapter
 * directly. The outer class itself is not a list item.
 */
package com.qualelin.client.kinclient.integral.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

public class IntegralLogInfo {
    private String curIntegral;
    private List<LogInfo> integralLog;

    public String getCurIntegral() {
        return curIntegral;
    }

    public List<LogInfo> getIntegralLog() {
        return integralLog;
    }

    public static class LogInfo extends BaseDataInfo {
        public LogInfo(int type) {
            super(type);
        }

        private String logName;
        private String logDate;
        private String integral;

        public String getLogName() {
            return logName;
        }

        public String getLogDate() {
            return logDate;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
