/*
 * Read-only result of a version check: an update flag kept as a string, the latest version, a url
 * and a list of change lines.
 */
package com.qualelin.client.kinclient.setting.data;

import java.util.List;

public class VersionUpdateInfo {

    private String isUpdate;
    private String lastVersion;
    private String url;
    private List<String> updateContent;

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getUpdateContent() {
        return updateContent;
    }
}
