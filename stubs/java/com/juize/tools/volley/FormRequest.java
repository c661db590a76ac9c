// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.volley;

import com.android.volley.Response;

/** Form-encoded request, used for the sign-in calls. */
public class FormRequest extends ListStringRequest {

    public FormRequest(BaseElement element, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(element, listener, errorListener, false);
    }
}
