/*
 * Builds the request that deletes car plates by id. Unlike the siblings, it supplies no params
 * map: the list of ids is rendered only by toString, as a JSON object through the nested ParamInfo
 * holder. parseResponse ignores the reply body.
 */
package com.qualelin.client.kinclient.parking.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

/**
 * 车牌删除
 */

public class VehicleDeleteElement extends BaseElement {
    private final String TAG = "VehicleDelete";
    private String mUrl, mAction;
    private List<String> ids;

    public VehicleDeleteElement() {
        mAction = "Action.VehicleDelete" + System.currentTimeMillis();
    }

    /**
     * The list reference is stored as is, so later changes to the caller's list show up in
     * toString.
     */
    public void setParams(List<String> ids) {
        this.ids = ids;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_VEHICLE_DELETE, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        // No map here; the ids exist only in the toString output.
        return null;
    }

    @Override
    public String toString() {
        // The wrapper gives the JSON its ids key, e.g. {"ids":["7","9"]} for ids 7 and 9. Gson
        // leaves out null fields by default, so a null list gives {}.
        ParamInfo params = new ParamInfo();
        params.ids = ids;
        try {
            return new Gson().toJson(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object parseResponse(String data) {
        // The reply body is discarded, and null is returned for every body.
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    /**
     * The field name ids is what Gson writes as the JSON key, so renaming it changes what toString
     * produces.
     */
    class ParamInfo {
        private List<String> ids;
    }


}
