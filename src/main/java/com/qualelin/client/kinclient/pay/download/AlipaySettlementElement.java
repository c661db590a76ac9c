/*
 * Describes one GET-style request for Alipay settlement data by actualId. The caller stores the id
 * with setParams. The request code then reads the headers, method, URL and params from the getters
 * below. parseResponse maps the JSON reply onto PaymentInfo with Gson.
 */
package com.qualelin.client.kinclient.pay.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.pay.data.PaymentInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class AlipaySettlementElement extends BaseElement {

    private final String TAG = "AlipaySettlement";
    /**
     * Action key built once per instance from the creation time and returned by getAction, so
     * elements created in different milliseconds get different keys.
     */
    private String mAction = "Action.AlipaySettlement" + System.currentTimeMillis();

    private String mUrl;

    private String actualId;

    public AlipaySettlementElement(){

    }

    public void setParams(String actualId){
        // Must run before the request is queued, or getParams sends a null actualId.
        this.actualId = actualId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public int getMethod() {
        // 0 is the value of Volley's Request.Method.GET constant.
        return 0;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/settlement/getAliSettlementInfoByActualId", 2);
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
        // Any parse failure is caught and yields null, so a caller must handle a null PaymentInfo
        // rather than an exception.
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
