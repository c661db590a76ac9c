/*
 * Holds the access token, user id and tenant from a login result, with getters only and no
 * setters.
 */
package com.qualelin.client.kinclient.login.data;

public class LoginInfo {

    private String access_token;
    private String userId;
    private String tenant;

    public String getAccess_token() {
        return access_token;
    }

    public String getUserId() {
        return userId;
    }

    public String getTenant() {
        return tenant;
    }
}
