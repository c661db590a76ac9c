/*
 * Describes the request that removes one saved address by its id. It uses the same header
 * argument, method code and URL helper as the add request. SetDefaultAddressElement extends it to
 * reuse the single id parameter.
 */
package com.qualelin.client.kinclient.address.downlaod;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.Map;

/**
 * 删除收货地址
 */
public class DeleteAddressElement extends BaseElement {
	private final String TAG = "DeleteAddress";

	private String id;

	private String mUrl;
	private String mAction;

	public DeleteAddressElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * An id that was never set is sent as a null value under the id key.
	 */
	public void setParams(String id) {
		this.id = id;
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
		mUrl = ConfigUtil.getRequestUrl("/app/bizUserAddress/delete", 2);
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		return map;
	}

	@Override
	public Object parseResponse(String response) {
		return null;
	}
}
