/*
 * Request for the getIntegralProductList endpoint with method code 0. It filters by projectId and
 * isRecommend, by an optional integral range, and pages by page and limit. The JSON array response
 * becomes a list of IntegralProductInfo, the element type the product adapter casts its rows to.
 */
package com.qualelin.client.kinclient.integral.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.integral.data.IntegralProductInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralProductListElement extends BaseElement {

    private final String TAG = "IntegralProductList";
    private String mUrl;
    private String mAction = "Action."+TAG + System.currentTimeMillis();

    private String projectId;//物管Id
    private String isRecommend;//是否推荐
    private String startIntegral;//起始积分
    private String endIntegral;//结束积分
    private int page;
    private int limit;

    /**
     * Pass null for startIntegral or endIntegral to leave that bound out of the request.
     */
    public void setParams(String projectId, String isRecommend, String startIntegral, String endIntegral, int page, int limit){
        this.projectId = projectId;
        this.isRecommend = isRecommend;
        this.startIntegral = startIntegral;
        this.endIntegral = endIntegral;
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
        mUrl = ConfigUtil.getRequestUrl("/app/bizIntegralProduct/getIntegralProductList", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // projectId and isRecommend are always put as keys, even when null.
        params.put("projectId", projectId);
        params.put("isRecommend", isRecommend);
        // A range bound is sent only when it is non-null. Example: setParams("p", "x", null,
        // "500", 1, 10) sends projectId, isRecommend, endIntegral, page and limit, but no
        // startIntegral.
        if(startIntegral != null){
            params.put("startIntegral", startIntegral);
        }
        if(endIntegral != null){
            params.put("endIntegral", endIntegral);
        }
        params.put("page", page);
        params.put("limit", limit);

        return params;
    }

    @Override
    public List<IntegralProductInfo> parseResponse(String json) {
        List<IntegralProductInfo> datas = null;
        try {

            // The anonymous TypeToken subclass keeps the element type, so the parsed list holds
            // IntegralProductInfo objects.
            datas = new Gson().fromJson(json, new TypeToken<List<IntegralProductInfo>>() {
            }.getType());
        } catch (Exception e) {
            // On failure the trace is printed and datas stays null, which is what the method
            // returns.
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
