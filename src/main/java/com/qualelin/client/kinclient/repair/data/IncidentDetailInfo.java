/*
 * Holds one work order's detail in three parts: the order itself, its processing steps, and the
 * operation buttons offered for it. DetailInfo and TransactionInfo extend BaseDataInfo, so each
 * can sit directly in a list of typed rows. ButtonInfo is Serializable so a button can travel in
 * an Intent extra. There is no logic beyond getters and a few setters.
 */
package com.qualelin.client.kinclient.repair.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.io.Serializable;
import java.util.List;

/**
 * The outer type declares no Serializable; among its nested types only ButtonInfo declares it.
 */
public class IncidentDetailInfo {
    private DetailInfo detailInfo;
    /**
     * Getters return the stored lists as they are, not copies, so a caller that edits one changes
     * this object too.
     */
    private List<TransactionInfo> transactionList;
    /**
     * Holds the operation buttons offered for this order; no button type values are defined here.
     */
    private List<ButtonInfo> operateButtonList;

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public List<TransactionInfo> getTransactionList() {
        return transactionList;
    }

    public List<ButtonInfo> getOperateButtonList() {
        return operateButtonList;
    }

    /**
     * Inherits BaseDataInfo's row type, so it can be placed as a row in an adapter list.
     */
    public static class DetailInfo extends BaseDataInfo {
        private String woCode;
        private String incidentType;
        private String threeCategoryName;
        private String addr;
        private String contactName;
        private String contactTel;
        private String description;
        /**
         * All time values here are kept as received text and never parsed in this class.
         */
        private String expectedServiceTimeStr;
        private String arriveWoTime;
        private String createTimeStr;
        /**
         * Images attached to the order itself, separate from each step's images.
         */
        private List<ImageInfo> imgList;

        public String getWoCode() {
            return woCode;
        }

        public String getIncidentType() {
            return incidentType;
        }

        public String getThreeCategoryName() {
            return threeCategoryName;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactTel() {
            return contactTel;
        }

        public void setContactTel(String contactTel) {
            this.contactTel = contactTel;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getExpectedServiceTimeStr() {
            return expectedServiceTimeStr;
        }

        public String getArriveWoTime() {
            return arriveWoTime;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public List<ImageInfo> getImgList() {
            return imgList;
        }
    }

    /**
     * One processing step of the order, also a BaseDataInfo row.
     */
    public static class TransactionInfo extends BaseDataInfo {
        private String currStep;
        private String createTime;
        private String description;
        private String conTel;
        /**
         * A primitive, so an absent rating reads as 0 and cannot be told apart from a real 0.
         */
        private float appraisalVal;
        private List<ImageInfo> imgList;

        public String getCurrStep() {
            return currStep;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getConTel() {
            return conTel;
        }

        public float getAppraisalVal() {
            return appraisalVal;
        }

        public List<ImageInfo> getImgList() {
            return imgList;
        }
    }

    public static class ButtonInfo implements Serializable {
        private String operateId;
        private String operateName;
        /**
         * Kept as free text; this class attaches no meaning to any value.
         */
        private String buttonType;

        public String getOperateId() {
            return operateId;
        }

        public String getOperateName() {
            return operateName;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }

        public String getButtonType() {
            return buttonType;
        }

        public void setButtonType(String buttonType) {
            this.buttonType = buttonType;
        }
    }
}
