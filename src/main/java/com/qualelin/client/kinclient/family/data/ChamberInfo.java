package com.qualelin.client.kinclient.family.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class ChamberInfo extends BaseDataInfo {
    public ChamberInfo(int type) {
        super(type);
    }

    private String profilePhoto;
    private String userName;
    private String gradeTitle;
    private String createTime;
    private String topicType;
    private String topicTagName;
    private String content;
    private List<ImageInfo> postImageList;
    private String ballotStatus;
    private String isUp;
    private String upNum;
    private String commentNum;
    private String input;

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

    public String getUpNum() {
        return upNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getInput() {
        return input;
    }
}
