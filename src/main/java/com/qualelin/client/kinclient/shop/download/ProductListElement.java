/*
 * Builds the product-list request. setParams stores the project id, classify id, page and limit.
 * getParams copies them into a fresh map, and getUrl and getHeaders get the endpoint and headers
 * from ConfigUtil. parseResponse turns the reply into a list of ProductInfo. Call setParams before
 * getParams, or the map holds null ids and zero paging values.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ProductInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ProductList接口
 */
public class ProductListElement extends BaseElement {
	private final String TAG = "ProductList";

	private String projectId;
	private String classifyId;
	private int page;
	private int limit;

	private String mUrl;
	private String mAction;

	public void setParams(String projectId, String classifyId, int page, int limit) {
		this.projectId = projectId;
		this.classifyId = classifyId;
		this.page = page;
		this.limit = limit;
	}

	public ProductListElement() {
		// The construction time in milliseconds is appended to the action string, so an element
		// built at 1234 ms gets Action.ProductList1234. Two elements built in the same millisecond
		// get the same string.
		mAction = "Action.ProductList" + System.currentTimeMillis();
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
		 // The URL is rebuilt on every call, and the latest result is also kept in mUrl.
		 mUrl = ConfigUtil.getRequestUrl("/app/bizAppProduct/getProductList", 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("projectId",projectId);
		map.put("classifyId",classifyId);
		map.put("page",page);
		map.put("limit",limit);
		return map;
	}

	@Override
	public List<ProductInfo> parseResponse(String response) {
		List<ProductInfo> info = null;
		try{
			Gson gson = new Gson();
			Type type = new TypeToken<List<ProductInfo>>(){}.getType();
			info = gson.fromJson(response, type);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
}
