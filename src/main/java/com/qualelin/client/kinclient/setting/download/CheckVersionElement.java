/*
 * Describes a version-check request for the BaseElement request framework. setParams stores the
 * client version. getUrl and getHeaders take their values from ConfigUtil, and getParams sends a
 * fixed terminal type along with that version. parseResponse maps the JSON reply to a
 * VersionUpdateInfo through Gson.
 */
package com.qualelin.client.kinclient.setting.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.setting.data.VersionUpdateInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class CheckVersionElement extends BaseElement {

    private final String TAG = "CheckVersion";

    private String mAction;
    private String mUrl;

    private String cType;
    private String cVersion;

    public CheckVersionElement() {
        // Appending the current millisecond count gives each instance created in a different
        // millisecond its own action string.
        mAction = "Action.CheckVersion" + System.currentTimeMillis();
    }

    public void setParams(String version) {
        cVersion = version;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getHeaders() {

        return ConfigUtil.getRequestHeaders(0);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_CHECK_VERSION, 0);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("cType", "C3"); // 终端类型
        // Stays null unless setParams ran before getParams.
        params.put("cVersion", cVersion);
        return params;
    }

    @Override
    public VersionUpdateInfo parseResponse(String json) {
        try {
            // Any parse exception is printed and turned into a null return, so callers must handle
            // a null result.
            return new Gson().fromJson(json, VersionUpdateInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
    }
}
