/*
 * Describes a GET request for incident categories from the SERVER_INCIDENT_TYPE endpoint. It
 * differs from IncidentTypeElement in the endpoint and in the parameter key. The value passed to
 * setParams is sent under the key type, and Gson parses the JSON reply into a list of
 * IncidentTypeInfo, or null on failure.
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

public class IncidentTypeNewElement extends BaseElement {
    private String mAction;
    private final String TAG = "IncidentTypeNew";

    private String mUrl;
    private String incidentType;
    private String type;

    public IncidentTypeNewElement() {
        // The millisecond timestamp gives elements created at different times distinct action
        // names.
        mAction = "Action.IncidentTypeNew" + System.currentTimeMillis();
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_INCIDENT_TYPE, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The incidentType value goes out under the key type, not incidentType.
        params.put("type", incidentType);

        return params;
    }

    @Override
    public List<IncidentTypeInfo> parseResponse(String response) {
        try {
            return new Gson().fromJson(response, new TypeToken<List<IncidentTypeInfo>>() {

            }.getType());
        } catch (Exception e) {
            // Parse errors are logged and turned into a null result.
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
