/*
 * Fetches one product's details by id from the getBerserkProductInfo endpoint and decodes the
 * reply into a single GrouponDetailInfo object. setParams must set the id first, or the id entry
 * goes out as null.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.GrouponDetailInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 限时抢购详情元素
 */
public class SnapupDetailElement extends BaseElement {
	private final String TAG = "SnapupDetail";

	private String id;

	private String mUrl;
	private String mAction;

	public void setParams(String id) {
		this.id = id;
	}

	public SnapupDetailElement() {
		mAction = "Action.SnapupDetail" + System.currentTimeMillis();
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
		 mUrl = ConfigUtil.getRequestUrl("/app/bizAppProduct/getBerserkProductInfo", 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("id",id);
		return map;
	}

	@Override
	public GrouponDetailInfo parseResponse(String response) {
		GrouponDetailInfo info = null;
		try{
			Gson gson = new Gson();
			// Gson fills fields whose names match the JSON keys and leaves the rest at their
			// defaults. Any failure prints a stack trace and returns null.
			info = gson.fromJson(response, GrouponDetailInfo.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
}
