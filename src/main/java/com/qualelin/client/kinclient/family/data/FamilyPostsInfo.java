/*
 * Holds a post from the circle PostsInfo plus a read-only type label; this class gives it no
 * setter.
 */
package com.qualelin.client.kinclient.family.data;

import com.qualelin.client.kinclient.circle.data.PostsInfo;

public class FamilyPostsInfo extends PostsInfo {
    private String typeStr;

    public String getTypeStr() {
        return typeStr;
    }
}
