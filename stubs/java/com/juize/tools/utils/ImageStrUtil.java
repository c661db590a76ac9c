// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Several image ids or urls travel as one comma-separated string. */
public class ImageStrUtil {

    private static final String SEPARATOR = ",";

    public static String getImageSeparator() {
        return SEPARATOR;
    }

    /** Joins the non-empty entries. */
    public static String spliceImageStr(String[] images) {
        StringBuilder sb = new StringBuilder();
        if (images == null) return "";
        for (String image : images) {
            if (TextUtils.isEmpty(image)) continue;
            if (sb.length() > 0) sb.append(SEPARATOR);
            sb.append(image);
        }
        return sb.toString();
    }

    public static String[] splitImageStr(String images) {
        List<String> list = new ArrayList<>();
        if (images != null) {
            for (String image : images.split(SEPARATOR)) {
                if (!TextUtils.isEmpty(image.trim())) list.add(image.trim());
            }
        }
        return list.toArray(new String[0]);
    }
}
