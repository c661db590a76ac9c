/*
 * Describes a paged request for a project's supervision orders. setParams stores the project id,
 * page and page size; getParams sends all three under "projectId", "page" and "limit".
 * parseResponse reads a JSON array into a list of SupervisionOrderInfo.
 */
package com.qualelin.client.kinclient.supervision.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.supervision.data.SupervisionOrderInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupervisionOrderListElement extends BaseElement {

    private final String TAG = "SupervisionOrderList";
    /**
     * page and limit default to 0 until setParams runs, so a request built without it sends 0 for
     * both.
     */
    private int page;
    private int limit;
    private String projectId;

    private String    mUrl;
    private String    mAction;

    public SupervisionOrderListElement() {
        // Appending the current time in milliseconds gives each element made at a different moment
        // a distinct action key.
        mAction = "Action.SupervisionOrderList" + System.currentTimeMillis();
    }

    public void setParams(String projectId, int page, int limit) {
        this.projectId = projectId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_SUPERVISION_ORDER_LIST,
                2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        // The int fields are autoboxed to Integer because the map holds Object values.
        map.put("page", page);
        map.put("limit", limit);
        return map;
    }

    @Override
    public List<SupervisionOrderInfo> parseResponse(String result) {
        // Stays null on a parse failure, which is printed and swallowed.
        List<SupervisionOrderInfo> bean = null;
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type so Gson creates SupervisionOrderInfo
            // objects; the reply must be a JSON array.
            bean = gson.fromJson(result, new TypeToken<List<SupervisionOrderInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
