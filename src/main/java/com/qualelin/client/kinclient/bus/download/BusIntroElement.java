/*
 * Retrieves the picture-and-text introduction for one project with a GET request and returns the
 * response body without decoding it. The project ID is the only parameter, so the caller owns
 * whatever parsing or rendering the returned string needs.
 */
package com.qualelin.client.kinclient.bus.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取班车图文介绍内容<br>
 * 
 */

public class BusIntroElement extends BaseElement<String> {

    private final String TAG = "BusIntro";
	private String mUrl;
	private String mAction;

    // 请求参数
    private String projectId; // 项目ID

    public BusIntroElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * A null project ID is not rejected; it is sent as a null map value.
     */
    public void setParams(String projectId) {
        this.projectId = projectId;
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
        mUrl = ConfigUtil.getRequestUrl("/app/bizBusReservationWo/getBusImagetextInfo", 2);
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
        return params;
    }

    /**
     * 结果解析
     */
    @Override
    public String parseResponse(String response) {
        // Nothing is decoded here, so a null or empty body reaches the caller as it is, and any
        // JSON wrapper around the content must be handled by the caller.
        return response;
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
