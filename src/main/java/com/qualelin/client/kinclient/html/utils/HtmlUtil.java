/*
 * Builds query-string URLs for pages served under ConfigUtil.SERVER_HTML, reads a single parameter
 * back out of a URL, and rewrites HTML so images fill the page width. Every URL builder starts
 * from the same base and appends "/?". It then adds the tenant and access token from CacheUtil's
 * login info, a module name that picks the page, the zone id as projectId, usually an item id, and
 * the app version. The builders share no state, and each call reads the login info again, so a URL
 * reflects whoever is logged in at that moment.
 */
package com.qualelin.client.kinclient.html.utils;

import android.text.TextUtils;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.LogUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * WebView工具类
 */
public class HtmlUtil {

    private final static String TAG = "HtmlUtil";

    /**
     * WebView标题
     */
    public final static String KEY_HTML_TITLE = "key_html_title";

    /**
     * WebView地址url
     */
    public final static String KEY_HTML_URL = "key_html_url";

    /**
     * 是否显示标题栏
     */
    public final static String KEY_HTML_SHOW_ACTION_BAR = "key_html_show_action_bar";

    /**
     * 获取Url指定参数的值
     */
    public static String getUrlValue(String url, String name) {
        // Null or empty input gives null rather than an exception, the same result as a parameter
        // that is not present.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        int start_index = -1;
        // A match must be preceded by '&' or '?', so a longer name ending in the same text is not
        // matched. '&' is tried first, so for "?id=1&id=2" with name "id" the result is "2".
        String subStr = "&" + name + "=";
        start_index = url.indexOf(subStr);
        if (start_index == -1) {
            subStr = "?" + name + "=";
            start_index = url.indexOf(subStr);
        }
        if (start_index == -1) {
            return null;
        }
        // The value runs up to the next '&' after the '='. For "/?a=1&name=x&b=2" and name "name",
        // subStr is "&name=" and the value stops before "&b", giving "x". With no later '&' the
        // rest of the string is returned, and "&name=&b=2" gives an empty string.
        int end_index = url.indexOf("&", start_index + subStr.length());
        if (end_index == -1) {
            return url.substring(start_index + subStr.length());
        }
        return url.substring(start_index + subStr.length(), end_index);
    }

    public static String getFineGoodsDetailUrl(String zoneId, String goodsId, String version) {
        // Parameters are appended in a fixed order and passed exactly as given, without encoding;
        // a null argument becomes the text "null".
        StringBuilder builder = new StringBuilder(ConfigUtil.SERVER_HTML);
        builder.append("/?");
        builder.append("tenantId=");
        builder.append(CacheUtil.getLoginInfo().getTenant());
        builder.append("&Authorization=");
        builder.append(CacheUtil.getLoginInfo().getAccess_token());
        builder.append("&userId=");
        builder.append(CacheUtil.getLoginInfo().getUserId());
        // module picks which page the shared base serves, and id carries the goods id.
        builder.append("&module=findGoods");
        builder.append("&projectId=");
        builder.append(zoneId);
        builder.append("&id=");
        builder.append(goodsId);
        builder.append("&androidVersion=");
        builder.append(version);
        LogUtil.e(TAG, "fine goods detail url built");
        return builder.toString();
    }

    public static String getActivitiesDetailUrl(String zoneId, String activityId, String version, String mineActSta) {
        StringBuilder builder = new StringBuilder(ConfigUtil.SERVER_HTML);
        builder.append("/?");
        builder.append("tenantId=");
        builder.append(CacheUtil.getLoginInfo().getTenant());
        builder.append("&Authorization=");
        builder.append(CacheUtil.getLoginInfo().getAccess_token());
        builder.append("&userId=");
        builder.append(CacheUtil.getLoginInfo().getUserId());
        builder.append("&module=activity");
        builder.append("&projectId=");
        builder.append(zoneId);
        builder.append("&id=");
        builder.append(activityId);
        builder.append("&androidVersion=");
        builder.append(version);
        // mineActSta is added only for the strings "7", "8" or "9". For "8" the URL ends with
        // "&mineActSta=8"; any other value, null included, leaves the parameter out.
        if("7".equals(mineActSta)||"8".equals(mineActSta)||"9".equals(mineActSta)) {
            builder.append("&mineActSta=");
            builder.append(mineActSta);
        }
        LogUtil.e(TAG, "activities detail url built");
        return builder.toString();
    }

    /**
     * Unlike the detail builders, this one and getGroupRankingUrl send no id, only tenant, token,
     * user, module, zone and version.
     */
    public static String getMyIntegralUrl(String zoneId, String version) {
        StringBuilder builder = new StringBuilder(ConfigUtil.SERVER_HTML);
        builder.append("/?");
        builder.append("tenantId=");
        builder.append(CacheUtil.getLoginInfo().getTenant());
        builder.append("&Authorization=");
        builder.append(CacheUtil.getLoginInfo().getAccess_token());
        builder.append("&userId=");
        builder.append(CacheUtil.getLoginInfo().getUserId());
        builder.append("&module=minePoint");
        builder.append("&projectId=");
        builder.append(zoneId);
        builder.append("&androidVersion=");
        builder.append(version);
        LogUtil.e(TAG, "my integral url built");
        return builder.toString();
    }

    public static String getGroupRankingUrl(String zoneId, String version) {
        StringBuilder builder = new StringBuilder(ConfigUtil.SERVER_HTML);
        builder.append("/?");
        builder.append("tenantId=");
        builder.append(CacheUtil.getLoginInfo().getTenant());
        builder.append("&Authorization=");
        builder.append(CacheUtil.getLoginInfo().getAccess_token());
        builder.append("&userId=");
        builder.append(CacheUtil.getLoginInfo().getUserId());
        builder.append("&module=ranking");
        builder.append("&projectId=");
        builder.append(zoneId);
        builder.append("&androidVersion=");
        builder.append(version);
        LogUtil.e(TAG, "group ranking url built");
        return builder.toString();
    }

    public static String getPostsDetailUrl(String zoneId, String postsId, String version) {
        StringBuilder builder = new StringBuilder(ConfigUtil.SERVER_HTML);
        builder.append("/?");
        builder.append("tenantId=");
        builder.append(CacheUtil.getLoginInfo().getTenant());
        builder.append("&Authorization=");
        builder.append(CacheUtil.getLoginInfo().getAccess_token());
        builder.append("&userId=");
        builder.append(CacheUtil.getLoginInfo().getUserId());
        builder.append("&module=ownerCircle");
        builder.append("&projectId=");
        builder.append(zoneId);
        builder.append("&id=");
        builder.append(postsId);
        builder.append("&androidVersion=");
        builder.append(version);
        LogUtil.e(TAG, "posts detail url built");
        return builder.toString();
    }

    /**
     * This builder and the two after it leave out userId, so the page gets only tenant and token
     * to identify the caller.
     */
    public static String getFamilyPostsDetailUrl(String zoneId, String postsId, String version) {
        StringBuilder builder = new StringBuilder(ConfigUtil.SERVER_HTML);
        builder.append("/?");
        builder.append("tenantId=");
        builder.append(CacheUtil.getLoginInfo().getTenant());
        builder.append("&Authorization=");
        builder.append(CacheUtil.getLoginInfo().getAccess_token());
        builder.append("&module=familyInfor");
        builder.append("&projectId=");
        builder.append(zoneId);
        builder.append("&id=");
        builder.append(postsId);
        builder.append("&androidVersion=");
        builder.append(version);
        LogUtil.e(TAG, "family posts detail url built");
        return builder.toString();
    }

    public static String getCommunityTopicDetailUrl(String zoneId, String topicId, String version) {
        StringBuilder builder = new StringBuilder(ConfigUtil.SERVER_HTML);
        builder.append("/?");
        builder.append("tenantId=");
        builder.append(CacheUtil.getLoginInfo().getTenant());
        builder.append("&Authorization=");
        builder.append(CacheUtil.getLoginInfo().getAccess_token());
        builder.append("&module=communityTopic");
        builder.append("&projectId=");
        builder.append(zoneId);
        builder.append("&id=");
        builder.append(topicId);
        builder.append("&androidVersion=");
        builder.append(version);
        LogUtil.e(TAG, "community topic detail url built");
        return builder.toString();
    }

    public static String getChamberDetailUrl(String zoneId, String chamberId, String version) {
        StringBuilder builder = new StringBuilder(ConfigUtil.SERVER_HTML);
        builder.append("/?");
        builder.append("tenantId=");
        builder.append(CacheUtil.getLoginInfo().getTenant());
        builder.append("&Authorization=");
        builder.append(CacheUtil.getLoginInfo().getAccess_token());
        builder.append("&module=assemblyHall");
        builder.append("&projectId=");
        builder.append(zoneId);
        builder.append("&id=");
        builder.append(chamberId);
        builder.append("&androidVersion=");
        builder.append(version);
        LogUtil.e(TAG, "chamber detail url built");
        return builder.toString();
    }

    /**
     * 解析Html字符串，并使图片宽度自适应
     */
    public static String getHtmlContent(String html) {
        // Jsoup wraps a fragment in html, head and body elements, so the returned string is a full
        // document even when the input was only a body snippet.
        Document doc = Jsoup.parse(html);
        Elements imgs = doc.getElementsByTag("img");
        Element img;
        for (int i = 0; i < imgs.size(); i++) {
            img = imgs.get(i);
            // Each img gets width "100%" and height "auto", replacing any width or height
            // attributes it already had.
            img.attr("width", "100%").attr("height", "auto");
        }
        // toString re-serializes the parsed tree with Jsoup's own formatting, so the output does
        // not keep the input's exact text.
        return doc.toString();
    }
}
