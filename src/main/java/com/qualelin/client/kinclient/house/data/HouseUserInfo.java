/*
 * Holds one member of a house as a list item: an audit id, user id and name, mobile phone, profile
 * photo, identity type and user status as strings, plus two booleans, owner and self. User id,
 * name, photo, owner and self can be changed after loading; the audit id, phone, identity type and
 * status are read-only here.
 */
package com.qualelin.client.kinclient.house.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class HouseUserInfo extends BaseDataInfo {
    private String auditId;
    private String userId;
    private String userName;
    private String mobilePhone;
    private String profilePhoto;
    private String identityType;
    private String userStatus;
    /**
     * Both flags are plain booleans, so they read as false until something sets them.
     */
    private boolean owner;
    private boolean self;

    public String getAuditId() {
        return auditId;
    }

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

    public String getMobilePhone() {
        return mobilePhone;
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

    public String getUserStatus() {
        return userStatus;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
