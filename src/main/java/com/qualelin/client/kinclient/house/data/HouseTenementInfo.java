/*
 * Holds one person linked to a house as a list item, with a user id, name, profile photo string
 * and identity type. The first three can be set, while identityType has only a getter.
 */
package com.qualelin.client.kinclient.house.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class HouseTenementInfo extends BaseDataInfo {
    private String userId;
    private String userName;
    private String profilePhoto;
    /**
     * Has no setter, so its value comes only from whatever fills the fields directly.
     */
    private String identityType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getIdentityType() {
        return identityType;
    }
}
