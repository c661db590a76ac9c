/*
 * Describes one request to the changeBrainpowerQuestion endpoint with method code 1. The caller
 * first stores a question id and a list of question ids with setParams. toString then writes them
 * into a JSON object through ParamInfo, while getParams returns null, so these values leave this
 * class only through that JSON. parseResponse reads the reply as a JSON array of
 * BrainQuestionInfo.
 */
package com.qualelin.client.kinclient.chat.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.chat.data.BrainQuestionInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class BrainChangeQuestionElement extends BaseElement{

    private final String TAG = "BrainChangeQuestion";
    private String mAction;
    private String mUrl;

    private List<String> questionIdList;
    private String questionId;

    public BrainChangeQuestionElement(){
        // The action name ends in the creation time in milliseconds, so two elements built in the
        // same millisecond get the same action string.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public void clear() {

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // The URL is rebuilt on every call and cached in mUrl.
        mUrl = ConfigUtil.getRequestUrl("/im/brainpower/changeBrainpowerQuestion", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    /**
     * Returns null when Gson throws on malformed JSON, and also when Gson yields null for an empty
     * or null reply.
     */
    @Override
    public List<BrainQuestionInfo> parseResponse(String response) {
        try{
            Gson gson = new Gson();
            Type type = new TypeToken<List<BrainQuestionInfo>>(){}.getType();
            return gson.fromJson(response, type);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // With questionId "q1" and list ["a","b"], this gives
        // {"questionIdList":["a","b"],"questionId":"q1"}. Gson leaves out null fields by default,
        // so values never set are missing from the output.
        ParamInfo info = new ParamInfo();
        info.questionId = questionId;
        info.questionIdList = questionIdList;
        try{
            Gson gson = new Gson();
            return gson.toJson(info);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    public void setParams(String questionId, List<String> questionIdList){

        this.questionId = questionId;
        this.questionIdList = questionIdList;

    }


    class ParamInfo{

        public List<String> questionIdList;
        public String questionId;

    }
}
