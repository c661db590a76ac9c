/*
 * A leader entry for GroupDetailInfo's leader list, holding a display name and a list of photo
 * images, both read through getters only.
 */
package com.qualelin.client.kinclient.circle.data;

import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;

import java.util.List;

public class GroupLeaderInfo extends ServiceItemBean {
    private String leaderName;
    private List<ImageInfo> photo;

    public String getLeaderName() {
        return leaderName;
    }

    public List<ImageInfo> getPhoto() {
        return photo;
    }
}
