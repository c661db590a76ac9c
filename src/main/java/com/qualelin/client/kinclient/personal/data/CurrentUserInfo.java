/*
 * Serializable record of a project (id, names, city, abbreviation) and a house in it (id,
 * building, unit and house names), plus a tenant count. The tenant count is the only field with a
 * setter.
 */
package com.qualelin.client.kinclient.personal.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import java.io.Serializable;

public class CurrentUserInfo extends BaseDataInfo implements Serializable {

    private String projectId;
    private String projectName;
    private String fullProjectName;
    private String cityName;
    private String abbreviation;
    private String houseId;
    private String buildingName;
    private String unitName;
    private String houseName;
    /**
     * Being a plain int, it reads 0 when the parsed data lacks it, and it can be updated locally
     * through the setter.
     */
    private int currentTenantCount;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getFullProjectName() {
        return fullProjectName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getCurrentTenantCount() {
        return currentTenantCount;
    }

    public void setCurrentTenantCount(int currentTenantCount) {
        this.currentTenantCount = currentTenantCount;
    }
}
