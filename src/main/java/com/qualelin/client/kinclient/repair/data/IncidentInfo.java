/*
 * One row in an incident list, holding id, creation time text, status text, description and
 * images. The int constructor passes a row type to BaseDataInfo, so the class can also stand for a
 * special row whose fields stay null. The no-argument constructor keeps BaseDataInfo's default
 * type.
 */
package com.qualelin.client.kinclient.repair.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class IncidentInfo extends BaseDataInfo {
    private String id;
    private String createTimeStr;
    private String woStatusStr;
    private String description;
    private List<ImageInfo> imgList;

    public IncidentInfo() {
    }

    public IncidentInfo(int dateType) {
        super(dateType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getWoStatusStr() {
        return woStatusStr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ImageInfo> getImgList() {
        return imgList;
    }
}
