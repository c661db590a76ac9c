/*
 * Fetches one page of the user's reservation orders for a project, filtered by woStatus, with GET.
 * Unlike the list elements that decode a bare JSON array, this reply is a JSON object. It is
 * decoded into BaseInfo wrapping BusOrderInfo, and only its rows reach the caller. Paging uses
 * pageNo and pageSize, which the caller advances itself.
 */
package com.qualelin.client.kinclient.bus.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.bus.data.BusOrderInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.data.BaseInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的预约工单列表<br>
 * 
 */

public class BusOrderListElement extends BaseElement<List<BusOrderInfo>> {
    private final String TAG = "BusOrderList";
	private String mUrl;
	private String mAction;

    // 请求参数
    private String projectId;
    private String woStatus; // 状态
    /**
     * pageNo and pageSize default to 0 when setParams has not run, and are autoboxed when put into
     * the params map.
     */
    private int pageNo; // 第几页
    private int pageSize; // 每页待拉取数量

    public BusOrderListElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String projectId, String woStatus, int pageNo, int pageSize) {
        this.projectId = projectId;
        this.woStatus = woStatus;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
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
        mUrl = ConfigUtil.getRequestUrl("/app/bizBusReservationWo/getMyReservationWoList", 2);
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
        params.put("woStatus", woStatus);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return params;
    }

    /**
     * 结果解析
     */
    @Override
    public List<BusOrderInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The wrapper type must match the reply. A bare JSON array here makes Gson throw, and
            // the catch then returns null.
            BaseInfo<BusOrderInfo> info = gson
                    .fromJson(response, new TypeToken<BaseInfo<BusOrderInfo>>() {}.getType());
            // An empty body leaves info null, which is returned as null rather than as an empty
            // list.
            if (info != null) {
                // Only the rows are passed on; any other data the wrapper holds is dropped at this
                // point.
                return info.getRows();
            }
            return null;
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
