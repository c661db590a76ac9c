/*
 * Fetches the detail of one reservation order by ID with GET and decodes the JSON object in the
 * reply into BusOrderDetailInfo. The ID set through setParams is the only parameter, and a null
 * result means the body was empty or could not be decoded.
 */
package com.qualelin.client.kinclient.bus.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.bus.data.BusOrderDetailInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取预约工单详情<br>
 * 
 */

public class BusOrderDetailElement extends BaseElement<BusOrderDetailInfo> {
    private final String TAG = "BusOrderDetail";
	private String mUrl;
	private String mAction;

    // 请求参数
    private String id;

    public BusOrderDetailElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * The ID is stored as given and is not checked; a null ID is sent as a null map value.
     */
    public void setParams(String id) {
        this.id = id;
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
        mUrl = ConfigUtil.getRequestUrl("/app/bizBusReservationWo/getBusReservationWoInfo", 2);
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
        params.put("id", id);
        return params;
    }

    /**
     * 结果解析
     */
    @Override
    public BusOrderDetailInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // Gson gives null for an empty body, and malformed JSON throws into the catch, which
            // returns null, so callers must test for null before reading fields.
            BusOrderDetailInfo result = gson.fromJson(response, BusOrderDetailInfo.class);
            return result;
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
