/*
 * Describes a POST that saves a new council-hall post, either a topic or a vote. The caller passes
 * every field at once through setParams, getParams copies them into the request map under the
 * server's key names, and the reply is passed back as the raw string with no parsing.
 */
package com.qualelin.client.kinclient.family.download;

import com.android.volley.Request;
import com.juize.tools.volley.BaseElement;
import com.qualelin.client.kinclient.config.ConfigUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 议事厅发帖：type 1话题、2投票
 */
public class ChamberSaveElement extends BaseElement {

    private final String TAG = "ChamberSave";
    private String mUrl;
    private String mAction;
    private String projectId;
    private String type;
    private String topicTagId;
    private String content;
    private String imgIds;
    private String deadline;
    private List<String> options;
    private String voteOption;

    public ChamberSaveElement() {
        // The action string ends with the construction time in milliseconds, so instances made in
        // different milliseconds differ.
        mAction = "Action.ChamberSave" + System.currentTimeMillis();
    }

    /**
     * Argument order matters: all eight values are positional strings except options. Fields left
     * null are still sent as null-valued entries.
     */
    public void setParams(String projectId, String type, String topicTagId, String content, String imgIds, String deadline, List<String> options, String voteOption) {
        this.projectId = projectId;
        this.type = type;
        this.topicTagId = topicTagId;
        this.content = content;
        this.imgIds = imgIds;
        this.deadline = deadline;
        this.options = options;
        this.voteOption = voteOption;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizChamber/saveChamber", 2);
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
        // The type field goes out under the key topicType, not type.
        params.put("topicType", type);
        params.put("topicTagId", topicTagId);
        params.put("content", content);
        params.put("imgIds", imgIds);
        params.put("deadline", deadline);
        // Options are stored as the List object itself, not joined into a string, so how they are
        // encoded depends on the request class that reads this map.
        params.put("options", options);
        params.put("voteOption", voteOption);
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
