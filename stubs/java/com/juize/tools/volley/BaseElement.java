// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.volley;

import java.util.Map;

/**
 * One backend call: where, how, with what, and how to read the answer (the data part of the envelope).
 */
public abstract class BaseElement<T> {

    public abstract String getUrl();

    /** Volley's Request.Method: 0 GET, 1 POST. */
    public abstract int getMethod();

    public abstract Map<String, String> getHeaders();

    public abstract Map<String, Object> getParams();

    public abstract T parseResponse(String response);

    /** Tag of this element's requests, used to cancel them. */
    public abstract String getAction();

    public abstract void clear();
}
