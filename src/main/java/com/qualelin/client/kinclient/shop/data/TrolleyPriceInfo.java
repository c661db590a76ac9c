/*
 * Holds the trolley's total count and total price, both as read-only strings.
 */
package com.qualelin.client.kinclient.shop.data;

public class TrolleyPriceInfo {
    private String count;
    private String total;
    public String getCount() {
        return count;
    }
    public String getTotal() {
        return total;
    }
}
