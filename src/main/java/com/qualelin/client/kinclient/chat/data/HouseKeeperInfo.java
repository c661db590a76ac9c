package com.qualelin.client.kinclient.chat.data;

import java.io.Serializable;

/**
 * Holds a person's profile fields as strings: id, name, photo, company, duty, identity and phone.
 * Every field has a getter, and only id, name and photo have setters. Implementing Serializable
 * lets an instance travel whole in an Intent or Bundle extra, so every field must stay
 * serializable.
 */
public class HouseKeeperInfo implements Serializable {

    private String userId;
    private String userName;
    private String profilePhoto;
    private String companyName;
    private String dutyName;
    private String identity;
    private String tel;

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

    public String getCompanyName() {
        return companyName;
    }

    public String getDutyName() {
        return dutyName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getTel() {
        return tel;
    }
}
