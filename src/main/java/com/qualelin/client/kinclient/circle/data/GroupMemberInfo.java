/*
 * A member entry holding a user name and a list of photo images, read through getters only and
 * shaped like GroupLeaderInfo.
 */
package com.qualelin.client.kinclient.circle.data;

import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;

import java.util.List;

public class GroupMemberInfo extends ServiceItemBean {
    private String userName;
    private List<ImageInfo> photo;

    public String getUserName() {
        return userName;
    }

    public List<ImageInfo> getPhoto() {
        return photo;
    }
}
