/*
 * Describes a paged request for past packages. setParams stores a type filter, page and limit,
 * getParams sends them, and parseResponse turns the response, expected to be a JSON array, into
 * ComboHistoryInfo items. Headers and the history URL come from ConfigUtil.
 */
package com.qualelin.client.kinclient.combo.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.combo.data.ComboHistoryInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComboHistoryElement extends BaseElement<List<ComboHistoryInfo>> {
    private final String TAG = "ComboHistory";

    private String type;
    private int page,limit;
    private String mUrl;//请求地址
    private String mAction; //Action

    public ComboHistoryElement() {
        mAction = "Action.ComboHistory" + System.currentTimeMillis();
    }

    /**
     * Call this before sending. If it is skipped, page and limit stay 0 and type stays null.
     */
    public void setParams(String type, int page, int limit) {
        this.type = type;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_COMBO_HISTORY, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // The page and limit ints are boxed to Integer in the Object map, so how they become text
        // depends on the code that sends the map.
        map.put("type",type);
        map.put("page",page);
        map.put("limit",limit);

       return map;
    }

    @Override
    public List<ComboHistoryInfo> parseResponse(String response) {
        try{
            Gson gson = new Gson();
            // The TypeToken subclass keeps the List element type at runtime, which List.class
            // would lose, so Gson builds ComboHistoryInfo objects rather than maps. A JSON object
            // instead of an array makes Gson throw, which ends in null here.
            return gson.fromJson(response, new TypeToken<List<ComboHistoryInfo>>(){}.getType());
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getMethod() {
        // Returns 1, unlike the detail element's 0.
        return 1;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
