/*
 * Describes a request for adverts placed in one module of a project. setParams stores the project
 * id and module name, and getParams sends both. parseResponse reads the reply as a bare JSON array
 * of ShopAdvInfo, the same type MerchantAdvElement returns, and only the URL key and parameters
 * differ from that element.
 */
package com.qualelin.client.kinclient.rainbow.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ShopAdvInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleAdvElement extends BaseElement {
    private final String TAG = "ModuleAdv";
    private String mAction;
    private String mUrl;

    private String projectId = null;
    /**
     * Sent unchanged under the "module" key, and null until setParams runs.
     */
    private String module = null;

    public ModuleAdvElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String projectId, String module) {
        this.projectId = projectId;
        this.module = module;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Computed again on each call from the module advert server key and cached in mUrl.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MODULE_ADV, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("module", module);
        return params;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    /**
     * Parse errors are printed and turned into a null result rather than thrown.
     */
    @Override
    public List<ShopAdvInfo> parseResponse(String result) {
        List<ShopAdvInfo> advInfos = null;
        try {
            Gson gson = new Gson();
            advInfos = gson.fromJson(result, new TypeToken<List<ShopAdvInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advInfos;
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        return 0;
    }
}
