/*
 * Describes one request that saves a new address. setParams stores ten address fields, and getUrl,
 * getMethod, getHeaders and getParams then supply what the call needs. Each field is sent under a
 * key equal to its own name, and the response body is not parsed. UpdateAddressElement reuses this
 * class and adds an id.
 */
package com.qualelin.client.kinclient.address.downlaod;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.Map;

/**
 * 新增收货地址
 */
public class AddAddressElement extends BaseElement {
	private final String TAG = "AddAddress";

	private String contactName;
	private String contactTel;
	private String procCode;
	private String procName;
	private String cityCode;
	private String cityName;
	private String districtCode;
	private String districtName;
	private String addr;
	private String isUse;

	private String mUrl;
	private String mAction;

	public AddAddressElement() {
		// The action is TAG plus the creation time in milliseconds, so two instances built in the
		// same millisecond share one action string.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * Call this before getParams. Any field never set goes into the map as a null value, which
	 * HashMap accepts.
	 */
	public void setParams(String contactName, String contactTel, String procCode, String procName, String cityCode, String cityName, String districtCode, String districtName, String addr, String isUse) {
		this.contactName = contactName;
		this.contactTel = contactTel;
		this.procCode = procCode;
		this.procName = procName;
		this.cityCode = cityCode;
		this.cityName = cityName;
		this.districtCode = districtCode;
		this.districtName = districtName;
		this.addr = addr;
		this.isUse = isUse;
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
		return 1;
	}

	@Override
	public String getUrl() {
		// The URL is rebuilt on every call rather than cached, so mUrl only mirrors the last value
		// returned.
		mUrl = ConfigUtil.getRequestUrl("/app/bizUserAddress/save", 2);
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("contactName", contactName);
		map.put("contactTel", contactTel);
		map.put("procCode", procCode);
		map.put("procName", procName);
		map.put("cityCode", cityCode);
		map.put("cityName", cityName);
		map.put("districtCode", districtCode);
		map.put("districtName", districtName);
		map.put("addr", addr);
		map.put("isUse", isUse);
		return map;
	}

	/**
	 * Returns null, so callers get no parsed object from the response body.
	 */
	@Override
	public Object parseResponse(String response) {
		return null;
	}
}
