/*
 * Fetches the house keeper record with method code 0 and no parameters. It parses the reply as a
 * single HouseKeeperInfo object, not a list. The endpoint path comes from a ConfigUtil constant,
 * unlike the sibling elements, which spell out their paths here.
 */
package com.qualelin.client.kinclient.chat.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.chat.data.HouseKeeperInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class GetHouseKeeperElement extends BaseElement{

    /**
     * 获取管家信息
     */

    private final String TAG = "GetHouseKeeper";
    private String mAction;
    private String mUrl;


    public GetHouseKeeperElement(){
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public int getMethod() {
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
        // The path is joined by ConfigUtil with the same second argument, 2, that the other
        // elements pass.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_HOUSE_KEEPER, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    /**
     * Returns null when the reply cannot be parsed, or when it is empty.
     */
    @Override
    public HouseKeeperInfo parseResponse(String response) {
        try{
            Gson gson = new Gson();
            return gson.fromJson(response, HouseKeeperInfo.class);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    public void setParams(){

    }
}
