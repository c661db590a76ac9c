/*
 * Describes a POST request that sends contact details, address, project and a product list, and
 * reads the reply as a list of CompanyPostageInfo. Callers fill the values with setParams.
 * toString turns them into a JSON string, getParams returns null, and parseResponse converts the
 * reply. Headers and URL come from ConfigUtil.
 */
package com.qualelin.client.kinclient.coupon.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.coupon.data.CompanyPostageInfo;
import com.qualelin.client.kinclient.shop.data.CompanyProductInfo;
import com.juize.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

/**
 * 集团邮费
 */
public class CompanyPostageElement extends BaseElement{
    private String mUrl;

    private final String TAG = "CompanyPostage";

    private String contactName;
    private String contactTel;
    private String procCode;
    private String addr;
    private String projectId;
    private String source;
    private List<CompanyProductInfo> companyProductList;

    private String mAction;

    public CompanyPostageElement(){
        super();
        // The action string is "Action.CompanyPostage" followed by the current millisecond count,
        // so two instances built in the same millisecond share it.
        mAction = "Action."+TAG+System.currentTimeMillis();
    }
    /**
     * Stores references only, so later changes to the list appear in the JSON that toString builds
     * afterwards.
     */
    public void setParams(String contactName, String contactTel, String procCode, String addr, String projectId, List<CompanyProductInfo> companyProductList){
        this.contactName = contactName;
        this.contactTel = contactTel;
        this.procCode = procCode;
        this.addr = addr;
        this.projectId = projectId;
        this.companyProductList = companyProductList;
    }
    @Override
    public int getMethod() {
        return com.android.volley.Request.Method.POST;
    }

    @Override
    public void clear() {

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }
    @Override
    public String getUrl(){
        // Rebuilt on every call and cached in mUrl.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_COMPANY_POSTAGE,2);
        return mUrl;
    }
    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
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
        // source is always "1" in the payload, whatever the source field holds.
        info.source = "1";
        Gson gson = new Gson();
        String param = null;
        try {
            param = gson.toJson(info);
        } catch (Exception e){e.printStackTrace();}
        return param;
    }

    @Override
    public List<CompanyPostageInfo> parseResponse(String response) {
        Gson gson = new Gson();
        List<CompanyPostageInfo> list = null;
        try {
            // A malformed reply prints the trace and yields null, and an empty reply also gives
            // null, so callers must check the result.
            list = gson.fromJson(response, new TypeToken<List<CompanyPostageInfo>>(){}.getType());
        } catch (Exception e){e.printStackTrace();}
        return list;
    }
    /**
     * A separate holder, so Gson writes only these seven keys and none of the element's own fields
     * such as mUrl or mAction.
     */
    class ParamInfo{
        public String contactName;
        public String contactTel;
        public String procCode;
        public String addr;
        public String projectId;
        public String source;
        public List<CompanyProductInfo> companyProductList;
    }
}
