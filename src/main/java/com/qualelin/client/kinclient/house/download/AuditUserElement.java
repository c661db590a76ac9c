/*
 * Describes a POST request to the audit-user endpoint that sends auditId and isPass, both as
 * strings exactly as given. setParams must be called before the request is built, since getParams
 * reads the fields at that point. The response body is not parsed, and parseResponse returns null.
 */
package com.qualelin.client.kinclient.house.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class AuditUserElement extends BaseElement {

    private final String TAG = "AuditUser";
    private String mUrl;
    private String mAction = "Action.AuditUser" + System.currentTimeMillis();

    //param
    private String auditId;
    private String isPass;


    /**
     * isPass is passed through unchanged; no check is made on its value.
     */
    public void setParams(String auditId, String isPass) {
        this.auditId = auditId;
        this.isPass = isPass;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_AUDIT_USER, 2);
        return mUrl;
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

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("auditId", auditId);
        params.put("isPass", isPass);
        return params;
    }
}
