/*
 * Describes the request that fetches WeChat pay data for a subscription payment. setParams stores
 * the pay id and subscription name, and getParams sends them as subPayId and subscribeName. The
 * URL comes from ConfigUtil.SERVER_WECHATPAY_INFO. parseResponse maps the JSON reply onto
 * WechatPayReq with Gson.
 */
package com.qualelin.client.kinclient.pay.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.pay.data.WechatPayReq;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class GetWechatPayElement extends BaseElement {
    private final String TAG = "GetWechatPay";
    /**
     * Per-instance action key with the creation time appended, returned by getAction.
     */
    private String mAction = "Action.GetWechatPay" + System.currentTimeMillis();

    private String mUrl;

    private String payId;
    private String subscribeName;

    public GetWechatPayElement(){

    }

    /**
     * Call before queuing the request; fields left unset go out as null values in the params map.
     */
    public void setParams(String payId,String subscribeName){
        this.payId = payId;
        this.subscribeName = subscribeName;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(4);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_WECHATPAY_INFO, 0);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> params = new HashMap<>();
        // The server-side name is subPayId, not payId, so the field and parameter names differ
        // here.
        params.put("subPayId", payId);
        params.put("subscribeName", subscribeName);
        return params;
    }

    @Override
    public WechatPayReq parseResponse(String response) {
        // A malformed or mismatched body is caught and turned into null instead of an exception.
        try {
            Gson gson = new Gson();
            return gson.fromJson(response,  WechatPayReq.class );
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
