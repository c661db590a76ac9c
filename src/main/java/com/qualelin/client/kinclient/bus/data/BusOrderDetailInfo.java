/*
 * Holds one bus reservation's full detail: a DetailInfo record, the operation buttons offered for
 * it and its processing log. The button and log entries reuse IncidentDetailInfo's nested
 * ButtonInfo and TransactionInfo types from the repair package, so a change to those types also
 * changes this record. The outer class has no logic; its accessors read and replace the three
 * fields directly.
 */
package com.qualelin.client.kinclient.bus.data;

import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

/**
 * Neither extends BaseDataInfo nor implements Serializable, unlike its nested DetailInfo, which
 * does extend BaseDataInfo.
 */
public class BusOrderDetailInfo {

    /**
     * Exposed as getDetailInfo and setDetailInfo although the field is named busReservationWoVo;
     * mapping by field name uses busReservationWoVo while mapping by property uses detailInfo, so
     * renaming either side changes which key fills it.
     */
    private DetailInfo busReservationWoVo;
    /**
     * Field and accessor names match here, so mapping by field and mapping by property both use
     * operateButtonList.
     */
    private List<IncidentDetailInfo.ButtonInfo> operateButtonList;
    /**
     * Same split as busReservationWoVo: the field is transactionLogList but the accessors are
     * getTransactionList and setTransactionList.
     */
    private List<IncidentDetailInfo.TransactionInfo> transactionLogList;

    public DetailInfo getDetailInfo() {
        return busReservationWoVo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        busReservationWoVo = detailInfo;
    }

    public List<IncidentDetailInfo.ButtonInfo> getOperateButtonList() {
        return operateButtonList;
    }

    public void setOperateButtonList(List<IncidentDetailInfo.ButtonInfo> operateButtonList) {
        this.operateButtonList = operateButtonList;
    }

    public List<IncidentDetailInfo.TransactionInfo> getTransactionList() {
        return transactionLogList;
    }

    public void setTransactionList(List<IncidentDetailInfo.TransactionInfo> transactionList) {
        transactionLogList = transactionList;
    }

    /**
     * Flat record of the reservation order. Every field is a String that starts null, including
     * the times and ids, so callers parse or compare them as text. Its fields include all of
     * BusOrderInfo's, and it is built through BaseDataInfo's no-argument constructor, since it
     * declares none of its own.
     */
    public static class DetailInfo extends BaseDataInfo {

        private String description;
        private String endSiteName;
        private String finishTime;
        /**
         * The handle and sponsor fields form two parallel groups of name, tel and time; each field
         * is set on its own.
         */
        private String handleName;
        private String handleTel;
        private String handleTime;
        private String id;
        private String processId;
        private String projectName;
        private String receiveTime;
        private String ridingTime;
        private String routeName;
        private String siteName;
        private String sponsorName;
        private String sponsorTel;
        private String sponsorTime;
        private String startSiteName;
        private String title;
        private String woCode;
        /**
         * woStatus and woStatusStr are stored independently; setting one does not update the
         * other.
         */
        private String woStatus;
        private String woStatusStr;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEndSiteName() {
            return endSiteName;
        }

        public void setEndSiteName(String endSiteName) {
            this.endSiteName = endSiteName;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getHandleName() {
            return handleName;
        }

        public void setHandleName(String handleName) {
            this.handleName = handleName;
        }

        public String getHandleTel() {
            return handleTel;
        }

        public void setHandleTel(String handleTel) {
            this.handleTel = handleTel;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProcessId() {
            return processId;
        }

        public void setProcessId(String processId) {
            this.processId = processId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public String getRidingTime() {
            return ridingTime;
        }

        public void setRidingTime(String ridingTime) {
            this.ridingTime = ridingTime;
        }

        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getSponsorName() {
            return sponsorName;
        }

        public void setSponsorName(String sponsorName) {
            this.sponsorName = sponsorName;
        }

        public String getSponsorTel() {
            return sponsorTel;
        }

        public void setSponsorTel(String sponsorTel) {
            this.sponsorTel = sponsorTel;
        }

        public String getSponsorTime() {
            return sponsorTime;
        }

        public void setSponsorTime(String sponsorTime) {
            this.sponsorTime = sponsorTime;
        }

        public String getStartSiteName() {
            return startSiteName;
        }

        public void setStartSiteName(String startSiteName) {
            this.startSiteName = startSiteName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWoCode() {
            return woCode;
        }

        public void setWoCode(String woCode) {
            this.woCode = woCode;
        }

        public String getWoStatus() {
            return woStatus;
        }

        public void setWoStatus(String woStatus) {
            this.woStatus = woStatus;
        }

        public String getWoStatusStr() {
            return woStatusStr;
        }

        public void setWoStatusStr(String woStatusStr) {
            this.woStatusStr = woStatusStr;
        }
    }

}
