/*
 * Describes a parameterless GET request to /im/goodFriend/isHasApply whose reply body is turned
 * into an Integer. setParams is empty and getParams returns null, so nothing but the headers and
 * URL goes out. parseResponse hands the raw body to PriceFormatUtil.convertInt.
 */
package com.qualelin.client.kinclient.friend.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class HasApplyElement extends BaseElement {

    private final String TAG= "HasApply";
    private String mAction;
    private String mUrl;

    public HasApplyElement(){
        // The tag is the prefix plus the creation time in milliseconds, e.g. Action.HasApply1000.
        mAction = "Action.HasApply" + System.currentTimeMillis();
    }

    ///////////////////////////////////////////////////////////////////////////
    // public func
    ///////////////////////////////////////////////////////////////////////////
    public void setParams(){
    }

    ///////////////////////////////////////////////////////////////////////////
    // inherit
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public Map<String, String> getHeaders() {
        Map headers = ConfigUtil.getRequestHeaders(3);

        return headers;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/isHasApply",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        // There are no parameters, so null is returned instead of an empty map.
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    @Override
    public Integer parseResponse(String data) {
        // The body is read as plain text, not JSON; how text that is not a number is handled is
        // decided inside convertInt.
        return PriceFormatUtil.convertInt(data);
    }
}
