/*
 * Describes a GET request that claims one coupon by id. setParams stores the id, getParams sends
 * it as "couponId", and headers and URL come from ConfigUtil.
 */
package com.qualelin.client.kinclient.coupon.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：领取优惠券
 */
public class GetCouponElement extends BaseElement {
    private String mUrl;

    private final String TAG = "GetCoupon";

    private String couponId;

    private String mAction;

    public GetCouponElement(){
        super();
        // "Action.GetCoupon" plus the current milliseconds.
        mAction = "Action."+TAG+System.currentTimeMillis();
    }

    public void setParams(String couponId){
        this.couponId = couponId;
    }

    @Override
    public int getMethod() {
        return com.android.volley.Request.Method.GET;
    }

    @Override
    public void clear() {

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl(){
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_COUPON,2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // A null id is still put into the map as "couponId".
        map.put("couponId", couponId);
        return map;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public Object parseResponse(String response) {
        // The reply is never parsed, so callers always receive null here.
        return null;
    }
}
