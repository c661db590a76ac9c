/*
 * Model for one chat message: sender and receiver ids, house and project ids, the message content,
 * media path and voice length, upload and thumb state, and the smart customer service fields.
 * getDateType decides which row layout the message uses by comparing the sender with the logged-in
 * user. The bitmap is transient, so Gson and Java serialization skip it and it must be set again
 * on a rebuilt message.
 */
package com.qualelin.client.kinclient.chat.data;

import android.graphics.Bitmap;

import com.qualelin.client.kinclient.utils.CacheUtil;

public class ChatMessageInfo extends BaseMessageInfo {

    /*消息类型*/
    public static final int TYPE_FROM = 0;
    /**
     * getDateType in this class only ever returns TYPE_FROM or TYPE_TO; the values 2 to 6 are not
     * produced here.
     */
    public static final int TYPE_TO = 1;
    public static final int TYPE_BRAIN_GUESS = 2;   //猜你想问
    public static final int TYPE_BRAIN_QUESTION = 3;    //大脑询问的常问问题
    public static final int TYPE_BRAIN_CHANGE = 4;  //大脑列表，点击同类问题换一换
    public static final int TYPE_BRAIN_EVALUATE = 5;   //大脑答复（是否解决）
    public static final int TYPE_BRAIN_ANSWER = 6;  //大脑聊天中的常问问题的答案

    private String id;
    private String fromUserId;
    private String houseId;
    private String message;
    private int msgType;
    private String projectId;
    private String readFlag;
    private String smallImg;
    private String toUserId;
    private String userType;
    private String type;
    private String os;
    private String edition;
    private String filePath;
    private int voiceTime;

    private int thumbStatus;
    private int thumbIndex;
    private String uploadParams;
    private String uploadParams2;


    /**
     * Holds a decoded image in memory only; after a message is rebuilt from JSON this is null
     * until set again.
     */
    private transient Bitmap bitmap;
    private int status;

    private String isInteligence;       //是否智能客服
    private String messageJson;         //智能客服问题的json数据
    private String isFriend;            //是否可以单聊

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getUploadParams() {
        return uploadParams;
    }

    public void setUploadParams(String uploadParams) {
        this.uploadParams = uploadParams;
    }

    public int getThumbIndex() {
        return thumbIndex;
    }

    public void setThumbIndex(int thumbIndex) {
        this.thumbIndex = thumbIndex;
    }

    public int getThumbStatus() {
        return thumbStatus;
    }

    public void setThumbStatus(int thumbStatus) {
        this.thumbStatus = thumbStatus;
    }

    public String getUploadParams2() {
        return uploadParams2;
    }

    public void setUploadParams2(String uploadParams2) {
        this.uploadParams2 = uploadParams2;
    }


    public String getIsInteligence() {
        return isInteligence;
    }

    public void setIsInteligence(String isInteligence) {
        this.isInteligence = isInteligence;
    }

    public String getMessageJson() {
        return messageJson;
    }

    public void setMessageJson(String messageJson) {
        this.messageJson = messageJson;
    }

    @Override
    public int getDateType() {
        // The logged-in user's id is read from the cache on each call; for example fromUserId "42"
        // with logged-in id "42" gives TYPE_TO (1), any other id gives TYPE_FROM (0), and a null
        // fromUserId gives 0 without touching the cache.
        if (fromUserId != null && fromUserId.equals(CacheUtil.getLoginInfo().getUserId())) {
            return TYPE_TO;
        } else {
            return TYPE_FROM;
        }
    }

    /**
     * Returns null for null input; otherwise a new message with content, addressing, platform and
     * smart service fields, while id, read flag, file path, voice time, upload and thumb state,
     * status and bitmap start at their defaults.
     */
    public static ChatMessageInfo clone(ChatMessageInfo t) {
        if (t != null) {
            ChatMessageInfo tdb = new ChatMessageInfo();
            // createTime is declared outside this class and is copied along with the fields below.
            tdb.setCreateTime(t.getCreateTime());
            tdb.setFromUserId(t.getFromUserId());
            tdb.setHouseId(t.getHouseId());
            tdb.setMessage(t.getMessage());
            tdb.setMsgType(t.getMsgType());
            tdb.setProjectId(t.getProjectId());
            tdb.setToUserId(t.getToUserId());
            tdb.setUserType(t.getUserType());
            tdb.setType(t.getType());
            tdb.setOs(t.getOs());
            tdb.setEdition(t.getEdition());
            tdb.setSmallImg(t.getSmallImg());
            tdb.setIsInteligence(t.getIsInteligence());
            tdb.setMessageJson(t.getMessageJson());
            tdb.setIsFriend(t.getIsFriend());
            return tdb;
        }
        // Reached only when t is null, so this returns null.
        return t;
    }
}
