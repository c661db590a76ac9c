/*
 * Holds one reservable item for service-item lists. It carries an id, name, logo, labels, price,
 * coupon text and unit, all read-only.
 */
package com.qualelin.client.kinclient.shop.data;

import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import java.util.List;

public class ReservationInfo extends ServiceItemBean {
    private String id;
    private String name;
    /**
     * The logo is a single String here, while the other shop classes keep images as lists of
     * ImageInfo.
     */
    private String reservationLogo;
    private List<String> label;
    private String price;
    private String coupon;
    private String unit;
    public ReservationInfo() {
    }
    public ReservationInfo(int dateType) {
        super(dateType);
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getReservationLogo() {
        return reservationLogo;
    }
    public List<String> getLabel() {
        return label;
    }
    public String getPrice() {
        return price;
    }
    public String getCoupon() {
        return coupon;
    }
    public String getUnit() {
        return unit;
    }
}
