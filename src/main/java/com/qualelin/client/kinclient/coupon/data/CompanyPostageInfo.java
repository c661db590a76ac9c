/*
 * Serializable holder of a company id, its postage amount as a float, and a list of postage rule
 * strings, all read-only through getters.
 */
package com.qualelin.client.kinclient.coupon.data;

import java.io.Serializable;
import java.util.List;

public class CompanyPostageInfo implements Serializable {
    private String companyId;
    private float postage;
    private List<String> postageRules;
    public String getCompanyId() {
        return companyId;
    }
    public float getPostage() {
        return postage;
    }
    public List<String> getPostageRules() {
        return postageRules;
    }
}
