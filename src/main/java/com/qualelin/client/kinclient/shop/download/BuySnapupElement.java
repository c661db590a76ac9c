/*
 * Places a flash-sale order for a list of company products and reads back its payment data.
 * setParams stores the order fields. toString wraps them in ParamInfo with source fixed to "1" and
 * serialises that with Gson, while getParams supplies no map. Unlike the other order requests,
 * this one has no type field, so its JSON never carries a type key. parseResponse turns the reply
 * into OrderPayInfo or returns null on failure.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.CompanyProductInfo;
import com.qualelin.client.kinclient.shop.data.OrderPayInfo;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class BuySnapupElement extends BaseElement {

    private final String TAG = "BuySnapup";
    private String mUrl;
    /**
     * Computed once at construction from the clock; an element made at millisecond 9000 reports
     * Action.BuySnapup9000.
     */
    private String mAction = "Action.BuySnapup" + System.currentTimeMillis();

    private String contactName; // 联系人
    private String contactTel; // 联系电话
    private String procCode; // 推广码
    private String addr; // 地址
    private String projectId; // 项目id
    private List<CompanyProductInfo> companyProductList; // 秒杀商品列表
    private String source; // 渠道，请求中固定为 "1"

    /**
     * Takes six arguments, one fewer than the group-buy and product orders, because no type is
     * sent.
     */
    public void setParams(String contactName, String contactTel, String procCode, String addr, String projectId, List<CompanyProductInfo> companyProductList) {
        this.contactName = contactName;
        this.contactTel = contactTel;
        this.procCode = procCode;
        this.addr = addr;
        this.projectId = projectId;
        // Holds the caller's list itself, so the products sent are those in the list at the moment
        // toString runs.
        this.companyProductList = companyProductList;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizAppProduct/buySeckillProduct", 2);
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
        // Null fields vanish from Gson output by default, so an unset addr or procCode is simply
        // not sent.
        ParamInfo info = new ParamInfo();
        info.contactName = contactName;
        info.contactTel = contactTel;
        info.procCode = procCode;
        info.addr = addr;
        info.projectId = projectId;
        info.companyProductList = companyProductList;
        info.source = "1";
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
            // A parse error is swallowed and null is returned, so callers must treat null as a
            // failed order reply.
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
     * Its field names, unchanged, are the JSON keys of the flash-sale order.
     */
    class ParamInfo {
        public String contactName;
        public String contactTel;
        public String procCode;
        public String addr;
        public String projectId;
        public List<CompanyProductInfo> companyProductList;
        public String source;
    }
}
