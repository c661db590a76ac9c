/*
 * Asks for cart statistics for a chosen set of specs and decodes the reply into one
 * TrolleyPriceInfo. setParams takes the project id, a single specIds string and a selectIsAll
 * string, and getParams sends all three as given. This class neither joins nor checks them, so the
 * caller must format the spec list and the flag.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.TrolleyPriceInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车价格元素
 */
public class TrolleyPriceElement extends BaseElement {
	private final String TAG = "TrolleyPrice";

	private String projectId;
	private String specIds;
	private String selectIsAll;

	private String mUrl;
	private String mAction;

	public void setParams(String projectId, String specIds, String selectIsAll) {
		this.projectId = projectId;
		this.specIds = specIds;
		this.selectIsAll = selectIsAll;
	}

	public TrolleyPriceElement() {
		mAction = "Action.TrolleyPrice" + System.currentTimeMillis();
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
		 mUrl = ConfigUtil.getRequestUrl("/app/bizShoppingCart/getShoppingStatisInfo", 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("projectId",projectId);
		// specIds is passed through unchanged as one string value, so the caller must combine
		// several ids into one string before calling setParams.
		map.put("specIds",specIds);
		map.put("selectIsAll",selectIsAll);
		return map;
	}

	@Override
	public TrolleyPriceInfo parseResponse(String response) {
		TrolleyPriceInfo info = null;
		try{
			Gson gson = new Gson();
			info = gson.fromJson(response, TrolleyPriceInfo.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
}
