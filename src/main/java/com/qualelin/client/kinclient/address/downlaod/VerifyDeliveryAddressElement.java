/*
 * Describes a request that sends a companyId and procCode pair to the verifyDelivery path. It uses
 * the same header argument and method code as the list and using-address requests. The response is
 * not parsed, so callers get nothing from its body.
 */
package com.qualelin.client.kinclient.address.downlaod;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.Map;

/**
 * 验证配送地址
 */
public class VerifyDeliveryAddressElement extends BaseElement {
	private final String TAG = "VerifyDeliveryAddress";

	private String companyId;
	private String procCode;

	private String mUrl;
	private String mAction;

	public VerifyDeliveryAddressElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * Both values are sent as given. Unset ones appear as null entries in the parameter map.
	 */
	public void setParams(String companyId, String procCode) {
		this.companyId = companyId;
		this.procCode = procCode;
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
		mUrl = ConfigUtil.getRequestUrl("/app/bizUserAddress/verifyDelivery", 2);
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("companyId", companyId);
		map.put("procCode", procCode);
		return map;
	}

	@Override
	public Object parseResponse(String response) {
		return null;
	}
}
