/*
 * Builds a POST request that creates a repair incident from the fields given to setParams. The
 * eight-argument setParams fills the form and clears projectId, while the one-argument overload
 * sets projectId alone. The project id therefore has to be set after the form fields or it is
 * lost. getParams turns the fields into the form map, and parseResponse ignores the reply body and
 * returns null.
 */
package com.qualelin.client.kinclient.repair.download;

import android.text.TextUtils;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class IncidentCreateElement extends BaseElement {
    private String mAction;
    private final String TAG = "IncidentCreate";

    private String mUrl;
    private String incidentType;
    private String threeCategoryName;
    private String busId;
    private String roomId;
    private String addr;
    private String expectedServiceTimeStr;
    private String description;
    private String imgId;
    private String projectId;
    private String threeCategoryCode;

    public IncidentCreateElement() {
        mAction = "Action.IncidentCreate" + System.currentTimeMillis();
    }

    public void setParams(String incidentType, String threeCategoryName, String threeCategoryCode, String roomId, String addr,
                          String expectedServiceTimeStr, String description, String imgId) {
        this.incidentType = incidentType;
        this.threeCategoryName = threeCategoryName;
        this.threeCategoryCode = threeCategoryCode;
        this.roomId = roomId;
        this.addr = addr;
        this.expectedServiceTimeStr = expectedServiceTimeStr;
        this.description = description;
        this.imgId = imgId;

        // Clearing here means a project id set earlier does not carry over into this form.
        this.projectId = null;
    }

    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_CREATE_INCIDENT, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("incidentType", incidentType);
        params.put("threeCategoryName", threeCategoryName);
        // The category code is sent under the key busId.
        params.put("busId", threeCategoryCode);
        params.put("roomId", roomId);
        params.put("addr", addr);
        params.put("expectedServiceTimeStr", expectedServiceTimeStr);
        params.put("description", description);
        params.put("imgId", imgId);
        // Fixed origin marker sent with every create request.
        params.put("comeFrom", "1");
        // projectId is left out entirely when null or empty, rather than sent as an empty value.
        if (!TextUtils.isEmpty(projectId)) {
            params.put("projectId", projectId);
        }

        return params;
    }

    @Override
    public Object parseResponse(String response) {
        // The reply body is not parsed, so callers get null even on success.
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
