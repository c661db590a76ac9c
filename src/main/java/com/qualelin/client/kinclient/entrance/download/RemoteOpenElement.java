/*
 * Describes the remote-open request for one device. setParams stores the device id, which
 * getParams sends under the owDeviceId key, using headers from ConfigUtil.getRequestHeaders(3) as
 * the entrance list request does. No reply body is parsed.
 */
package com.qualelin.client.kinclient.entrance.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class RemoteOpenElement extends BaseElement{
    private final String TAG = "RemoteOpen";
    /**
     * The creation time in the action keeps instances made in different milliseconds apart.
     */
    private String mAction = "Action.RemoteOpen" + System.currentTimeMillis();
    private String mUrl;
    private String owDeviceId;

    public void setParams(String owDeviceId) {
        this.owDeviceId = owDeviceId;
    }

    @Override
    public String getAction() {
        return mAction;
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
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("owDeviceId", owDeviceId);
        return map;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_REMOTE_OPEN, 2);
        return mUrl;
    }

    @Override
    public Object parseResponse(String response) {
        // Returns null for every reply, so callers get no parsed result.
        return null;
    }

    @Override
    public void clear() {

    }
}
