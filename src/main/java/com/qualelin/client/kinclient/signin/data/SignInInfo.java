/*
 * Holds one sign-in entry's integral as a read-only string.
 */
package com.qualelin.client.kinclient.signin.data;

public class SignInInfo {
    private String integral;

    public String getIntegral() {
        return integral;
    }
}
