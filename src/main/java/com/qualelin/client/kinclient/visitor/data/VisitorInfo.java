/*
 * Holds one row of a visitor list (id, name, visit time, status) as a BaseDataInfo, the item type
 * of the pull-to-refresh adapter. The dateType constructor hands its int unchanged to that base
 * class. Id, name and status have setters, while visitTime can only be read.
 */
package com.qualelin.client.kinclient.visitor.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class VisitorInfo extends BaseDataInfo {
    private String id;
    private String name;
    private String visitTime;
    private String status;

    public VisitorInfo() {
    }

    public VisitorInfo(int dateType) {
        super(dateType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
