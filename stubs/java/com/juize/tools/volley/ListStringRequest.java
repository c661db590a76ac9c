// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends an element's request (GET params on the URL, POST params as a form) and hands the listener the
 * data part of the backend's {"code","msg","data"} answer; a code other than 0 becomes a ResponseError.
 */
public class ListStringRequest extends Request<String> {

    private Response.Listener<String> mListener;
    private final Map<String, String> mHeaders;
    private final byte[] mBody;
    private final String mContentType;

    public ListStringRequest(BaseElement element, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(element, listener, errorListener, false);
    }

    ListStringRequest(BaseElement element, Response.Listener<String> listener, Response.ErrorListener errorListener, boolean json) {
        super(element.getMethod(), buildUrl(element), errorListener);
        mListener = listener;
        Map<String, String> headers = element.getHeaders();
        mHeaders = headers == null ? new HashMap<String, String>() : headers;
        mContentType = json ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded; charset=UTF-8";
        mBody = element.getMethod() == Method.GET ? null : (json ? jsonBody(element) : formBody(element.getParams()));
        setTag(element.getAction());
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    private static String buildUrl(BaseElement element) {
        String url = element.getUrl();
        if (element.getMethod() != Method.GET) return url;
        String query = encode(element.getParams());
        if (query.length() == 0) return url;
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) return "";
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(text(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }

    private static String text(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character) {
            return value.toString();
        }
        return new Gson().toJson(value);
    }

    private static byte[] formBody(Map<String, Object> params) {
        return encode(params).getBytes(Charset.forName("UTF-8"));
    }

    private static byte[] jsonBody(BaseElement element) {
        Map<String, Object> params = element.getParams();
        // Elements without a params map serialise their own body in toString().
        String body = params != null ? new Gson().toJson(params) : element.toString();
        return body == null ? new byte[0] : body.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public String getBodyContentType() {
        return mContentType;
    }

    @Override
    public byte[] getBody() {
        return mBody;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
            JsonElement code = envelope.get("code");
            JsonElement msg = envelope.get("msg");
            int c = code == null || code.isJsonNull() ? -1 : code.getAsInt();
            if (c != 0) {
                return Response.error(new ResponseError(c, msg == null || msg.isJsonNull() ? "" : msg.getAsString()));
            }
            JsonElement data = envelope.get("data");
            String result;
            if (data == null || data.isJsonNull()) {
                result = "";
            } else if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
                result = data.getAsString();
            } else {
                result = data.toString();
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        Response.Listener<String> listener;
        synchronized (this) {
            listener = mListener;
        }
        if (listener != null) listener.onResponse(response);
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (this) {
            mListener = null;
        }
    }
}
