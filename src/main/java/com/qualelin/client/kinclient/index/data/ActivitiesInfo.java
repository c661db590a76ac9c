/*
 * Holds one activity as a ServiceItemBean, so it can sit in the same typed lists as other rows.
 * All fields are read-only here: the times, cost, isFree and the two status values are strings,
 * applyNum is an int, and there are two image lists.
 */
package com.qualelin.client.kinclient.index.data;

import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class ActivitiesInfo extends ServiceItemBean {

    private String id;
    private String title;
    private String groupName;
    private String address;
    private String begTime;
    private String endTime;
    private String cost;
    private String isFree;
    private String activityStatus;
    private String applyStatus;
    private int applyNum;
    /**
     * Either image list may be null when not filled, so check it before taking an entry.
     */
    private List<ImageInfo> activitCcoverList;
    private List<ImageInfo> imgList;

    public ActivitiesInfo() {
    }

    /**
     * The row type goes through ServiceItemBean to BaseDataInfo.
     */
    public ActivitiesInfo(int type) {
        super(type);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAddress() {
        return address;
    }

    public String getBegTime() {
        return begTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCost() {
        return cost;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public List<ImageInfo> getActivitCcoverList() {
        return activitCcoverList;
    }

    public List<ImageInfo> getImgList() {
        return imgList;
    }
}
