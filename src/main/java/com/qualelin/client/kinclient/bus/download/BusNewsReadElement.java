/*
 * Sends a read notice for bus news with GET, passing the project ID, business string, news ID and
 * isAll value unchanged as params. The reply body is never decoded.
 */
package com.qualelin.client.kinclient.bus.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 班车资讯阅读<br>
 *
 */

public class BusNewsReadElement extends BaseElement<Object> {

	private final String TAG = "BusNewsRead";
	private String mUrl;
	private String mAction;

	// 请求参数
	private String projectId; // 项目ID
	private String businessStr;
	private String id; // 资讯ID
	private String isAll;

	public BusNewsReadElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * isAll is a string rather than a boolean, so its exact text is what the server receives.
	 */
	public void setParams(String projectId, String businessStr, String id, String isAll) {
		this.projectId = projectId;
		this.businessStr = businessStr;
		this.id = id;
		this.isAll = isAll;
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
		mUrl = ConfigUtil.getRequestUrl("/app/bizBusReservationWo/allReader", 2);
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
		params.put("id", id);
		params.put("isAll", isAll);
		return params;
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

	@Override
	public Object parseResponse(String response) {
		// Always returns null whatever the body holds, so the result value cannot tell a caller
		// whether the server accepted the notice.
		return null;
	}
}
