/*
 * Describes the request that submits a supervision booking. setParams takes the contact name and
 * phone, project, room, address, decoration company, decoration stage, floor area and service
 * price, all as strings. getParams sends each one under its own key. The reply is parsed into an
 * OrderPayInfo, and getMethod returns 1 where the read requests in this package return 0.
 */
package com.qualelin.client.kinclient.supervision.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.OrderPayInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class SupervisionSaveElement extends BaseElement {

    private final String TAG = "SupervisionSave";
    private String    mUrl;
    private String    mAction;

    private String address; /** 预约地址*/
    private String coveredArea; /** 建筑面积 */
    private String contactTel; /** 手机号*/
    private String contactorName; /** 客户联系人*/
    private String projectId; /** 项目id */
    private String decoreteStage; /** 装修阶段*/
    private String decoreteId; /** 装修公司id*/
    private String servicePrice; /** 服务费用*/
    private String roomId; /** 房屋id*/

    public SupervisionSaveElement() {
        mAction = "Action.SupervisionSave" + System.currentTimeMillis();
    }

    /**
     * The parameter order differs from the field declaration order, and every argument is a
     * String, so arguments passed in the wrong order still compile and are sent under the wrong
     * keys.
     */
    public void setParams(String contactorName, String contactTel, String projectId, String
            roomId, String address, String decoreteId, String decoreteStage, String coveredArea,
            String servicePrice) {
        this.contactorName = contactorName;
        this.contactTel = contactTel;
        this.projectId = projectId;
        this.roomId = roomId;
        this.address = address;
        this.decoreteId = decoreteId;
        this.decoreteStage = decoreteStage;
        this.coveredArea = coveredArea;
        this.servicePrice = servicePrice;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_SUPERVISION_SAVE,
                2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        // Returns 1, unlike the 0 returned by the read-only elements in this package.
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        // The keys are sent exactly as written, so they must match what the server expects;
        // renaming a field does not change its key. Any value that setParams did not set goes out
        // as null.
        Map<String, Object> map = new HashMap<>();
        map.put("address", address);
        map.put("coveredArea", coveredArea);
        map.put("contactTel", contactTel);
        map.put("contactorName", contactorName);
        map.put("projectId", projectId);
        map.put("decoreteStage", decoreteStage);
        map.put("decoreteId", decoreteId);
        map.put("servicePrice", servicePrice);
        map.put("roomId", roomId);
        return map;
    }

    @Override
    public OrderPayInfo parseResponse(String result) {
        // Null when the reply cannot be parsed into OrderPayInfo, since the exception is only
        // printed.
        OrderPayInfo bean = null;
        try {
            Gson gson = new Gson();
            bean = gson.fromJson(result, OrderPayInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
