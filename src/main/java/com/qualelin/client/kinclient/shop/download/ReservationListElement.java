/*
 * Requests a page of reservations filtered by project id and classify id. setParams stores all
 * four values, and getParams puts them under the keys projectId, classifyId, page and limit.
 * parseResponse decodes the reply into a list of ReservationInfo. The values stay in fields until
 * the next setParams call, and getParams reads them again on each call.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ReservationInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约列表元素
 */
public class ReservationListElement extends BaseElement {
	private final String TAG = "ReservationList";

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

	public ReservationListElement() {
		mAction = "Action.ReservationList" + System.currentTimeMillis();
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
		 mUrl = ConfigUtil.getRequestUrl("/app/bizReservationPerson/getReservationList", 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("projectId",projectId);
		map.put("classifyId",classifyId);
		// page and limit are stored as int and autoboxed to Integer in the map. If setParams never
		// ran, they go out as 0, so the request sends page 0 and limit 0.
		map.put("page",page);
		map.put("limit",limit);
		return map;
	}

	@Override
	public List<ReservationInfo> parseResponse(String response) {
		List<ReservationInfo> info = null;
		try{
			Gson gson = new Gson();
			Type type = new TypeToken<List<ReservationInfo>>(){}.getType();
			info = gson.fromJson(response, type);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
}
