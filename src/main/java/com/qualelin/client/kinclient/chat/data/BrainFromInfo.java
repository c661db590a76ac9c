/*
 * Data carrier for the data part of a chat message, converted to and from JSON with Gson. clone
 * builds a new instance field by field, but only the fields declared here are copied and the
 * question list is shared, not duplicated, so edits to its items show in both objects. parseJson
 * returns null instead of throwing when the text cannot be read as this class.
 */
package com.qualelin.client.kinclient.chat.data;

import com.google.gson.Gson;

import java.util.List;

/**
 * 消息message字段需要的data字段实体信息
 */

public class BrainFromInfo extends BaseMessageInfo {
    private String type;
    private String id;
    private String text;
    private String answer;
    private String jumpLink;
    private String jumpCode;
    private String picture;
    private String isSolve;
    private List<BrainQuestionInfo> questionList;

    private String msgId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getJumpCode() {
        return jumpCode;
    }

    public void setJumpCode(String jumpCode) {
        this.jumpCode = jumpCode;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getIsSolve() {
        return isSolve;
    }

    public void setIsSolve(String isSolve) {
        this.isSolve = isSolve;
    }

    public List<BrainQuestionInfo> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<BrainQuestionInfo> questionList) {
        this.questionList = questionList;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Returns a new object rather than calling Object.clone, so no CloneNotSupportedException can
     * arise; questionList is the same list instance as the source's.
     */
    @Override
    public BrainFromInfo clone() {
        BrainFromInfo t = new BrainFromInfo();
        t.setType(getType());
        t.setId(getId());
        t.setText(getText());
        t.setAnswer(getAnswer());
        t.setJumpLink(getJumpLink());
        t.setJumpCode(getJumpCode());
        t.setPicture(getPicture());
        t.setIsSolve(getIsSolve());
        t.setQuestionList(getQuestionList());
        t.setMsgId(getMsgId());
        return t;
    }

    /**
     * 对象转json字符串
     */
    public String toJson() {
        // Gson writes every non-transient field, including those inherited from BaseMessageInfo.
        return new Gson().toJson(this);
    }

    /**
     * Any parse failure is printed and turned into null, so callers must check the result before
     * use.
     */
    public static BrainFromInfo parseJson(String json) {
        try {
            return new Gson().fromJson(json, BrainFromInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
