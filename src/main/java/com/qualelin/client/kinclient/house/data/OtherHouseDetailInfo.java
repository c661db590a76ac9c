/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.qualelin.client.kinclient.house.data;

public class OtherHouseDetailInfo {
}
