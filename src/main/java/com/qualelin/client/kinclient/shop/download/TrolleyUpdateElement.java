/*
 * Changes the quantity of one cart entry. setParams stores the entry id and the new buyNum, and
 * getParams sends both. getMethod returns 1, as in ReservationSaveElement and TrolleyAddElement.
 */
package com.qualelin.client.kinclient.shop.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新购物车元素
 */
public class TrolleyUpdateElement extends BaseElement {
	private final String TAG = "TrolleyUpdate";

	private String id;
	/**
	 * The quantity is sent as a string, for example "3", matching buyNum in TrolleyAddElement.
	 */
	private String buyNum;

	private String mUrl;
	private String mAction;

	public void setParams(String id, String buyNum) {
		this.id = id;
		this.buyNum = buyNum;
	}

	public TrolleyUpdateElement() {
		mAction = "Action.TrolleyUpdate" + System.currentTimeMillis();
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
		 mUrl = ConfigUtil.getRequestUrl("/app/bizShoppingCart/updateShoppingCart", 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("id",id);
		map.put("buyNum",buyNum);
		return map;
	}

	@Override
	public Object parseResponse(String response) {
		// Nothing is parsed from the reply; null is returned whatever the response holds.
		return null;
	}
}
