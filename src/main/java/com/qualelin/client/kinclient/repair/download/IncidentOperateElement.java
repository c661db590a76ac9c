/*
 * Describes a POST request that performs an operation on a repair incident. Four setParams
 * overloads gather the data: the core fields, on-time arrival, courier details and evaluation
 * tags. Each overload only overwrites its own fields, so several can be combined on one element,
 * and values stay until overwritten. Instead of a form map, toString copies the fields into a
 * ParamInfo and serializes it to JSON with Gson; the reply body is ignored.
 */
package com.qualelin.client.kinclient.repair.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.order.data.MerchantTagInfo;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

/**
 * 报修操作
 */

public class IncidentOperateElement extends BaseElement {
    private String mAction;
    private final String TAG = "IncidentOperate";

    private String mUrl;
    private String id;
    private String operateId;
    private String description;
    private String imgIds;
    private int appraisalVal;
    private String isArriveOntime;
    // 物流
    private String expressCompany;
    private String expressNum;
    // 评价提交
    private List<MerchantTagInfo> tags;

    public IncidentOperateElement() {
        mAction = "Action.IncidentOperate" + System.currentTimeMillis();
    }

    public void setParams(String id, String operateId, String description, String imgIds, int appraisalVal) {
        this.id = id;
        this.operateId = operateId;
        this.description = description;
        this.imgIds = imgIds;
        // appraisalVal is an int, so it stays 0 when this overload is not called.
        this.appraisalVal = appraisalVal;
    }

    public void setParams(String isArriveOntime) {
        this.isArriveOntime = isArriveOntime;
    }

    public void setParams(String expressCompany, String expressNum) {
        this.expressCompany = expressCompany;
        this.expressNum = expressNum;
    }

    public void setParams(List<MerchantTagInfo> tags) {
        this.tags = tags;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_INCIDENT_OPERATE, 2);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // No form map is returned; the fields are carried by the JSON that toString builds.
        return null;
    }

    @Override
    public String toString() {
        // Copying into ParamInfo keeps mAction, mUrl and TAG out of the JSON. With Gson's
        // defaults, null fields are left out while appraisalVal is always written, so an element
        // with only id set gives JSON holding id and appraisalVal 0.
        ParamInfo info = new ParamInfo();
        info.appraisalVal = appraisalVal;
        info.description = description;
        info.id = id;
        info.imgIds = imgIds;
        info.operateId = operateId;
        info.isArriveOntime = isArriveOntime;
        info.expressCompany = expressCompany;
        info.expressNum = expressNum;
        info.tags = tags;
        try {
            return new Gson().toJson(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null is returned if serialization throws, after the stack trace is logged.
        return null;
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    /**
     * Field names here become the JSON keys, so renaming one changes what is sent.
     */
    class ParamInfo {
        private String id;
        private String operateId;
        private String description;
        private String imgIds;
        private int appraisalVal;
        private String isArriveOntime;
        private String expressCompany;
        private String expressNum;
        // 评价提交
        private List<MerchantTagInfo> tags;
    }
}
