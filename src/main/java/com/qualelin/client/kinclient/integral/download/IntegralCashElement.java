/*
 * Request description for the cashIntegralProduct endpoint. setParams stores seven strings, and
 * getParams copies them into a map under matching keys. Headers and the URL come from ConfigUtil
 * with the fixed codes 3 and 2. The method code is 1, which is Volley's POST value. parseResponse
 * returns null, so callers get no parsed result.
 */
package com.qualelin.client.kinclient.integral.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class IntegralCashElement extends BaseElement {

    private final String TAG = "IntegralCash";
    private String mUrl;
    /**
     * Built once per instance from TAG and the creation time in milliseconds, so two elements
     * created in the same millisecond share the same action.
     */
    private String mAction = "Action."+TAG + System.currentTimeMillis();

    private String projectId;//物管Id
    private String productId;//商品Id
    private String integral;//积分
    private String contactName;//姓名
    private String contactTel;//手机
    private String addr;//地址
    private String remark;//备注

    /**
     * Must be called before getParams; otherwise every map value is null.
     */
    public void setParams(String projectId, String productId, String integral, String contactName, String contactTel, String addr, String remark){
        this.projectId = projectId;
        this.productId = productId;
        this.integral = integral;
        this.contactName = contactName;
        this.contactTel = contactTel;
        this.addr = addr;
        this.remark = remark;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Rebuilt on each call; mUrl only caches the latest value.
        mUrl = ConfigUtil.getRequestUrl("/app/bizIntegralProduct/cashIntegralProduct", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Keys are added even when their value is null.
        params.put("projectId", projectId);
        params.put("addr", addr);
        params.put("contactName", contactName);
        params.put("contactTel", contactTel);
        params.put("integral", integral);
        params.put("productId", productId);
        params.put("remark", remark);

        return params;
    }

    @Override
    public Object parseResponse(String json) {
        // The response body is not parsed.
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
