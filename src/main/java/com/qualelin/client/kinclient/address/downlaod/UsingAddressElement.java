/*
 * Describes a request with no parameters that fetches the address currently in use. It parses the
 * reply as a single ShippingAddressInfo object rather than a list.
 */
package com.qualelin.client.kinclient.address.downlaod;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.address.data.ShippingAddressInfo;
import java.util.HashMap;
import java.util.Map;

/**
 * 当前使用的收货地址
 */
public class UsingAddressElement extends BaseElement {
	private final String TAG = "UsingAddress";

	private String mUrl;
	private String mAction;

	public UsingAddressElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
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
		mUrl = ConfigUtil.getRequestUrl("/app/bizUserAddress/getUsing", 2);
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Returns a new empty map on each call, never null.
		return map;
	}

	@Override
	public ShippingAddressInfo parseResponse(String response) {
		try {
			// Expects a JSON object. An array or a malformed body throws, the error is printed,
			// and the method returns null, as it does for a null body.
			return new Gson().fromJson(response, ShippingAddressInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
