package com.qualelin.client.kinclient.combo.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.combo.data.ComboInfo;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Same shape as the history request, but for current packages. The type, page and limit set here
 * are sent with each request, and the response array is parsed into ComboInfo items. Instances get
 * distinct action strings from their creation time.
 */
public class ComboListElement extends BaseElement<List<ComboInfo>> {
    private final String TAG = "ComboList";

    private String type;
    private int page,limit;
    private String mUrl;//请求地址
    private String mAction; //Action

    public ComboListElement() {
        mAction = "Action.ComboList" + System.currentTimeMillis();
    }

    /**
     * Must run before each send. Callers update page here when moving to the next page, because
     * getParams reads these fields at that moment.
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_COMBO_LIST, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("type",type);
        map.put("page",page);
        map.put("limit",limit);

       return map;
    }

    @Override
    public List<ComboInfo> parseResponse(String response) {
        try{
            Gson gson = new Gson();
            // The anonymous TypeToken carries List<ComboInfo> past erasure, so Gson fills real
            // ComboInfo objects. A malformed or non-array body is caught below and turned into
            // null.
            return gson.fromJson(response, new TypeToken<List<ComboInfo>>(){}.getType());
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getMethod() {
        // Returns 1, the same as the history element and not the detail element's 0.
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
