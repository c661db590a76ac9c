/*
 * Describes a parameterless GET request to /im/goodFriend/isHasMessage whose reply body is
 * converted to an Integer. setParams does nothing and getParams returns null, so only headers and
 * the URL vary. The result comes from PriceFormatUtil.convertInt applied to the raw body.
 */
package com.qualelin.client.kinclient.friend.download;

import com.android.volley.Request;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class HasMessageElement extends BaseElement {

    private final String TAG= "HasMessage";
    private String mAction;
    private String mUrl;

    public HasMessageElement(){
        // The creation time in milliseconds follows the prefix, so a build at 2000 gives
        // Action.HasMessage2000.
        mAction = "Action.HasMessage" + System.currentTimeMillis();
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
        mUrl = ConfigUtil.getRequestUrl("/im/goodFriend/isHasMessage",2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        // No request parameters exist, so this returns null rather than a map.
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
        // The raw body is converted as text, and the outcome for input that is not a number rests
        // with convertInt.
        return PriceFormatUtil.convertInt(data);
    }
}
