/*
 * Describes a paged POST request for orders filtered by subscription status, and turns the JSON
 * reply into a list of OrderInfo. Status, page and limit are set with setParams before the request
 * reads getParams, which builds a new map each time. Callers get null, not an empty list, when the
 * body is empty or cannot be parsed.
 */
package com.qualelin.client.kinclient.order.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.order.data.OrderInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListElement extends BaseElement {
    private final String TAG = "OrderList";
    private String mUrl;

    private String mAction;
    private String subscribeStatus;
    private int page; //页数
    private int limit; //每页显示数量



    /**
     * 构造函数
     */
    public OrderListElement() {
        super();
        // Appends the creation time in milliseconds to the tag, so instances created in different
        // milliseconds get different action names.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * 设置请求参数
     */
    public void setParams(String subscribeStatus, int page, int limit) {
        this.subscribeStatus = subscribeStatus;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public int getMethod() {
        return 1;  // POST
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Rebuilds and caches the URL on each call.
        mUrl = ConfigUtil.getRequestUrl("/app/commodity/getSubListForClientApp", 2);  /*k 订单列表*/
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> ma = new HashMap<>();
        ma.put("subscribeStatus", subscribeStatus);
        ma.put("page", page);
        // page and limit default to 0 and the status to null when setParams has not run.
        ma.put("limit", limit);
        return ma;
    }

    @Override
    public List<OrderInfo> parseResponse(String s) {
        if(s == null || s.isEmpty()){
            return null;
        }
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so each entry becomes an OrderInfo.
            List<OrderInfo> data = gson.fromJson(s, new TypeToken<List<OrderInfo>>(){}.getType());
            return data;
        } catch (Exception e) {
            // Parse errors are printed only, and the method then returns null.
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
