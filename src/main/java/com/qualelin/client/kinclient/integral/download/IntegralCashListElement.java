/*
 * Request for the getCashList endpoint, method code 0, paged by page and limit within one
 * projectId. parseResponse reads a JSON array into a list of IntegralCashInfo. If parsing throws,
 * it prints the stack trace and returns null.
 */
package com.qualelin.client.kinclient.integral.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.integral.data.IntegralCashInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralCashListElement extends BaseElement {

    private final String TAG = "IntegralCashList";
    private String mUrl;
    private String mAction = "Action."+TAG + System.currentTimeMillis();

    private String projectId;//物管Id
    private int page;
    private int limit;

    /**
     * page and limit default to 0 if this is never called.
     */
    public void setParams(String projectId, int page, int limit){
        this.projectId = projectId;
        this.page = page;
        this.limit = limit;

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
        mUrl = ConfigUtil.getRequestUrl("/app/bizIntegralProduct/getCashList", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        // The ints are boxed into the Object map unchanged.
        params.put("page", page);
        params.put("limit", limit);

        return params;
    }

    @Override
    public List<IntegralCashInfo> parseResponse(String json) {
        List<IntegralCashInfo> datas = null;
        try {
            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // IntegralCashInfo objects rather than generic maps.
            datas = new Gson().fromJson(json, new TypeToken<List<IntegralCashInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
