/*
 * Bundles sign-in page data: a total integral, a miss-sign flag, the SignScheduleInfo progress and
 * the DailyTaskInfo list, with getters only.
 */
package com.qualelin.client.kinclient.signin.data;

import java.util.List;

public class SignDetailInfo {
    private String totalIntegral;
    private String isMissSign;
    private SignScheduleInfo signSchedule;
    private List<DailyTaskInfo> dailyTask;

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public String getIsMissSign() {
        return isMissSign;
    }

    public SignScheduleInfo getSignSchedule() {
        return signSchedule;
    }

    /**
     * Returns the held list, or null if it was never assigned.
     */
    public List<DailyTaskInfo> getDailyTask() {
        return dailyTask;
    }
}
