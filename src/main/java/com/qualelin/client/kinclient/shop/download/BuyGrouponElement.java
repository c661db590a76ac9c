/*
 * Places a group-buy order for a list of company products and reads back the payment data for it.
 * A caller first fills the order fields through setParams. toString then copies them into the
 * nested ParamInfo, sets source to "1" and renders the result as JSON. getParams gives no map, so
 * the JSON text is the only form of the order this class builds. getUrl, getHeaders and getMethod
 * choose the endpoint and headers through ConfigUtil, and parseResponse turns the reply into an
 * OrderPayInfo, or into null when the reply cannot be read.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.CompanyProductInfo;
import com.qualelin.client.kinclient.shop.data.OrderPayInfo;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class BuyGrouponElement extends BaseElement {

    private final String TAG = "BuyGroupon";
    private String mUrl;
    /**
     * Fixed once, when the instance is created: one made at millisecond 5000 answers
     * Action.BuyGroupon5000 forever, and two instances made in the same millisecond share one
     * action string.
     */
    private String mAction = "Action.BuyGroupon" + System.currentTimeMillis();

    private String contactName; // 联系人
    private String contactTel; // 联系电话
    private String procCode; // 推广码
    private String addr; // 收货地址
    private String projectId; // 项目id
    private List<CompanyProductInfo> companyProductList; // 购买的商品列表
    private String source; // 渠道，请求中固定为 "1"
    private String type;

    /**
     * Keeps the list reference as given rather than a copy, so changes made to that list before
     * toString runs appear in the order JSON.
     */
    public void setParams(String contactName, String contactTel, String procCode, String addr, String projectId, List<CompanyProductInfo> companyProductList, String type) {
        this.contactName = contactName;
        this.contactTel = contactTel;
        this.procCode = procCode;
        this.addr = addr;
        this.projectId = projectId;
        this.companyProductList = companyProductList;
        this.type = type;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Rebuilt on every call, so mUrl always holds the value from the latest getUrl call.
        mUrl = ConfigUtil.getRequestUrl("/app/commodity/buyGroupProduct", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public String toString() {
        // Gson skips null fields by default, so any value left null here, such as a missing
        // procCode, is absent from the JSON rather than sent as null.
        ParamInfo info = new ParamInfo();
        info.contactName = contactName;
        info.contactTel = contactTel;
        info.procCode = procCode;
        info.addr = addr;
        info.projectId = projectId;
        info.companyProductList = companyProductList;
        info.source = "1";
        info.type = type;
        try {
            return new Gson().toJson(info);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public OrderPayInfo parseResponse(String response) {
        try {
            // Malformed JSON makes Gson throw; the catch below turns that into null, so callers
            // must handle a null result.
            return new Gson().fromJson(response, OrderPayInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
    }

    /**
     * Carries only the JSON shape of the order; with no Gson annotations, each field name becomes
     * its JSON key unchanged.
     */
    class ParamInfo {
        public String contactName;
        public String contactTel;
        public String procCode;
        public String addr;
        public String projectId;
        public List<CompanyProductInfo> companyProductList;
        public String source;
        public String type;
    }
}
