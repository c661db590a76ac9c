/*
 * Describes one supervision service item on top of ServiceItemBean. It adds an id, service and
 * cost prices, intro text and an image field, and it implements Serializable.
 */
package com.qualelin.client.kinclient.supervision.data;

import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import java.io.Serializable;

public class DecorateSupervisionInfo extends ServiceItemBean implements Serializable {
    private String id;
    private String servicePrice;
    private String costPrice;
    private String serviceIntro;
    private String promoImge;

    public String getId() {
        return id;
    }

    /**
     * id is the only field with a setter. The prices are strings, so they must be parsed before
     * any arithmetic.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public String getServiceIntro() {
        return serviceIntro;
    }

    public String getPromoImge() {
        return promoImge;
    }
}
