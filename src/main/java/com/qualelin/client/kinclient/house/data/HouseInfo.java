/*
 * Holds one house as a typed list item: ids, names, an identity type, an isNow value and a number,
 * all kept as strings. Only houseId, houseName and projectName have setters, so the other fields
 * can only be read here.
 */
package com.qualelin.client.kinclient.house.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class HouseInfo extends BaseDataInfo {
    private String houseId;
    private String houseName;
    private String projectName;
    private String fullProjectName;
    private String buildName;
    private String unitName;
    private String identityType;
    private String isNow;
    private String number;

    public HouseInfo() {
    }

    /**
     * Forwards the row type to BaseDataInfo; the no-argument constructor leaves the base class's
     * default.
     */
    public HouseInfo(int dateType) {
        super(dateType);
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getFullProjectName() {
        return fullProjectName;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getIdentityType() {
        return identityType;
    }

    /**
     * isNow is a String, not a boolean, so compare it with equals rather than == or a boolean
     * test.
     */
    public String getIsNow() {
        return isNow;
    }

    public String getNumber() {
        return number;
    }
}
