/*
 * Serializable pair of a project id and a project name, used as the list entries of
 * CityProjectInfo.
 */
package com.qualelin.client.kinclient.project.data;

import java.io.Serializable;

public class ProjectInfo implements Serializable {

    private String projectId;
    private String projectName;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }
}
