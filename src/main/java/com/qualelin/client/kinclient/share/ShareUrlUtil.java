/*
 * Builds share URLs from either absolute links or bare query strings, using ConfigUtil.SERVER_HTML
 * as the base.
 */
package com.qualelin.client.kinclient.share;

import android.text.TextUtils;

import com.qualelin.client.kinclient.config.ConfigUtil;

/**
 * 分享链接：完整地址原样返回，"?module=..." 形式的参数接在 H5 页面地址后
 */
public class ShareUrlUtil {

    public static String getShareUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return ConfigUtil.SERVER_HTML + "/";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // Example: "module=a" and "?module=a" both become SERVER_HTML + "/?module=a"; only a
        // missing "?" is added.
        return ConfigUtil.SERVER_HTML + "/" + (url.startsWith("?") ? url : "?" + url);
    }
}
