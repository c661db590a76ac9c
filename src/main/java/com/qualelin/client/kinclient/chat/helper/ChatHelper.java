/*
 * Keeps one shared WebSocket connection to a chat server and fans incoming messages out to
 * registered listeners. startChat builds and opens the connection on its first call and only adds
 * a listener after that. stopChat removes a listener and tears everything down when none remain.
 * Outgoing messages are sent as Gson JSON; while the socket is down they are queued, a reconnect
 * is tried, and onOpen flushes the queue. Incoming text is sorted by its status code into
 * ReceiveInfo and passed to the matching listener overload.
 */
package com.qualelin.client.kinclient.chat.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.chat.data.BrainFromInfo;
import com.qualelin.client.kinclient.chat.data.ChatMessageInfo;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.LogUtil;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatHelper {

    private final static String TAG = "ChatHelper";

    private WebSocketConnection mConnection;
    private WebSocketHandler webSocketHandler;
    private List<String> mDelayMsgList;
    private List<onReceiveMessageListener> mListener;

    private String socketUri;

    private ChatHelper(){}

    /**
     * JVM class initialization creates the instance exactly once, on the first getInstance call.
     */
    private static class InstanceHelper{
        private static final ChatHelper instance = new ChatHelper();
    }

    public static ChatHelper getInstance(){
        return InstanceHelper.instance;
    }

    /**
     * The socket URI is used only when mConnection is null. Later calls add the listener and
     * ignore socketUri, even if the socket has since closed.
     */
    public void startChat(String socketUri, onReceiveMessageListener listener){

        if(mConnection == null){

            init(listener);

            connect(socketUri);

        } else {

            addReceiveListener(listener);

        }

    }

    /**
     * Teardown happens only when the list exists and is now empty. If init never ran, mListener is
     * null and nothing is destroyed.
     */
    public void stopChat(onReceiveMessageListener listener){

        removeReceiveListener(listener);

        if(mListener != null && mListener.size() == 0){
            destroy();
        }
    }

    /**
     * Replaces any earlier listener list with a fresh one holding only this listener, then builds
     * a new connection and handler. connect must follow for anything to open.
     */
    public void init(onReceiveMessageListener listener){

        mListener = new ArrayList<>();

        addReceiveListener(listener);

        mConnection = new WebSocketConnection();

        webSocketHandler = new WebSocketHandler(){
            // A reconnect from sendMessage ends here, and any queued messages are then sent in the
            // order they were queued.
            @Override
            public void onOpen() {
                super.onOpen();
                LogUtil.e(TAG, "onOpen...");

                //发送离线消息
                sendDelayMessage();
            }

            @Override
            public void onClose(int code, String reason) {
                super.onClose(code, reason);
                LogUtil.e(TAG, "onClose: " + code + "," + reason);
            }

            @Override
            public void onTextMessage(String payload) {
                super.onTextMessage(payload);
                LogUtil.e(TAG, "onTextMessage: " + payload);
                receiveMessage(payload);
            }
        };

    }

    public void addReceiveListener(onReceiveMessageListener listener){

        // Null listeners are ignored. Duplicates are allowed, and a listener added twice gets
        // every callback twice. One remove call takes away only one copy.
        if(mListener != null && listener != null){
            mListener.add(listener);
        }

    }

    public void removeReceiveListener(onReceiveMessageListener listener){

        if(mListener != null && listener != null){
            mListener.remove(listener);
        }

    }

    /**
     * The URI is stored before the checks, so a later reconnect from sendMessage reuses the last
     * URI passed, even one that was empty. A WebSocketException is printed and not rethrown.
     */
    public void connect(String socketUri){

        this.socketUri = socketUri;

        LogUtil.e(TAG, "connect: " + this.socketUri);

        if(mConnection == null || TextUtils.isEmpty(this.socketUri)){
            return;
        }

        try {
            mConnection.connect(this.socketUri, webSocketHandler);
        } catch (WebSocketException e) {
            e.printStackTrace();
        }

    }

    public void sendMessage(ChatMessageInfo info){

        if(info == null){
            return;
        }

        // Only an empty create time is filled in with the current time. A time the caller already
        // set is kept.
        if(TextUtils.isEmpty(info.getCreateTime())){
            info.setCreateTime(DateFormatUtil.formatTime(System.currentTimeMillis(), null));
        }

        String message = new Gson().toJson(info);

        LogUtil.e(TAG, "send: " + message);

        // With no connection (before startChat or after destroy), the message is dropped without
        // being queued.
        if(mConnection != null){

            if(mConnection.isConnected()){

                mConnection.sendTextMessage(message);

            } else {

                // The queue is created lazily and keeps messages in FIFO order. Every send while
                // disconnected also starts another connect attempt.
                if(mDelayMsgList == null){
                    mDelayMsgList = new ArrayList<>();
                }
                mDelayMsgList.add(message);
                connect(this.socketUri);

            }

        }

    }

    /**
     * Clears both the listeners and the queued unsent messages, so those messages are lost.
     * Nulling mConnection also makes later sendMessage calls drop their messages.
     */
    public void destroy(){

        if(mListener != null){
            mListener.clear();
        }

        if(mDelayMsgList != null){
            mDelayMsgList.clear(); //清空累计任务
        }

        // Disconnects the socket, including one still connecting. Nulling mConnection makes the
        // next startChat run init again.
        if(mConnection != null){
            mConnection.disconnect();
        }
        mConnection = null;

    }

    /**
     * Status 100 calls the no-argument callback. Otherwise a chat message wins over a brain
     * message. A status other than 100, 101 or 102, or one with empty data, reaches no listener.
     * For example, {"status":101,"data":"{...}"} ends in onReceiveMessage(ChatMessageInfo).
     */
    private void receiveMessage(String text){

        if(TextUtils.isEmpty(text)){
            return;
        }

        ReceiveInfo info = parseReceiveMessage(text);
        if(info == null){
            return;
        }

        if(info.getStatus() == 100){

            if(mListener != null && mListener.size() > 0){
                for(int i = 0; i < mListener.size(); i++){
                    if(mListener.get(i) != null){
                        mListener.get(i).onReceiveMessage();
                    }
                }
            }

        } else {
            if(info.getInfo() != null){
                if(mListener != null && mListener.size() > 0){
                    for(int i = 0; i < mListener.size(); i++){
                        if(mListener.get(i) != null){
                            mListener.get(i).onReceiveMessage(info.getInfo());
                        }
                    }
                }

            } else if(info.getBrain() != null){
                if(mListener != null && mListener.size() > 0){
                    for(int i = 0; i < mListener.size(); i++){
                        if(mListener.get(i) != null){
                            mListener.get(i).onReceiveMessage(info.getBrain());
                        }
                    }
                }
            }
        }
    }

    /**
     * Each message is removed from the head before it is sent, so the order holds and the loop
     * ends when the queue is empty. Nothing is sent unless the socket reports it is connected.
     */
    private void sendDelayMessage(){
        if(mConnection != null && mConnection.isConnected()){

            while(mDelayMsgList != null && mDelayMsgList.size() > 0){
                String delayMsg = mDelayMsgList.remove(0); //移除首位
                LogUtil.e(TAG, "send delay message: " + delayMsg);
                mConnection.sendTextMessage(delayMsg);
            }

        }
    }

    /**
     * optInt gives 0 when "status" is missing, so such a message takes the last branch and keeps
     * only its raw data. A JSONException returns null, and receiveMessage then drops the text.
     */
    private ReceiveInfo parseReceiveMessage(String text){

        if(TextUtils.isEmpty(text)){
            return null;
        }

        try{
            ReceiveInfo info = new ReceiveInfo();
            JSONObject object = new JSONObject(text);
            info.setStatus(object.optInt("status"));
            info.setMsg(object.optString("msg"));
            //data需要特殊处理
            if(info.getStatus() == 100
                    ){ //展示评价弹框，无需解析
                info.setData(object.optString("data"));
            } else if(info.getStatus() == 101){ //文字消息
                String msg = object.optString("data");
                LogUtil.e(TAG, "parse: " + msg);
                if(!TextUtils.isEmpty(msg)){
                    ChatMessageInfo data = new Gson().fromJson(msg, ChatMessageInfo.class);
                    if(data != null){
                        // Any create time sent by the server is overwritten with the local time of
                        // receipt.
                        data.setCreateTime(DateFormatUtil.formatTime(System.currentTimeMillis(), null));
                    }
                    info.setInfo(data);
                }
            }else if(info.getStatus() == 102){ //头脑功能消息
                String msg = object.optString("data");
                LogUtil.e(TAG, "parse: " + msg);
                if(!TextUtils.isEmpty(msg)){
                    BrainFromInfo data = new Gson().fromJson(msg, BrainFromInfo.class);
                    if(data != null){
                        data.setCreateTime(DateFormatUtil.formatTime(System.currentTimeMillis(), null));
                    }
                    info.setBrain(data);
                }

            } else {
                info.setData(object.optString("data"));
            }
            return info;
        } catch (JSONException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * At most one of info and brain is set, because each status branch fills only one of them.
     */
    class ReceiveInfo{

        private int status;

        private String msg;

        private String data;

        private ChatMessageInfo info;

        private BrainFromInfo brain;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public ChatMessageInfo getInfo() {
            return info;
        }

        public void setInfo(ChatMessageInfo info) {
            this.info = info;
        }

        public BrainFromInfo getBrain() {
            return brain;
        }

        public void setBrain(BrainFromInfo brain) {
            this.brain = brain;
        }
    }

    /**
     * Each overload matches one status: the no-argument one matches 100, ChatMessageInfo matches
     * 101, and BrainFromInfo matches 102.
     */
    public interface onReceiveMessageListener{
        void onReceiveMessage(ChatMessageInfo info);
        void onReceiveMessage(BrainFromInfo info);
        void onReceiveMessage();
    }

}
