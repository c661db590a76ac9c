/*
 * Describes one request for WeChat settlement data by actualId. It mirrors the Alipay settlement
 * element except for the endpoint path. setParams stores the id, and the getters supply the
 * headers, method, URL and params. parseResponse maps the JSON reply onto PaymentInfo with Gson.
 */
package com.qualelin.client.kinclient.pay.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.pay.data.PaymentInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class WechatSettlementElement extends BaseElement {

    private final String TAG = "WechatSettlement";
    /**
     * Action key fixed at construction from the current time, returned by getAction.
     */
    private String mAction = "Action.WechatSettlement" + System.currentTimeMillis();

    private String mUrl;

    private String actualId;

    public WechatSettlementElement(){

    }

    public void setParams(String actualId){
        // Must be set before the request is built; otherwise the actualId param is null.
        this.actualId = actualId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/settlement/getWechatSettlementInfoByActualId", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> params = new HashMap<>();
        params.put("actualId",actualId);
        return params;
    }

    @Override
    public PaymentInfo parseResponse(String response) {
        // Returns null on any parse exception, so callers must check before using the PaymentInfo.
        try {
            Gson gson = new Gson();
            return gson.fromJson(response, PaymentInfo.class );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
