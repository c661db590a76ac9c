/*
 * Describes the request that submits a new visitor record: setParams collects the visit details,
 * getParams turns them into the request parameters, and parseResponse passes the reply text
 * through unchanged. getMethod returns 1, unlike the list, detail and usable elements, which
 * return 0.
 */
package com.qualelin.client.kinclient.visitor.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class VisitorSaveElement extends BaseElement<String> {

    private final String TAG = "VisitorSave";
    private String mAction;
    private String mUrl;

    private String id;
    private String projectId;
    private String name;
    private String phone;
    private String visitTime;
    /**
     * Decides both the isDrive value that is sent and whether licensePlate is included at all.
     */
    private boolean hasDrive;
    private String isDrive;
    private String licensePlate;
    private String visitReason;

    public VisitorSaveElement() {
        mAction = "Action.VisitorSave" + System.currentTimeMillis();
    }

    @Override
    public void clear() {

    }

    public void setParams(String projectId, String name, String phone, String visitTime, String visitReason,
                          boolean hasDrive, String licensePlate) {
        this.projectId = projectId;
        this.name = name;
        this.phone = phone;
        this.visitTime = visitTime;
        this.visitReason = visitReason;
        this.hasDrive = hasDrive;
        this.licensePlate = licensePlate;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_VISITOR_SAVE, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("visitTime", visitTime);
        params.put("visitReason", visitReason);
        // Driving visitors are sent with isDrive "1" and their plate; otherwise isDrive is "0" and
        // no licensePlate key is added, so a plate passed with hasDrive false is dropped.
        if (hasDrive) {
            params.put("isDrive", "1");
            params.put("licensePlate", licensePlate);
        } else {
            params.put("isDrive", "0");
        }
        return params;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public String parseResponse(String response) {
        // The raw reply is returned as-is, leaving any decoding to whoever handles the result.
        return response;
    }
}
