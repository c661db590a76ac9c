/*
 * Gathers the data for one supervision order's detail view: a DetailInfo block, transaction and
 * operate-button lists, and an OrderPayInfo. The outer object is a plain holder whose only setter
 * replaces the detail block, and DetailInfo extends BaseDataInfo.
 */
package com.qualelin.client.kinclient.supervision.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.client.kinclient.shop.data.OrderPayInfo;
import java.util.List;

public class SupervisionOrderDetailInfo {
    private DetailInfo detailInfo;
    /**
     * Both lists reuse IncidentDetailInfo's nested TransactionInfo and ButtonInfo types, so
     * changing those types changes what this class holds.
     */
    private List<IncidentDetailInfo.TransactionInfo> transactionList;
    private List<IncidentDetailInfo.ButtonInfo> operateButtonList;
    private OrderPayInfo orderPayInfo;

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    /**
     * This is the outer class's only setter. The three other parts can only be read.
     */
    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public List<IncidentDetailInfo.TransactionInfo> getTransactionList() {
        return transactionList;
    }

    public List<IncidentDetailInfo.ButtonInfo> getOperateButtonList() {
        return operateButtonList;
    }

    public OrderPayInfo getOrderPayInfo() {
        return orderPayInfo;
    }

    /**
     * Only createTime, contactTel and address have setters, while contactorName, decoreteStage,
     * coveredArea and cost are read-only. Every value, including cost and coveredArea, is a
     * string, so numeric use needs parsing first.
     */
    public static class DetailInfo extends BaseDataInfo {
        private String createTime;
        private String contactorName;
        private String contactTel;
        private String address;
        private String decoreteStage;
        private String coveredArea;
        private String cost;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContactorName() {
            return contactorName;
        }

        public String getContactTel() {
            return contactTel;
        }

        public void setContactTel(String contactTel) {
            this.contactTel = contactTel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDecoreteStage() {
            return decoreteStage;
        }

        public String getCoveredArea() {
            return coveredArea;
        }

        public String getCost() {
            return cost;
        }
    }
}
