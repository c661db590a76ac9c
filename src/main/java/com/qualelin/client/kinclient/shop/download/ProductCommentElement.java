/*
 * Fetches one page of user comments for a product. setParams stores the product id, page number
 * and page size, getParams sends all three, and parseResponse reads the reply as a JSON array of
 * ProductCommentInfo. The endpoint and headers come from ConfigUtil, and getMethod returns 0 like
 * the other list queries.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.shop.data.ProductCommentInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCommentElement extends BaseElement {

    private final String TAG = "ProductComment";
    private String mUrl;
    private String mAction = "Action.ProductComment" + System.currentTimeMillis();
    private String productId;// 产品Id
    /**
     * Both int fields default to 0, so calling getParams before setParams sends page=0 and
     * limit=0.
     */
    private int page;// 第几页
    private int limit;// 每页查询的记录数

    /**
     * Values are kept as passed, with no bounds check on page or limit.
     */
    public void setParams(String productId, int page, int limit) {
        this.productId = productId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/bizAppProduct/getUserCommentList", 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        // Ints are boxed when put; for example, setParams("x9", 3, 15) sends productId=x9, page=3
        // and limit=15.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<ProductCommentInfo> parseResponse(String response) {
        try {
            // The TypeToken subclass keeps List<ProductCommentInfo> at runtime so that Gson can
            // build typed elements. On a parse error the method returns null.
            return new Gson().fromJson(response, new TypeToken<List<ProductCommentInfo>>() {
            }.getType());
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
}
