/*
 * Places an order for a reservation product at a chosen time and reads back its payment data.
 * setParams must be called first; it takes a reservation time where the other order requests take
 * a type, and it forces type to "1" itself. toString copies the fields into ParamInfo, adds source
 * "1" and renders them with Gson, while getParams supplies no map. The reply is parsed into
 * OrderPayInfo, or into null on failure.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.CompanyProductInfo;
import com.qualelin.client.kinclient.shop.data.OrderPayInfo;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class BuyReservationElement extends BaseElement {

    private final String TAG = "BuyReservation";
    private String mUrl;
    private String mAction = "Action.BuyReservation" + System.currentTimeMillis();

    private String contactName; // 联系人
    private String contactTel; // 联系电话
    private String procCode; // 推广码
    private String addr; // 收货地址
    private String projectId; // 项目id
    private List<CompanyProductInfo> companyProductList; // 购买的商品列表
    private String reservationTime; // 预约时间
    private String source; // 渠道，请求中固定为 "1"
    private String type; // 固定为 "1"

    /**
     * The last argument is the reservation time, not a type. Passing a type value in that position
     * would send it as reservationTime.
     */
    public void setParams(String contactName, String contactTel, String procCode, String addr, String projectId, List<CompanyProductInfo> companyProductList, String reservationTime) {
        this.contactName = contactName;
        this.contactTel = contactTel;
        this.procCode = procCode;
        this.addr = addr;
        this.projectId = projectId;
        this.companyProductList = companyProductList;
        this.reservationTime = reservationTime;
        // Setting type here means it stays null, and is left out of the JSON, until setParams has
        // been called.
        this.type = "1";
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        // Unlike the other order requests, this path lies under bizReservationPerson.
        mUrl = ConfigUtil.getRequestUrl("/app/bizReservationPerson/buyReservationProduct", 2);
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
        ParamInfo info = new ParamInfo();
        info.contactName = contactName;
        info.contactTel = contactTel;
        info.procCode = procCode;
        info.addr = addr;
        info.projectId = projectId;
        info.companyProductList = companyProductList;
        info.source = "1";
        // reservationTime is sent exactly as given, with no format check, and a null value drops
        // the key from the JSON.
        info.reservationTime = reservationTime;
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
            // Invalid JSON raises an exception inside Gson that is caught here, so the method
            // yields null rather than throwing.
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
     * JSON shape of the reservation order; it has one field more than the other order bodies.
     */
    class ParamInfo {
        public String contactName;
        public String contactTel;
        public String procCode;
        public String addr;
        public String projectId;
        public List<CompanyProductInfo> companyProductList;
        public String reservationTime;
        public String source;
        public String type;
    }
}
