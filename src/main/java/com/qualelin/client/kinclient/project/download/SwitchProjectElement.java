/*
 * Switches to another project through the switch-project endpoint. setParams takes the target
 * project id and a boolean, and getParams sends them as newProjectId and autoSwitchHouse on a GET.
 * The reply body is not parsed.
 */
package com.qualelin.client.kinclient.project.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class SwitchProjectElement extends BaseElement {
    private final String TAG = "SwitchProject";
    private String mAction;
    private String newProjectId;
    private String autoSwitchHouse;
    private String mUrl;

    public SwitchProjectElement() {
        // Tag plus construction time in milliseconds; elements made in the same millisecond share
        // the action.
        mAction = "Action."+TAG+System.currentTimeMillis();
    }

    public void setParams(String projectId,boolean autoSwitchHouse) {
        this.newProjectId = projectId;
        // The flag is sent as text: true becomes "1" and false becomes "0"; before setParams runs
        // the field is null, not "0".
        this.autoSwitchHouse = autoSwitchHouse?"1":"0";
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_SWITCH_PROJECT,2);
        return mUrl;
    }

    // GET
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> map = new HashMap<>();
        // Both keys are always present; their values are null if setParams was never called.
        map.put("newProjectId",newProjectId);
        map.put("autoSwitchHouse",autoSwitchHouse);
        return map;
    }

    @Override
    public void clear() {

    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public Object parseResponse(String response) {
        // Always null; the reply content is dropped.
        return null;
    }
}
