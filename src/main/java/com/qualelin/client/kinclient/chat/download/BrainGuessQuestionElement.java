/*
 * Asks the getGuessQuestList endpoint for guessed questions with method code 1. setParams stores a
 * list of function ids, which toString turns into JSON, while getParams returns null. The reply is
 * parsed the same way as in the change-question request, into a list of BrainQuestionInfo.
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

public class BrainGuessQuestionElement extends BaseElement{

    private final String TAG = "BrainGuessQuestion";
    private String mAction;
    private String mUrl;

    private List<String> functionIdList;

    public BrainGuessQuestionElement(){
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
        mUrl = ConfigUtil.getRequestUrl("/im/brainpower/getGuessQuestList", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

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
        // With ["f1","f2"], this gives {"functionIdList":["f1","f2"]}. If setParams was never
        // called, the field is null and Gson writes {}.
        ParamInfo info = new ParamInfo();
        info.functionIdList = functionIdList;
        try{
            Gson gson = new Gson();
            return gson.toJson(info);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The list is kept as given, so later changes to the caller's list show up in the next
     * toString output.
     */
    public void setParams(List<String> functionIdList){

        this.functionIdList = functionIdList;

    }


    class ParamInfo{

        public List<String> functionIdList;

    }
}
