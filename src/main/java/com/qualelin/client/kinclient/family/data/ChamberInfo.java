/*
 * Holds the data for one post, covering the author, topic, content, images, vote status, like and
 * comment counts, and a locally held input text. The type given to the constructor is passed to
 * BaseDataInfo. Only isUp, upNum, commentNum and input have setters, so these are the only fields
 * the shown code can change after construction. The rest are read-only here.
 */
package com.qualelin.client.kinclient.family.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;

import java.util.List;

public class ChamberInfo extends BaseDataInfo {
    public ChamberInfo(int type) {
        super(type);
    }

    private String id;
    private String profilePhoto;
    private String userName;
    private String gradeTitle;
    private String createTime;
    private String topicType;
    private String topicTagName;
    private String content;
    private List<ImageInfo> postImageList;
    private String ballotStatus;
    /**
     * Kept as a string, not a boolean, which matches the string-valued like flag checked elsewhere
     * in this package.
     */
    private String isUp;
    /**
     * The counts start at 0 when unset, and their setters store any int without clamping.
     */
    private int upNum;
    private int commentNum;
    /**
     * Unlike the other fields, this one has a setter, so a draft typed for this post can be stored
     * on it.
     */
    private String input;

    public String getId() {
        return id;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getUserName() {
        return userName;
    }

    public String getGradeTitle() {
        return gradeTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getTopicTagName() {
        return topicTagName;
    }

    public String getContent() {
        return content;
    }

    public List<ImageInfo> getPostImageList() {
        return postImageList;
    }

    public String getBallotStatus() {
        return ballotStatus;
    }

    public String getIsUp() {
        return isUp;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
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

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
