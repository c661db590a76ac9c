/*
 * Fetches one page of group-buy products for a project, filtered by a classification id. setParams
 * stores the four query values, getParams sends them all, and parseResponse reads the reply as a
 * JSON array of GrouponProductInfo. The endpoint and headers come from ConfigUtil, and getMethod
 * returns 0 like the other list queries.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.GrouponProductInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrouponListElement extends BaseElement {

    private final String TAG = "GrouponList";
    private String mUrl;
    private String mAction = "Action.GrouponList" + System.currentTimeMillis();
    private String projectId; // 所选项目id
    private String classifyId; // 所查的分类id
    private int page; // 第几页
    private int limit; // 每页查询的条数

    /**
     * Nothing here enforces a range or non-null value; whatever is passed is sent as is.
     */
    public void setParams(String projectId, String classifyId, int page, int limit) {
        this.projectId = projectId;
        this.classifyId = classifyId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizAppProduct/getGroupProductList", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        // classifyId is sent even when null, since HashMap accepts null values; the map always has
        // four keys.
        params.put("classifyId", classifyId);
        // For example, setParams("p1", "c3", 1, 20) gives projectId=p1, classifyId=c3, page=1 and
        // limit=20, with page and limit boxed to Integer.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<GrouponProductInfo> parseResponse(String response) {
        try {
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // GrouponProductInfo objects. A parse failure returns null, not an empty list.
            return new Gson().fromJson(response, new TypeToken<List<GrouponProductInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
    }
}
