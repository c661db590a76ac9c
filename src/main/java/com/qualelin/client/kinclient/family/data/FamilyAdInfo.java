/*
 * Marks an advertisement item in the family section by reusing ServiceItemBean unchanged.
 */
package com.qualelin.client.kinclient.family.data;

import com.qualelin.client.kinclient.index.data.ServiceItemBean;

public class FamilyAdInfo extends ServiceItemBean {
}
