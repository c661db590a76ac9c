/*
 * Describes sign-in progress: the count so far, the next sign day and its integral as ints, a
 * today flag as a string, and the SignInInfo entries.
 */
package com.qualelin.client.kinclient.signin.data;

import java.util.List;

public class SignScheduleInfo {
    /**
     * These ints read 0 when never assigned.
     */
    private int signCount;
    private int nextSignDay;
    private int nextSignIntegral;
    private String isSignToday;
    private List<SignInInfo> signInfo;

    public int getSignCount() {
        return signCount;
    }

    public int getNextSignDay() {
        return nextSignDay;
    }

    public int getNextSignIntegral() {
        return nextSignIntegral;
    }

    public String getIsSignToday() {
        return isSignToday;
    }

    public List<SignInInfo> getSignInfo() {
        return signInfo;
    }
}
