// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

import android.view.View;

public class VisibleUtil {

    public static void visible(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void invisible(View view) {
        if (view != null) view.setVisibility(View.INVISIBLE);
    }

    public static void gone(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static boolean isVisibel(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
