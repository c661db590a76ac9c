/*
 * Supplies the BaseElement hooks for a paged GET request for the recommended product list:
 * setParams stores project id, page and limit, getParams sends all three, ConfigUtil gives the URL
 * and headers, and parseResponse maps the JSON array reply to ProductInfo objects.
 */
package com.qualelin.client.kinclient.index.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ProductInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//首页推荐商品列表
public class IndexRecommendListElement extends BaseElement {

    private final String TAG = "IndexRecommend";

    private String mUrl;
    private String mAction;
    private String projectId;
    private int page;
    private int limit;

    public IndexRecommendListElement(){
        // The creation time in milliseconds is appended, so the action differs between instances
        // unless two are built in the same millisecond.
        mAction = "Action.IndexRecommend"+System.currentTimeMillis();
    }

    /**
     * Until this runs, projectId is null and page and limit are 0.
     */
    public void setParams(String projectId, int page, int limit){
        this.projectId = projectId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizAppHomePage/getRecommendList", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        // With setParams("p1", 1, 20) the map holds projectId p1, page 1 and limit 20; zero values
        // are sent unchanged.
        map.put("page", page);
        map.put("limit", limit);
        return map;
    }

    @Override
    public List<ProductInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<ProductInfo>>(){}.getType();
            return gson.fromJson(response, type);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public String getAction() {
        return mAction;
    }
}
