/*
 * Describes one function module by its code, name, logo, business id, Android version string and
 * project name. It can hold child modules of the same type, forming a tree. It extends
 * ServiceItemBean and adds print for logging its key fields.
 */
package com.qualelin.client.kinclient.models.module;

import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.juize.tools.utils.LogUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 后台配置的功能模块，code 见 ModuleUtil
 */
public class ModuleInfo extends ServiceItemBean implements Serializable {

    private String code;
    private String name;
    private String logo;
    private String busId;
    private String androidVersion;
    private String projectName;
    /**
     * Child modules nest recursively; the list may be null when no children were set.
     */
    private List<ModuleInfo> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBusId() {
        return busId;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<ModuleInfo> getChildren() {
        return children;
    }

    public void print() {
        // Logs with LogUtil.e under the tag ModuleInfo; logo, projectName and children are left
        // out of the line.
        LogUtil.e("ModuleInfo", "code=" + code + ", name=" + name + ", busId=" + busId + ", androidVersion=" + androidVersion);
    }
}
