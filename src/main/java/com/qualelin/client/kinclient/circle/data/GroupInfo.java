/*
 * A group entry carrying an id, a name and a list of logo images, all read through getters only.
 * GroupListInfo holds these entries per category.
 */
package com.qualelin.client.kinclient.circle.data;

import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;

import java.util.List;

public class GroupInfo extends ServiceItemBean {
    private String groupId;
    private String name;
    private List<ImageInfo> logo;

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public List<ImageInfo> getLogo() {
        return logo;
    }
}
