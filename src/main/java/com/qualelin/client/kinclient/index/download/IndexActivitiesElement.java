/*
 * Supplies the BaseElement hooks for a GET request for the home page activity list: setParams
 * stores the project id and paging values, getParams turns them into request parameters,
 * ConfigUtil gives the URL and headers, and parseResponse maps the JSON array reply to
 * ActivitiesInfo objects.
 */
package com.qualelin.client.kinclient.index.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//首页活动列表
public class IndexActivitiesElement extends BaseElement {

    private final String TAG = "IndexActivities";

    private String mUrl;
    private String mAction;
    private String projectId;
    private int page;
    private int limit;

    public IndexActivitiesElement(){
        // The creation time in milliseconds is the suffix, so two instances built in the same
        // millisecond share one action string.
        mAction = "Action.IndexActivities"+System.currentTimeMillis();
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
        mUrl = ConfigUtil.getRequestUrl("/app/bizAppHomePage/getAppActivityList", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // For example setParams("p1", 2, 0) gives only projectId, while setParams("p1", 2, 10)
        // also adds page 2 and limit 10.
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        //分页参数只在 limit 有效时传
        if(limit > 0){
            map.put("page", page);
            map.put("limit", limit);
        }
        return map;
    }

    @Override
    public List<ActivitiesInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<ActivitiesInfo>>(){}.getType();
            // Any parse failure, such as a reply that is not a JSON array, is printed and yields
            // null, so callers must check for null.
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
