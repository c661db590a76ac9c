/*
 * Describes a paged request for one merchant's comments. setParams fixes the merchant id, page and
 * limit, and getParams sends them. parseResponse maps the reply, a single JSON object rather than
 * an array, onto MerchantCommentInfo with its score block and comment list.
 */
package com.qualelin.client.kinclient.rainbow.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.rainbow.data.MerchantCommentInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class MerchantCommentElement extends BaseElement {
    private final String TAG = "MerchantComment";
    private String mAction;
    private String mUrl;

    private String merchantId = null;
    /**
     * page starts at 0 and limit at the int default 0, so if setParams is skipped the request has
     * merchantId null, page 0 and limit 0.
     */
    private int page = 0;
    private int limit;

    public MerchantCommentElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String merchantId, int page, int limit) {
        this.merchantId = merchantId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MERCHANT_COMMENT, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", merchantId);
        // page and limit go into the map as Integer values, so it mixes strings and numbers.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    /**
     * A body that fails to parse is printed and gives null, so the caller must null-check before
     * reading scores or comments.
     */
    @Override
    public MerchantCommentInfo parseResponse(String result) {
        MerchantCommentInfo commentInfo = null;
        try {
            Gson gson = new Gson();
            commentInfo = gson.fromJson(result, MerchantCommentInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentInfo;
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        return 0;
    }
}
