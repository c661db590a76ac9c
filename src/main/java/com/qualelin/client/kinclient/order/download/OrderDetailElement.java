/*
 * Describes a GET request for one order's detail, keyed by id, and turns the reply into a single
 * OrderDetailInfo object rather than a list. setParams sets the id before getParams puts it in a
 * new map. An empty, null or malformed body yields null.
 */
package com.qualelin.client.kinclient.order.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.order.data.OrderDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailElement extends BaseElement {
    private final String TAG = "OrderDetail";
    private String mUrl;

    private String mAction;
    private String id;



    /**
     * 构造函数
     */
    public OrderDetailElement() {
        super();
        // Appends the creation time in milliseconds to the tag, so instances created in different
        // milliseconds get different action names.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * 设置请求参数
     */
    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public int getMethod() {
        return 0;  // GET
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/orderEngine/getSubDetailByClient", 2);  /*k 订单详情*/
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> ma = new HashMap<>();
        // The value is null if setParams was never called.
        ma.put("id", id);
        return ma;
    }

    @Override
    public OrderDetailInfo parseResponse(String s) {
        if(s == null || s.isEmpty()){
            return null;
        }
        try {
            Gson gson = new Gson();
            // Maps the top-level JSON object straight onto the class, so the reply must be an
            // object, not an array.
            OrderDetailInfo data = gson.fromJson(s, OrderDetailInfo.class);
            return data;
        } catch (Exception e) {
            // Errors are printed and then swallowed, which ends in the null return below.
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
