/*
 * Fetches one reservation's details by id. setParams stores the id, and getParams sends it as the
 * single id entry. parseResponse maps the reply onto one ReservationDetailInfo object, not a list.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ReservationDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约详情元素
 */
public class ReservationDetailElement extends BaseElement {
	private final String TAG = "ReservationDetail";

	private String id;

	private String mUrl;
	private String mAction;

	public void setParams(String id) {
		this.id = id;
	}

	public ReservationDetailElement() {
		mAction = "Action.ReservationDetail" + System.currentTimeMillis();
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
		 mUrl = ConfigUtil.getRequestUrl("/app/bizReservationPerson/getNewReservationInfo", 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("id",id);
		return map;
	}

	@Override
	public ReservationDetailInfo parseResponse(String response) {
		ReservationDetailInfo info = null;
		try{
			Gson gson = new Gson();
			// A plain class literal is enough because the target type is not generic. A JSON array
			// or malformed text throws, the exception is printed, and info stays null.
			info = gson.fromJson(response, ReservationDetailInfo.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
}
