/*
 * Asks for the vehicles near a route with GET and decodes the JSON array in the reply into the
 * nested CarDistanceInfo type of BusLineDetailInfo. It takes the same three parameters, in the
 * same order, as the route detail element, and sends them unchanged. A null result stands for an
 * empty or undecodable body.
 */
package com.qualelin.client.kinclient.bus.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.bus.data.BusLineDetailInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取路线附近车辆详情<br>
 * 
 */

public class BusMoreCarElement extends BaseElement<List<BusLineDetailInfo.CarDistanceInfo>> {
    private final String TAG = "BusMoreCar";
	private String mUrl;
	private String mAction;

    // 请求参数
    private String routeId;
    private String opposite;
    private String recentSiteId;

    public BusMoreCarElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Same argument order as the route detail element's setParams, so a caller can pass the same
     * three values to both requests.
     */
    public void setParams(String routeId, String opposite, String recentSiteId) {
        this.routeId = routeId;
        this.opposite = opposite;
        this.recentSiteId = recentSiteId;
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
        mUrl = ConfigUtil.getRequestUrl("/app/busRoute/moreCarInfo", 2);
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
        params.put("recentSiteId", recentSiteId);
        return params;
    }

    /**
     * 结果解析
     */
    @Override
    public List<BusLineDetailInfo.CarDistanceInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The Type is built once, before parsing. Its anonymous subclass captures the element
            // type, so each array entry becomes a CarDistanceInfo rather than a generic map.
            Type type = new TypeToken<List<BusLineDetailInfo.CarDistanceInfo>>(){}.getType();
            List<BusLineDetailInfo.CarDistanceInfo> info = gson.fromJson(response, type);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure is printed and reported as null; no partial list is returned.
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
