/*
 * Describes a GET request for an order's QR code data, keyed by id. The reply body is returned as
 * the raw string without parsing, so the caller must decode it.
 */
package com.qualelin.client.kinclient.order.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class OrderQrCodeElement extends BaseElement {
    private final String TAG = "OrderQrCode";
    private String mUrl;

    private String mAction;
    private String id;



    /**
     * 构造函数
     */
    public OrderQrCodeElement() {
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
        mUrl = ConfigUtil.getRequestUrl("/app/commodity/getOffQr", 2);  /*k 订单二维码*/
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> ma = new HashMap<>();
        // The id is null unless setParams ran first.
        ma.put("id", id);
        return ma;
    }

    @Override
    public String parseResponse(String s) {
        // Passes the body through unchanged, including null or empty.
        return s;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }



}
