/*
 * Fetches the departure times of a route with GET, using the route ID and the opposite value, and
 * decodes the JSON object into BusTimelineInfo. Both values come from setParams and are sent
 * unchanged. A null result means the body was empty or failed to decode.
 */
package com.qualelin.client.kinclient.bus.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.bus.data.BusTimelineInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class BusTimelineElement extends BaseElement<BusTimelineInfo> {

    private final String TAG = "BusTimeline";
	private String mUrl;
	private String mAction;

    // 请求参数
    private String routeId; // 路线ID
    private String opposite;

    public BusTimelineElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * opposite is kept as a string, so whatever text the caller passes is what the server
     * receives.
     */
    public void setParams(String routeId, String opposite) {
        this.routeId = routeId;
        this.opposite = opposite;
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
        mUrl = ConfigUtil.getRequestUrl("/app/busRoute/departureTime", 2);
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
        params.put("routeId", routeId);
        params.put("opposite", opposite);
        return params;
    }

    /**
     * 结果解析
     */
    @Override
    public BusTimelineInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // Gson returns null for an empty body, and a malformed reply throws into the catch, so
            // the caller sees null in both cases.
            BusTimelineInfo info = gson.fromJson(response, BusTimelineInfo.class);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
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
