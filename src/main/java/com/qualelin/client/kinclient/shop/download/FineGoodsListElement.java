/*
 * Fetches one page of recommended items for a project. setParams stores the project id, page
 * number and page size, getParams sends all three as map entries, and parseResponse reads the
 * reply as a JSON array of FineGoodsInfo. The endpoint and headers come from ConfigUtil, and
 * getMethod returns 0 like the other list queries.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.FineGoodsInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FineGoodsListElement extends BaseElement {

    private final String TAG = "FineGoodsList";
    private String mUrl;
    private String mAction = "Action.FineGoodsList" + System.currentTimeMillis();
    private String projectId;// 所选项目Id
    /**
     * As an int it defaults to 0 until setParams is called, so an unset page is sent as 0, not
     * left out.
     */
    private int page;// 第几页
    private int limit;// 每页查询的记录数

    /**
     * Values are stored unchecked; zero or negative page and limit values go to the server as
     * given.
     */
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
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizProductGoodtoVisit/getGoodVisitListApp", 2);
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
        // page and limit are boxed to Integer here; for example, setParams("p1", 2, 10) yields the
        // entries projectId=p1, page=2 and limit=10.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<FineGoodsInfo> parseResponse(String response) {
        try {
            // The TypeToken keeps the element type List<FineGoodsInfo>, so Gson creates
            // FineGoodsInfo objects. A parse failure gives null rather than an empty list.
            return new Gson().fromJson(response, new TypeToken<List<FineGoodsInfo>>() {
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
