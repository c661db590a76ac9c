/*
 * Requests the shop advertisements for one project. setParams stores the project id, and getParams
 * sends it as projectId. parseResponse decodes the reply into a list of ShopAdvInfo. The endpoint
 * path comes from the constant ConfigUtil.SERVER_SHOP_AD, while the other elements pass a literal
 * path.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ShopAdvInfo;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告数据元素
 */
public class ShopAdvElement extends BaseElement {
	private final String TAG = "ShopAdv";

	private String projectId;

	private String mUrl;
	private String mAction;

	public void setParams(String projectId) {
		this.projectId = projectId;
	}

	public ShopAdvElement() {
		mAction = "Action.ShopAdv" + System.currentTimeMillis();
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
		 // The URL is resolved again on each call, and the latest result is stored in mUrl, which
		 // is only returned here.
		 mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_SHOP_AD, 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("projectId",projectId);
		return map;
	}

	@Override
	public List<ShopAdvInfo> parseResponse(String response) {
		List<ShopAdvInfo> info = null;
		try{
			Gson gson = new Gson();
			Type type = new TypeToken<List<ShopAdvInfo>>(){}.getType();
			info = gson.fromJson(response, type);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
}
