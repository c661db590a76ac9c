/*
 * Carries a merchant tag's name and score as strings, with a list view type passed through to
 * BaseDataInfo; only the score can be changed after creation.
 */
package com.qualelin.client.kinclient.order.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class MerchantTagInfo extends BaseDataInfo {
    private String name;
    private String score;
    public MerchantTagInfo() {
    }
    public MerchantTagInfo(int dateType) {
        super(dateType);
    }
    public String getName() {
        return name;
    }
    public String getScore() {
        return score;
    }
    public void setScore(String score) {
        this.score = score;
    }
}
