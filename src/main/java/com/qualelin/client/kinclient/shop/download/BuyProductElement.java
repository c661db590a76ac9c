/*
 * Places an ordinary company-product order and reads back its payment data. The request body is
 * built like the group-buy one: setParams must run first, then toString copies the fields into
 * ParamInfo, sets source to "1" and serialises it with Gson, while getParams supplies no map. Only
 * the path passed to ConfigUtil.getRequestUrl differs from the group-buy request. parseResponse
 * maps the reply onto OrderPayInfo and returns null if it cannot be parsed.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.CompanyProductInfo;
import com.qualelin.client.kinclient.shop.data.OrderPayInfo;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class BuyProductElement extends BaseElement {

    private final String TAG = "BuyProduct";
    private String mUrl;
    /**
     * Set at construction from the clock; an instance created at millisecond 7000 always reports
     * Action.BuyProduct7000.
     */
    private String mAction = "Action.BuyProduct" + System.currentTimeMillis();

    private String contactName; // 联系人
    private String contactTel; // 联系电话
    private String procCode; // 推广码
    private String addr; // 地址
    private String projectId; // 项目id
    private List<CompanyProductInfo> companyProductList; // 商品列表
    private String source; // 渠道，请求中固定为 "1"
    private String type;

    /**
     * The list is stored by reference, so whoever holds it can still change the products sent
     * until toString builds the JSON.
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
        mUrl = ConfigUtil.getRequestUrl("/app/commodity/buyCompanyProduct", 2);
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
        // Before setParams has run, every field except source is null, and Gson drops null fields,
        // so the JSON would hold only "source":"1".
        ParamInfo info = new ParamInfo();
        info.contactName = contactName;
        info.contactTel = contactTel;
        info.procCode = procCode;
        info.addr = addr;
        info.projectId = projectId;
        info.companyProductList = companyProductList;
        // The source field of the outer class is not read; this literal is the value sent.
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
            // Any parse failure is caught and reported as null instead of being thrown to the
            // caller.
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
     * Field names are the JSON keys of the order body.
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
