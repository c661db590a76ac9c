/*
 * One category of groups: a category name and the GroupInfo entries under it, both exposed only
 * through getters.
 */
package com.qualelin.client.kinclient.circle.data;

import com.qualelin.client.kinclient.index.data.ServiceItemBean;

import java.util.List;

public class GroupListInfo extends ServiceItemBean {
    private String classifyName;
    private List<GroupInfo> groupList;

    public String getClassifyName() {
        return classifyName;
    }

    public List<GroupInfo> getGroupList() {
        return groupList;
    }
}
