/*
 * A plain holder for shareable content (title, description, image source and url). Each field has
 * a getter and a setter with no checks, so any of them may be null.
 */
package com.qualelin.client.kinclient.share;

public class ShareInfo {

    private String title;
    private String describe;
    private String imgSrc;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
