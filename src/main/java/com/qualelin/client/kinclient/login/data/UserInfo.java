/*
 * Holds a user's profile fields, all as strings, including grade title and image and two flags
 * kept as text. It has only getters, so values can reach it only through reflection, and it is
 * Serializable.
 */
package com.qualelin.client.kinclient.login.data;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String id;
    private String name;
    private String nickname;
    private String sex;
    private String email;
    private String mobilePhone;
    private String profilePhoto;
    private String gradeTitle;
    private String gradeImg;
    /**
     * Both flags here are strings, so callers compare text rather than test a boolean.
     */
    private String isAuth;
    private String isAddCurrentProject;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getEmail() {
        return email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getGradeTitle() {
        return gradeTitle;
    }

    public String getGradeImg() {
        return gradeImg;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getIsAddCurrentProject() {
        return isAddCurrentProject;
    }
}
