/*
 * Fetches the function list for the bottom of a conversation with method code 0. It sends no
 * parameters, and the reply is read as a JSON array of BrainFunctionInfo. setParams takes nothing
 * and changes nothing, because this request has no inputs.
 */
package com.qualelin.client.kinclient.chat.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.chat.data.BrainFunctionInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class BrainFunctionElement extends BaseElement{

    /**
     * 获取会话功能列表
     */

    private final String TAG = "BrainFunction";
    private String mAction;
    private String mUrl;


    public BrainFunctionElement(){
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public int getMethod() {
        // This element uses method code 0, while the elements that carry ids use 1.
        return 0;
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
        mUrl = ConfigUtil.getRequestUrl("/im/brainpower/getBottomBrainpowerFunctionList", 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    /**
     * Returns null when the JSON is malformed or empty, so callers must check for null before
     * using the list.
     */
    @Override
    public List<BrainFunctionInfo> parseResponse(String response) {
        try{
            Gson gson = new Gson();
            Type type = new TypeToken<List<BrainFunctionInfo>>(){}.getType();
            return gson.fromJson(response, type);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public void setParams(){

    }
}
