// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.volley;

import com.android.volley.Response;

/** Like ListStringRequest, but POST params go as a JSON body (the element's toString() when it has no params map). */
public class JsonStringRequest extends ListStringRequest {

    public JsonStringRequest(BaseElement element, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(element, listener, errorListener, true);
    }
}
