/*
 * Describes a GET request for the current user's coupons, which takes no parameters and parses the
 * reply into a list of CouponInfo. Headers and URL come from ConfigUtil, and the action string is
 * "Action.MyCoupon" plus the current milliseconds.
 */
package com.qualelin.client.kinclient.coupon.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class MyCouponElement extends BaseElement {
    private String mUrl;

    private final String TAG = "MyCoupon";

    private String mAction;

    public MyCouponElement(){
        super();
        mAction = "Action."+TAG+System.currentTimeMillis();
    }

    /**
     * Has nothing to store, because the request carries no parameters.
     */
    public void setParams(){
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MY_COUPON,2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public List<CouponInfo> parseResponse(String response) {
        Gson gson = new Gson();
        List<CouponInfo> list = null;
        try {
            // Malformed JSON prints the trace and returns null, as does an empty reply, so callers
            // must check for null.
            list = gson.fromJson(response, new TypeToken<List<CouponInfo>>(){}.getType());
        } catch (Exception e){e.printStackTrace();}
        return list;
    }

}
