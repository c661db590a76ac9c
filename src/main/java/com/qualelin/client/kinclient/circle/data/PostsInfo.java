/*
 * Plain holder for one post record. It is filled by JSON deserialization: TopPostsElement parses
 * the server's array straight into a List of this type, and Gson writes the private fields by
 * reflection. Only isUp, input, upNum and commentNum have setters, so these four are the values
 * the client can change after loading. Every other field keeps what the server sent.
 */
package com.qualelin.client.kinclient.circle.data;

import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;

import java.util.List;

public class PostsInfo extends ServiceItemBean {
    private String id;
    private String title;
    private String description;
    private String createTime;
    private String nickName;
    private String groupName;
    /**
     * Kept as a String rather than a boolean, so callers compare its text value instead of testing
     * a flag.
     */
    private String isUp;
    private String input;
    /**
     * The three counters are primitive ints, so a count missing from the JSON reads as 0, not
     * null.
     */
    private int upNum;
    private int commentNum;
    private int viewNum;
    /**
     * The four image lists are null, not empty, when the JSON leaves them out, so callers must
     * null-check before iterating.
     */
    private List<ImageInfo> postImageList;
    private List<ImageInfo> profilePhotoList;
    private List<ImageInfo> logoImageList;
    private List<ImageInfo> imgList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIsUp() {
        return isUp;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public List<ImageInfo> getPostImageList() {
        return postImageList;
    }

    public List<ImageInfo> getProfilePhotoList() {
        return profilePhotoList;
    }

    public List<ImageInfo> getLogoImageList() {
        return logoImageList;
    }

    public List<ImageInfo> getImgList() {
        return imgList;
    }
}
