/*
 * Describes a GET request for the coupons that apply to one product, and parses the reply into a
 * list of CouponInfo for the coupon list. setParams stores the product id, which getParams sends
 * as "productId". Headers and URL come from ConfigUtil, and the action string is
 * "Action.ProductCoupon" plus the current milliseconds.
 */
package com.qualelin.client.kinclient.coupon.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCouponElement extends BaseElement {
    private String mUrl;

    private final String TAG = "ProductCoupon";

    private String productId;

    private String mAction;

    public ProductCouponElement(){
        super();
        mAction = "Action."+TAG+System.currentTimeMillis();
    }

    public void setParams(String productId){
        this.productId = productId;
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_PRODUCT_COUPON,2);
        // Recomputed and cached on every call.
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // Sent even when productId is null, because the map accepts null values.
        map.put("productId", productId);
        return map;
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
            // On malformed JSON the stack trace is printed and null is returned, and Gson also
            // gives null for an empty reply.
            list = gson.fromJson(response, new TypeToken<List<CouponInfo>>(){}.getType());
        } catch (Exception e){e.printStackTrace();}
        return list;
    }
}
