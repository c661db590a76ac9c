/*
 * Submits a bus reservation as a POST request and returns the ID of the order the server creates.
 * setParams must run before the framework calls getParams, because the thirteen fields it stores
 * make up the whole request payload. parseResponse reads the JSON reply into the private
 * BusOrderInfo holder and keeps only its woId. The action string fixed in the constructor
 * identifies this request's completion.
 */
package com.qualelin.client.kinclient.bus.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class BusBookElement extends BaseElement<String> {
    private final String TAG = "BusBook";
	private String mUrl;
	private String mAction;

    // 请求参数
    private String projectId; // 项目ID
    private String userId; // 用户ID
    private String routeId; // 路线ID
    private String routeName; // 路线名称
    private String direction;
    private String startSiteId; // 起始站ID
    private String endSiteId; // 终点站ID
    private String endSiteName; // 终点站名称
    private String siteId; // 上车站ID
    private String siteName; // 上车站名称
    private String ridingTime; // 乘车时间
    private String contactName; // 联系人
    private String contactTel; // 联系电话

    public BusBookElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Arguments are stored by position, so swapping two adjacent strings such as siteId and
     * siteName still compiles and sends each value under the other key.
     */
    public void setParams(String projectId, String userId, String routeId,
                          String routeName, String direction, String startSiteId,
                          String endSiteId, String endSiteName, String siteId,
                          String siteName, String ridingTime, String contactName,
                          String contactTel) {
        this.projectId = projectId;
        this.userId = userId;
        this.routeId = routeId;
        this.routeName = routeName;
        this.direction = direction;
        this.startSiteId = startSiteId;
        this.endSiteId = endSiteId;
        this.endSiteName = endSiteName;
        this.siteId = siteId;
        this.siteName = siteName;
        this.ridingTime = ridingTime;
        this.contactName = contactName;
        this.contactTel = contactTel;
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
        mUrl = ConfigUtil.getRequestUrl("/app/bizBusReservationWo/reservationWo", 2);
        return mUrl;
    }

    /**
     * 请求方式代码:0，GET; 1，POST
     */
    public int getMethod() {
        // Returns 1, which the code comment above maps to POST; every other element beside this
        // one returns 0.
        return 1;
    }

    /**
     * 负载参数
     */
    public Map<String, Object> getParams() {
        // The keys are put in a different order from the setParams arguments, which changes
        // nothing, since a HashMap keeps no insertion order.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("projectId", projectId);
        params.put("userId", userId);
        params.put("contactName", contactName);
        params.put("contactTel", contactTel);
        params.put("direction", direction);
        params.put("endSiteId", endSiteId);
        params.put("endSiteName", endSiteName);
        params.put("ridingTime", ridingTime);
        params.put("routeId", routeId);
        params.put("routeName", routeName);
        params.put("siteId", siteId);
        params.put("siteName", siteName);
        params.put("startSiteId", startSiteId);
        return params;
    }

    /**
     * 结果解析
     */
    @Override
    public String parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // Decoding into the holder keeps only a top-level woId member, and Gson ignores every
            // other member of the reply.
            BusOrderInfo order = gson.fromJson(response, BusOrderInfo.class);
            // An empty body gives a null order. A reply without woId returns null from the
            // holder's field. Together with the catch, null therefore means an empty, incomplete
            // or unparseable reply.
            if (order != null) {
                return order.woId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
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

    /**
     * Private holder whose single field matches the woId member of the reply by name; Gson fills
     * it by reflection, so renaming the field breaks the mapping.
     */
    private class BusOrderInfo {
        private String woId;
    }
}
