// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.volley;

import com.android.volley.VolleyError;

/** The backend answered with a code other than 0. */
public class ResponseError extends VolleyError {

    private final int code;
    private final String msg;

    public ResponseError(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
