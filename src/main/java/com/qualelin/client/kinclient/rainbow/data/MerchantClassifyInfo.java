/*
 * Adds no members; it reuses ProductClassifyInfo under a merchant-specific type.
 */
package com.qualelin.client.kinclient.rainbow.data;

import com.qualelin.client.kinclient.shop.data.ProductClassifyInfo;

public class MerchantClassifyInfo extends ProductClassifyInfo {
}
