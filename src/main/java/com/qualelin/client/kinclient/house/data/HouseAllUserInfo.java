/*
 * Holds a page of house users: a total count, the list of rows, the current tenant count and an
 * owner flag.
 */
package com.qualelin.client.kinclient.house.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

public class HouseAllUserInfo extends BaseDataInfo {

    private int total;
    private List<HouseUserInfo> rows;
    private int currentTenantCount;
    /**
     * Stays false unless setOwner is called.
     */
    private boolean isOwner = false;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<HouseUserInfo> getRows() {
        return rows;
    }

    public void setRows(List<HouseUserInfo> rows) {
        this.rows = rows;
    }

    public int getCurrentTenantCount() {
        return currentTenantCount;
    }

    public void setCurrentTenantCount(int currentTenantCount) {
        this.currentTenantCount = currentTenantCount;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }
}
