// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/** The app's one Volley queue. */
public class VolleyUtil {

    private static final VolleyUtil INSTANCE = new VolleyUtil();

    private RequestQueue mRequestQueue;

    private VolleyUtil() {
    }

    public static VolleyUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (mRequestQueue == null) {
            // HurlStack: plain HttpURLConnection, no org.apache.http needed.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack());
        }
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) throw new IllegalStateException("VolleyUtil.init(Context) was not called");
        return mRequestQueue;
    }

    /** Requests made from an element already carry the element's action as their tag. */
    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public void cancelPendingRequests(BaseElement element) {
        if (element != null) cancelPendingRequests((Object) element.getAction());
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null && tag != null) mRequestQueue.cancelAll(tag);
    }
}
