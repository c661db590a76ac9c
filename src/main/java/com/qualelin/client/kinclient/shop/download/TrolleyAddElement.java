/*
 * Adds an item to the shopping cart. setParams takes the project id, product id, spec id and
 * quantity, all as strings, and getParams sends them under the same key names. getMethod returns
 * 1. parseResponse ignores the reply and returns null, so this element yields no parsed value.
 */
package com.qualelin.client.kinclient.shop.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加购物车元素
 */
public class TrolleyAddElement extends BaseElement {
	private final String TAG = "TrolleyAdd";

	private String projectId;
	private String productId;
	private String specId;
	/**
	 * buyNum is a string, so the quantity goes out as text, such as "2", not as a boxed number
	 * like page and limit in the list elements.
	 */
	private String buyNum;

	private String mUrl;
	private String mAction;

	public void setParams(String projectId, String productId, String specId, String buyNum) {
		this.projectId = projectId;
		this.productId = productId;
		this.specId = specId;
		this.buyNum = buyNum;
	}

	public TrolleyAddElement() {
		mAction = "Action.TrolleyAdd" + System.currentTimeMillis();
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
		return 1;
	}

	@Override
	public String getUrl() {
		 mUrl = ConfigUtil.getRequestUrl("/app/bizShoppingCart/saveShoppingCart", 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("projectId",projectId);
		map.put("productId",productId);
		map.put("specId",specId);
		map.put("buyNum",buyNum);
		return map;
	}

	@Override
	public Object parseResponse(String response) {
		return null;
	}
}
