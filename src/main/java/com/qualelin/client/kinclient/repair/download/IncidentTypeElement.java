/*
 * Describes a GET request for the repair categories of an incident type, sending the type under
 * the key incidentType to the SERVER_REPAIR_TYPE endpoint. The JSON reply becomes a list of
 * IncidentTypeInfo, the model that IncidentTypeAdapter renders, or null when parsing fails.
 */
package com.qualelin.client.kinclient.repair.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.repair.data.IncidentTypeInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncidentTypeElement extends BaseElement {
    private String mAction;
    private final String TAG = "IncidentType";

    private String mUrl;
    private String incidentType;

    public IncidentTypeElement() {
        // The millisecond timestamp gives elements created at different times distinct action
        // names.
        mAction = "Action.IncidentType" + System.currentTimeMillis();
    }

    public void setParams(String incidentType) {
        this.incidentType = incidentType;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_REPAIR_TYPE, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Sent as null unless setParams was called first.
        params.put("incidentType", incidentType);

        return params;
    }

    @Override
    public List<IncidentTypeInfo> parseResponse(String response) {
        try {
            return new Gson().fromJson(response, new TypeToken<List<IncidentTypeInfo>>() {

            }.getType());
        } catch (Exception e) {
            // Errors are only logged, and the caller sees null.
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
