/*
 * Requests the detail of one bus route with GET and decodes the JSON object in the reply into
 * BusLineDetailInfo. The route ID, the opposite value and the recent site ID are set through
 * setParams and sent unchanged as the request params. A null result stands for an empty or
 * unparseable body.
 */
package com.qualelin.client.kinclient.bus.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.bus.data.BusLineDetailInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class BusDetailElement extends BaseElement<BusLineDetailInfo> {
    private final String TAG = "BusDetail";
	private String mUrl;
	private String mAction;

    // 请求参数
    private String routeId; // 路线ID
    private String opposite;
    private String recentSiteId; // 附近站ID

    public BusDetailElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * The three values are kept exactly as passed, null included; nothing checks them before
     * getParams copies them.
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
        mUrl = ConfigUtil.getRequestUrl("/app/busRoute/routeDetail", 2);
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
    public BusLineDetailInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // Gson returns null for an empty body and throws on malformed JSON, and the catch
            // below turns that into null too.
            BusLineDetailInfo info = gson.fromJson(response, BusLineDetailInfo.class);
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
