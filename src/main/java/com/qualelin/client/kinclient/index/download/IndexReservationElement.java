/*
 * Supplies the BaseElement hooks for a GET request for the reservation info on the home page:
 * setParams stores the project id, getParams sends it as the only parameter, ConfigUtil gives the
 * URL and headers, and parseResponse maps the JSON array reply to ReservationInfo objects.
 */
package com.qualelin.client.kinclient.index.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ReservationInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//首页预约信息
public class IndexReservationElement extends BaseElement {

    private final String TAG = "IndexReservation";

    private String mUrl;
    private String mAction;
    private String projectId;

    public IndexReservationElement(){
        // Instances built in the same millisecond get the same action string.
        mAction = "Action.IndexReservation"+System.currentTimeMillis();
    }

    /**
     * Stores the only value getParams sends; skip it and projectId goes out as null.
     */
    public void setParams(String projectId){
        this.projectId = projectId;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizAppHomePage/getReservationIndex", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public List<ReservationInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<ReservationInfo>>(){}.getType();
            // The TypeToken subclass keeps the List<ReservationInfo> element type at runtime, so
            // Gson builds ReservationInfo objects rather than generic maps; failures fall to the
            // catch and return null.
            return gson.fromJson(response, type);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public String getAction() {
        return mAction;
    }
}
