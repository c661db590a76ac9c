/*
 * Describes a paged request for the address list and turns the JSON reply into ShippingAddressInfo
 * objects with Gson. setParams stores page and limit, and getParams boxes them into the map.
 * parseResponse expects the body to be a bare JSON array.
 */
package com.qualelin.client.kinclient.address.downlaod;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.address.data.ShippingAddressInfo;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * 收货地址列表
 */
public class ShippingAddressElement extends BaseElement {
	private final String TAG = "ShippingAddress";

	private int page;
	private int limit;

	private String mUrl;
	private String mAction;

	public ShippingAddressElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * There is no range check, so zero or negative values are sent as given. Both values stay 0 if
	 * setParams is never called.
	 */
	public void setParams(int page, int limit) {
		this.page = page;
		this.limit = limit;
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
		mUrl = ConfigUtil.getRequestUrl("/app/bizUserAddress/list", 2);
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);
		map.put("limit", limit);
		return map;
	}

	@Override
	public List<ShippingAddressInfo> parseResponse(String response) {
		try {
			// The anonymous TypeToken subclass keeps the generic element type, so each array
			// element becomes a ShippingAddressInfo rather than a map.
			return new Gson().fromJson(response, new TypeToken<List<ShippingAddressInfo>>(){}.getType());
		} catch (Exception e) {
			// Malformed JSON is printed and swallowed. Callers therefore see null both for a bad
			// body and for a body that is literally null.
			e.printStackTrace();
		}
		return null;
	}
}
