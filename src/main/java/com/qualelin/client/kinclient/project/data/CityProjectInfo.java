/*
 * Serializable group of projects under one city, holding the city id, the city name and a list of
 * ProjectInfo entries; the list is null when absent.
 */
package com.qualelin.client.kinclient.project.data;

import java.io.Serializable;
import java.util.List;

public class CityProjectInfo implements Serializable {

    private String cityId;
    private String cityName;
    private List<ProjectInfo> projectInfoVos;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<ProjectInfo> getProjectInfoVos() {
        return projectInfoVos;
    }
}
