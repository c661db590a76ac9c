/*
 * Keeps past group search terms as a list of strings. The setter stores the given list itself, not
 * a copy.
 */
package com.qualelin.client.kinclient.circle.data;

import com.qualelin.client.kinclient.index.data.ServiceItemBean;

import java.util.List;

public class GroupSearchHistoryInfo extends ServiceItemBean {
    private List<String> history;

    public List<String> getHistory() {
        return history;
    }

    public void setHistory(List<String> history) {
        this.history = history;
    }
}
