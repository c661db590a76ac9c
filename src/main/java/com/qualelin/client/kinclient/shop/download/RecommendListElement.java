/*
 * Builds the recommended-products request for one project, with paging. setParams stores the
 * project id, page and limit, and getParams boxes them into a new map on each call. parseResponse
 * decodes the reply as a list of RecommendProductInfo. Because the map is built fresh at each
 * call, values set by a later setParams are picked up.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.RecommendProductInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐列表元素
 */
public class RecommendListElement extends BaseElement {
	private final String TAG = "RecommendList";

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

	public RecommendListElement() {
		mAction = "Action.RecommendList" + System.currentTimeMillis();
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
		 mUrl = ConfigUtil.getRequestUrl("/app/bizProductRecommend/getRecommendProductApp", 2);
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
	public List<RecommendProductInfo> parseResponse(String response) {
		List<RecommendProductInfo> info = null;
		try{
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the List<RecommendProductInfo> element type
			// that generic erasure would drop, so Gson builds RecommendProductInfo objects instead
			// of generic maps.
			Type type = new TypeToken<List<RecommendProductInfo>>(){}.getType();
			info = gson.fromJson(response, type);
		}catch(Exception e){
			// Any parse failure is printed and swallowed, so callers get null for malformed JSON
			// just as for empty input.
			e.printStackTrace();
		}
		return info;
	}
}
