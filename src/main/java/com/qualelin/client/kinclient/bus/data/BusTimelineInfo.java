/*
 * Holds a single list of today's time strings; it is null until set and is read or replaced whole
 * through its accessor pair.
 */
package com.qualelin.client.kinclient.bus.data;

import java.util.List;

public class BusTimelineInfo {


    private List<String> todayTimes;

    public List<String> getTodayTimes() {
        return todayTimes;
    }

    public void setTodayTimes(List<String> todayTimes) {
        this.todayTimes = todayTimes;
    }
}
