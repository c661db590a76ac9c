/*
 * Asks for the shopping cart count of one project and decodes the reply into a TrolleyPriceInfo,
 * the same result type TrolleyPriceElement uses. Only projectId is sent, and it stays null until
 * setParams runs.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.TrolleyPriceInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车数量元素
 */
public class TrolleyCountElement extends BaseElement {
	private final String TAG = "TrolleyCount";

	private String projectId;

	private String mUrl;
	private String mAction;

	public void setParams(String projectId) {
		this.projectId = projectId;
	}

	public TrolleyCountElement() {
		mAction = "Action.TrolleyCount" + System.currentTimeMillis();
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
		 mUrl = ConfigUtil.getRequestUrl("/app/bizShoppingCart/getShoppingCartCount", 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("projectId",projectId);
		return map;
	}

	@Override
	public TrolleyPriceInfo parseResponse(String response) {
		TrolleyPriceInfo info = null;
		try{
			Gson gson = new Gson();
			// The reply is decoded into one object, not a list, so it must be a JSON object. An
			// array or malformed text is printed and yields null.
			info = gson.fromJson(response, TrolleyPriceInfo.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
}
