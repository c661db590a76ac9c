/*
 * Loads the bus routes for a project's home list with GET, filtered by the reserve flag, the
 * longitude, the latitude and the route type. The reply is decoded as a JSON array of BusLineInfo.
 * setParams fills five string fields, and getParams copies them one to one into a new map on each
 * call. A null return means the body was empty or could not be decoded.
 */
package com.qualelin.client.kinclient.bus.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.bus.data.BusLineInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusListElement extends BaseElement<List<BusLineInfo>> {
    private final String TAG = "BusList";
	private String mUrl;
	private String mAction;

    // 请求参数
    private String projectId;
    private String isReserve;
    private String lng;
    private String lat;
    private String routeType;

    public BusListElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Coordinates are kept as strings, so a value such as "116.39" is sent exactly in the text
     * form the caller supplies, with no rounding or range check.
     */
    public void setParams(String projectId, String isReserve, String lng, String lat, String routeType) {
        this.projectId = projectId;
        this.isReserve = isReserve;
        this.lng = lng;
        this.lat = lat;
        this.routeType = routeType;
    }

    /**
     * 我们可以设置请求头
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ConfigUtil.getRequestHeaders(3);
        return headers;
    }

    /**
     * 获取当前URL
     */
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/busRoute/home", 2);
        return mUrl;
    }

    /**
     * 请求方式代码:0，GET; 1，POST
     */
    public int getMethod() {
        return 0;
    }

    /**
     * 负载参数
     */
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("projectId", projectId);
        params.put("isReserve", isReserve);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("routeType", routeType);
        return params;
    }

    /**
     * 结果解析
     */
    @Override
    public List<BusLineInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type. Passing a plain
            // List.class would make Gson build generic maps instead of BusLineInfo objects.
            List<BusLineInfo> pkgList = gson.fromJson(response, new TypeToken<List<BusLineInfo>>()
            {}.getType());
            return pkgList;
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null on any exception lets callers treat a malformed reply the same as an
            // empty one.
            return null;
        }
    }

    /**
     * 通知什么时候完成本次任务<br>
     * 
     * 然后你可以在这个action上注册任务完成后的下一步操作
     */
    public String getAction() {
        return mAction;
    }

    public void clear() {}
}
