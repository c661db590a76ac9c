/*
 * Describes a POST that publishes a neighbourhood post with text, an optional media id list and a
 * thumbnail id. setParams stores the values, getParams maps them to the server's key names, and
 * parseResponse hands back the raw reply string.
 */
package com.qualelin.client.kinclient.family.download;

import com.android.volley.Request;
import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.config.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 邻里说说发布：type 0文字、1图片、2视频
 */
public class FamilyPostedElement extends BaseElement {

    private final String TAG = "FamilyPosted";
    private String mUrl;
    private String mAction;
    private String projectId;
    private String content;
    private String type;
    private String fileIds;
    private String thumbId;

    public FamilyPostedElement() {
        // Appends the construction time in milliseconds, so instances made in different
        // milliseconds have distinct action strings.
        mAction = "Action.FamilyPosted" + System.currentTimeMillis();
    }

    /**
     * fileIds and thumbId are single strings; any list of ids must already be joined by the
     * caller.
     */
    public void setParams(String projectId, String content, String type, String fileIds, String thumbId) {
        this.projectId = projectId;
        this.content = content;
        this.type = type;
        this.fileIds = fileIds;
        this.thumbId = thumbId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizFamily/savePosts", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        // The post text is sent under the key description, not content.
        params.put("description", content);
        params.put("type", type);
        params.put("fileIds", fileIds);
        params.put("thumbId", thumbId);
        return params;
    }

    @Override
    public Object parseResponse(String json) {
        return json;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
