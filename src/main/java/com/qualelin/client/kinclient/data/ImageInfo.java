/*
 * Serializable holder of one image URL, exposed read-only through getUrl.
 */
package com.qualelin.client.kinclient.data;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
