/*
 * Removes a cart entry by its id. setParams stores the id, and getParams sends it as the only
 * entry. getMethod returns 0, as the query elements do, while TrolleyAddElement and
 * TrolleyUpdateElement return 1.
 */
package com.qualelin.client.kinclient.shop.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除购物车元素
 */
public class TrolleyDeleteElement extends BaseElement {
	private final String TAG = "TrolleyDelete";

	private String id;

	private String mUrl;
	private String mAction;

	public void setParams(String id) {
		this.id = id;
	}

	public TrolleyDeleteElement() {
		mAction = "Action.TrolleyDelete" + System.currentTimeMillis();
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {

	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(3);
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		 mUrl = ConfigUtil.getRequestUrl("/app/bizShoppingCart/delShoppingCart", 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("id",id);
		return map;
	}

	@Override
	public Object parseResponse(String response) {
		// The reply is not read; null is returned for every response.
		return null;
	}
}
