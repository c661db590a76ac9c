/*
 * Builds a request for the reservation service categories, which takes no input. getParams returns
 * null and setParams stores nothing, so only the URL, headers and action are supplied.
 * parseResponse decodes the reply into a list of ProductClassifyInfo.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ProductClassifyInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 预约服务分类元素
 */
public class ReservationClassifyElement extends BaseElement {
	private final String TAG = "ReservationClassify";

	private String mUrl;
	private String mAction;

	public void setParams() {

	}

	public ReservationClassifyElement() {
		mAction = "Action.ReservationClassify" + System.currentTimeMillis();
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
		 mUrl = ConfigUtil.getRequestUrl("/app/bizReservationPerson/getServiceClassifyList", 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		// No parameter map is sent. Callers of getParams must handle null here, while every other
		// element in this package returns a map.
		return null;
	}

	@Override
	public List<ProductClassifyInfo> parseResponse(String response) {
		List<ProductClassifyInfo> info = null;
		try{
			Gson gson = new Gson();
			Type type = new TypeToken<List<ProductClassifyInfo>>(){}.getType();
			info = gson.fromJson(response, type);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
}
