/*
 * Requests a page of shopping cart entries for one project. setParams stores the project id, page
 * and limit, and getParams packs them into a new map on each call. parseResponse decodes the reply
 * into a list of TrolleyInfo. Because the fields persist, calling setParams again with the next
 * page changes what the next getParams returns.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.TrolleyInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表元素
 */
public class TrolleyListElement extends BaseElement {
	private final String TAG = "TrolleyList";

	private String projectId;
	private int page;
	private int limit;

	private String mUrl;
	private String mAction;

	public void setParams(String projectId, int page, int limit) {
		this.projectId = projectId;
		this.page = page;
		this.limit = limit;
	}

	public TrolleyListElement() {
		mAction = "Action.TrolleyList" + System.currentTimeMillis();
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
		 mUrl = ConfigUtil.getRequestUrl("/app/bizShoppingCart/getShoppingCartList", 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("projectId",projectId);
		map.put("page",page);
		map.put("limit",limit);
		return map;
	}

	@Override
	public List<TrolleyInfo> parseResponse(String response) {
		List<TrolleyInfo> info = null;
		try{
			Gson gson = new Gson();
			Type type = new TypeToken<List<TrolleyInfo>>(){}.getType();
			// Gson needs the captured generic type to build TrolleyInfo elements. It returns null
			// for an empty string and an empty list for an empty JSON array.
			info = gson.fromJson(response, type);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
}
