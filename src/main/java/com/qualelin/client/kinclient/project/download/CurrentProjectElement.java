/*
 * Reads the current project with a parameterless GET to the current-project endpoint and maps the
 * single JSON object in the reply onto one ProjectInfo. getParams returns null and setParams is
 * empty, so the request carries nothing but its headers.
 */
package com.qualelin.client.kinclient.project.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.project.data.ProjectInfo;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class CurrentProjectElement extends BaseElement {
    private final String TAG = "CurrentProject";
    private String mAction;
    private String mUrl;

    public CurrentProjectElement() {
        // The action is fixed once here from the tag and the current millisecond time.
        mAction = "Action."+TAG+System.currentTimeMillis();
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_CURRENT_PROJECT,2);
        return mUrl;
    }

    // GET
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    public void setParams() {
    }

    @Override
    public void clear() {

    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public ProjectInfo parseResponse(String response) {

        ProjectInfo info = null;
        try{
          // The reply must be a single JSON object; an array or malformed text makes Gson throw,
          // which is caught below.
          info = new Gson().fromJson(response,ProjectInfo.class);
        }catch (Exception e){
            // After a parse failure the stack trace is printed and null is returned, so callers
            // must check for null.
            e.printStackTrace();
        }
        return info;
    }


}
