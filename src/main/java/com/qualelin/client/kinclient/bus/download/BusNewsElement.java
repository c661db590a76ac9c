/*
 * Fetches one page of bus news for a project and business string with GET, and decodes the JSON
 * array into BusNewsInfo objects. Paging is driven by the page and limit values passed to
 * setParams. The element keeps no cursor, so the caller sets the next page number for each further
 * request, for example page 2 with limit 10 after page 1.
 */
package com.qualelin.client.kinclient.bus.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.bus.data.BusNewsInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取班车资讯列表<br>
 *
 */

public class BusNewsElement extends BaseElement<List<BusNewsInfo>> {
    private final String TAG = "BusNews";
	private String mUrl;
	private String mAction;

    // 请求参数
    private String projectId; // 项目ID
    private String businessStr;
    /**
     * Both int fields default to 0, so an element used without setParams sends page 0 and limit 0.
     */
    private int page; // 第几页
    private int limit; // 每页个数

    public BusNewsElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String projectId, String businessStr, int page, int limit) {
        this.projectId = projectId;
        this.businessStr = businessStr;
        this.page = page;
        this.limit = limit;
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
        mUrl = ConfigUtil.getRequestUrl("/app/bizBusReservationWo/getInformationList", 2);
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
        params.put("projectId", projectId);
        params.put("businessStr", businessStr);
        // The ints are autoboxed to Integer when they go into the Object-valued map.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    /**
     * 结果解析
     */
    @Override
    public List<BusNewsInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // A null body or a malformed reply leads to null rather than an empty list.
            List<BusNewsInfo> result = gson.fromJson(response, new TypeToken<List<BusNewsInfo>>(){}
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
