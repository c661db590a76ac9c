/*
 * Describes a GET request that asks whether there are unread order messages, with no parameters.
 * The reply body is passed back unchanged as a string, so the caller must interpret it.
 */
package com.qualelin.client.kinclient.order.download;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.Map;

public class HasUnreadOrderElement extends BaseElement {
    private final String TAG = "HasUnreadOrder";
    private String mUrl;

    private String mAction;


    /**
     * 构造函数
     */
    public HasUnreadOrderElement() {
        super();
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * 设置请求参数
     */
    public void setParams() {

    }

    @Override
    public int getMethod() {
        return 0;  // GET
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/commodity/getIsReadByOrder", 2);  /*k 判断是否拥有未读消息*/
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // Supplies no parameter map at all, not an empty one.
        return null;
    }

    @Override
    public String parseResponse(String s) {
        // Returns the raw body as is, including null or empty, without parsing.
        return s;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }



}
