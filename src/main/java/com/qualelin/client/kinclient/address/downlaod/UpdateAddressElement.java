/*
 * Reuses the add request's ten fields and headers, adds the address id to the parameter map and
 * points at the update path.
 */
package com.qualelin.client.kinclient.address.downlaod;

import com.qualelin.client.kinclient.config.ConfigUtil;
import java.util.Map;

/**
 * 修改收货地址
 */
public class UpdateAddressElement extends AddAddressElement {

	private String id;

	/**
	 * This overloads rather than overrides the parent setParams, so calling the ten-argument form
	 * leaves id unset.
	 */
	public void setParams(String id, String contactName, String contactTel, String procCode, String procName, String cityCode, String cityName, String districtCode, String districtName, String addr, String isUse) {
		this.id = id;
		setParams(contactName, contactTel, procCode, procName, cityCode, cityName, districtCode, districtName, addr, isUse);
	}

	@Override
	public String getUrl() {
		return ConfigUtil.getRequestUrl("/app/bizUserAddress/update", 2);
	}

	@Override
	public Map<String, Object> getParams() {
		// Adds id to the new map built by the parent. A null id is still added under the key.
		Map<String, Object> map = super.getParams();
		map.put("id", id);
		return map;
	}
}
