/*
 * Record of one project's name, full name, credits total and city. It is built through a
 * constructor that forwards an int type to BaseDataInfo.
 */
package com.qualelin.client.kinclient.circle.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * No no-argument constructor is declared, so every instance made in code must choose a type value.
 */
public class ProjectIntegralInfo extends BaseDataInfo {
    public ProjectIntegralInfo(int type) {
        super(type);
    }

    private String projectName;
    private String fullProjectName;
    /**
     * The credits total is held as text, so any arithmetic on it needs parsing first.
     */
    private String creditsValueTotal;
    private String cityName;

    public String getProjectName() {
        return projectName;
    }

    public String getFullProjectName() {
        return fullProjectName;
    }

    public String getCreditsValueTotal() {
        return creditsValueTotal;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
