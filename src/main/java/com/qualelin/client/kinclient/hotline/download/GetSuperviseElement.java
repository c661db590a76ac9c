/*
 * Describes a parameterless request to the supervise endpoint whose reply is handed back unchanged
 * as a string; the request machinery takes the method, headers, URL and action from it.
 */
package com.qualelin.client.kinclient.hotline.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class GetSuperviseElement extends BaseElement<String> {

	private final String TAG = "GetSupervise";
	private String mUrl;
	/**
	 * The creation time in milliseconds gives separate instances distinct action strings.
	 */
	private String mAction = "Action.GetSupervise" + System.currentTimeMillis();

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(3);
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_SUPERVISE, 2);
		return mUrl;
	}

	public void setParams() {
	}

	@Override
	public Map<String, Object> getParams() {
		// This returns null rather than an empty map, so whatever reads it must accept null.
		return null;
	}

	@Override
	public String parseResponse(String response) {
		// No parsing is done; the raw reply body is the result.
		return response;
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {

	}
}
