/*
 * Sends the same id-only request as its parent, aimed at the setDefault path instead of delete.
 */
package com.qualelin.client.kinclient.address.downlaod;

import com.qualelin.client.kinclient.config.ConfigUtil;

/**
 * 设置默认收货地址：参数同删除
 */
public class SetDefaultAddressElement extends DeleteAddressElement {

	@Override
	public String getUrl() {
		return ConfigUtil.getRequestUrl("/app/bizUserAddress/setDefault", 2);
	}
}
