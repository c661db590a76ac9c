/*
 * Fetches the advertisement images for a project and business string with a GET request, and
 * decodes the JSON array in the reply into BusAdvInfo objects. The caller creates the element and
 * calls setParams. The request framework behind BaseElement then reads the URL, method, headers
 * and params, and passes the response body to parseResponse. The action string, fixed once in the
 * constructor, names this request's completion.
 */
package com.qualelin.client.kinclient.bus.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.bus.data.BusAdvInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusAdvElement extends BaseElement<List<BusAdvInfo>> {
    private final String TAG = "BusAdv";
	private String mUrl;
	private String mAction;

    // 请求参数
    private String projectId;
    private String businessStr;

    public BusAdvElement() {
		// The action joins the tag with the construction time in milliseconds, so two instances
		// created in the same millisecond carry the same action.
		mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String projectId, String businessStr) {
        this.projectId = projectId;
        this.businessStr = businessStr;
    }

    /**
     * 我们可以设置请求头
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ConfigUtil.getRequestHeaders(3);
        return headers;
    }

    /**
     * 获取当前URL
     */
    public String getUrl() {
        // The URL is rebuilt through ConfigUtil on every call, and the result is stored in mUrl,
        // which only this method writes.
        mUrl = ConfigUtil.getRequestUrl("/app/bizBusReservationWo/getAdvImgList", 2);
        return mUrl;
    }

    /**
     * 请求方式代码:0，GET; 1，POST
     */
    public int getMethod() {
        return 0;
    }

    /**
     * 负载参数
     */
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // A field that setParams never received is still put into the map, as a null value.
        params.put("projectId", projectId);
        params.put("businessStr", businessStr);
        return params;
    }

    /**
     * 结果解析
     */
    @Override
    public List<BusAdvInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // Gson yields null for an empty body, and the catch turns malformed JSON into null as
            // well, so a null result covers both cases.
            List<BusAdvInfo> result = gson.fromJson(response, new TypeToken<List<BusAdvInfo>>() {}
                    .getType());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通知什么时候完成本次任务<br>
     * 
     * 然后你可以在这个action上注册任务完成后的下一步操作
     */
    public String getAction() {
        return mAction;
    }

    public void clear() {}
}
