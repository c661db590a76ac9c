/*
 * Describes a parameterless request to ConfigUtil's SERVER_GET_LAST_QRNUM URL with ConfigUtil's
 * headers, and hands the response body back unparsed as its result.
 */
package com.qualelin.client.kinclient.passage.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class GetLastQrNumElement extends BaseElement {

    private final String TAG = "GetLastQrNum";

    private String mUrl;
    private String mAction;

    public GetLastQrNumElement() {
        // The timestamp suffix makes the action differ between instances built in different
        // milliseconds.
        mAction = "Action.GetLastQrNum" + System.currentTimeMillis();
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Rebuilt from ConfigUtil on every call, so mUrl always matches the value last returned.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_LAST_QRNUM, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public String parseResponse(String responseStr) {
        return responseStr;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    public void setParams() {
    }
}
