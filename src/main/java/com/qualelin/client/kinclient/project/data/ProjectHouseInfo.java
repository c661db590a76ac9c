/*
 * Read-only record of one house within a project: project id and names, building, unit and house
 * names, and an identity type string. It extends the pull-to-refresh adapter's BaseDataInfo, and
 * unlike CurrentUserInfo it is not Serializable.
 */
package com.qualelin.client.kinclient.project.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class ProjectHouseInfo extends BaseDataInfo {

    private String projectId;
    private String projectName;
    private String fullProjectName;
    private String houseId;
    private String buildName;
    private String unitName;
    private String houseName;
    private String identityType;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getFullProjectName() {
        return fullProjectName;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getIdentityType() {
        return identityType;
    }
}
