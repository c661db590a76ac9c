/*
 * Holds a single status string that has a getter and no setter.
 */
package com.qualelin.client.kinclient.circle.data;

public class SignStatusInfo {
    private String status;

    public String getStatus() {
        return status;
    }
}
