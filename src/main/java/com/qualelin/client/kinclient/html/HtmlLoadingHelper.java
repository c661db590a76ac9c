/*
 * Decides whether a URL that a WebView inside an HtmlActivity is about to load should be handled
 * by native code, and if so carries out the action. The possible actions are finishing the
 * activity, dialing, composing email, opening a product page, sharing, opening comment input,
 * starting payment, or handing a non-http URL to another app. overrideUrlLoading tries the checks
 * in a fixed order, and the first match wins; most matchers look for a literal marker substring in
 * the URL. Share matchers store the kind of share in the static shareType, and share copies that
 * value into a ShareFinishListener. The listener shows a toast with the outcome and, for some
 * share kinds, sends integral or daily-task requests.
 */
package com.qualelin.client.kinclient.html;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.download.integral.IntegralAddElement;
import com.qualelin.client.kinclient.html.utils.HtmlUtil;
import com.qualelin.client.kinclient.share.ShareAdapter;
import com.qualelin.client.kinclient.share.ShareInfo;
import com.qualelin.client.kinclient.share.ShareUrlUtil;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.signin.download.FinishDailyTaskElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.CallPhoneUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.SystemCallUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyUtil;

import java.net.URLDecoder;

public class HtmlLoadingHelper {

    private static final String TAG = "HtmlLoadingHelper";

    /**
     * Returns true when native code consumed the URL, so the WebView should not load it. Order
     * matters: a URL containing both backNative=1 and toProduct=1 only finishes the activity. An
     * http or https URL that matches no marker falls through to isUnknownScheme, which returns
     * false, so the page loads normally.
     */
    public static boolean overrideUrlLoading(Activity context, WebView view, String url) {
        return isBack(context, url)
                || isTel(context, url)
                || isMailTo(context, url)
                || isProduct(context, url)
                || isShare(context, url)
                || isComment(context, url)
                || isPay(context, url)
                || isUnknownScheme(context, url);
    }

    /**
     * Forwards activity results to ShareAdapter so the sharing flow can receive results routed to
     * the hosting activity.
     */
    public static void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        ShareAdapter.onActivityResult(context, requestCode, resultCode, data);
    }

    /**
     * 是否显示title
     *
     * @return true, 显示title；false，不显示title
     */
    public static boolean showActionBar(String url) {
        // A null URL shows the bar. The match is a plain substring test, so hideNav=1 anywhere in
        // the URL hides it, including inside another parameter's value.
        return url == null || !url.contains("hideNav=1");
    }


    /**
     * Kind of the most recent share, shared by all callers. Only share reads it, when it creates a
     * listener, so later changes do not affect a share already in progress.
     */
    private static int shareType;
    /**
     * Share kinds. Kinds 3 to 6 count toward the daily task, and only kind 3 also adds integral;
     * see ShareFinishListener.
     */
    public static final int SHARE_FINE_GOODS = 1;
    public static final int SHARE_ACTIVITY = 2;
    public static final int SHARE_CIRCLE_POSTS = 3;
    public static final int SHARE_FAMILY_POSTS = 4;
    public static final int SHARE_COMMUNITY_TOPIC = 5;
    public static final int SHARE_CHAMBER_POSTS = 6;

    private static boolean isBack(Activity context, String url) {
        if (url != null && url.contains("backNative=1")) {
            if (url.contains("naRefresh=1")) {
                // Set only when naRefresh=1 is present, so the caller's onActivityResult can tell
                // a refresh request apart from a plain close.
                context.setResult(Activity.RESULT_OK);
            }
            context.finish();
            return true;
        }
        return false;
    }

    private static boolean isTel(Activity context, String url) {
        if (url != null && url.startsWith("tel:")) {
            // Passes everything after the first colon, so "tel:123" becomes "123".
            CallPhoneUtil.callPhone(context, url.substring(url.indexOf(":") + 1));
            return true;
        }
        return false;
    }

    private static boolean isMailTo(Activity context, String url) {
        if (url != null && url.startsWith("mailto:")) {
            // Passes everything after the first colon, including any query part of the mailto URL.
            SystemCallUtil.sendEmail(context, url.substring(url.indexOf(":") + 1));
            return true;
        }
        return false;
    }

    private static boolean isUnknownScheme(Activity context, String url) {
        // Reached last, so any http or https URL that no earlier check claimed returns false here
        // and loads in the WebView.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            LogUtil.e(TAG, "unknown url scheme!");
            try {
                // CATEGORY_BROWSABLE, together with the cleared component and selector, makes the
                // system resolve the intent only by matching browsable activities, not an explicit
                // target.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // If no activity can open the URL, startActivity throws, the exception is logged
                // here, and false lets the WebView try the URL itself.
                e.printStackTrace();
            }
        }
        return false;
    }

    private static boolean isProduct(Activity context, String url) {
        if (url != null && url.contains("toProduct=1")) {
            String id = HtmlUtil.getUrlValue(url, "id");
            if (!TextUtils.isEmpty(id)) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("key_product_id", id);
                context.startActivity(intent);
            }
            // Returns true even when id is missing or empty, so the URL is still consumed but
            // nothing opens.
            return true;
        }
        return false;
    }

    /**
     * 精品商品分享
     */
    private static boolean isFineGoodsShare(Activity context, String url) {
        if (url != null && url.contains("module=findGoodsShare")) {
            // shareType is set before shareFunc because share reads it when it builds the
            // listener. The other share matchers follow the same order.
            shareType = SHARE_FINE_GOODS;
            shareFunc(context, url);
            return true;
        }
        return false;
    }

    /**
     * 精品活动分享
     */
    private static boolean isActivitiesShare(Activity context, String url) {
        if (url != null && url.contains("module=activityShare")) {
            shareType = SHARE_ACTIVITY;
            shareFunc(context, url);
            return true;
        }
        return false;
    }

    /**
     * 自己小区圈子动态分享
     */
    private static boolean isPostsShare(Activity context, String url) {
        if (url != null && url.contains("module=ownerCircleShare")) {
            shareType = SHARE_CIRCLE_POSTS;
            shareFunc(context, url);
            return true;
        }
        return false;
    }

    /**
     * 家+圈子动态分享
     */
    private static boolean isFamilyPostsShare(Activity context, String url) {
        if (url != null && url.contains("module=familyInforShare")) {
            shareType = SHARE_FAMILY_POSTS;
            shareFunc(context, url);
            return true;
        }
        return false;
    }

    /**
     * 社区话题分享
     */
    private static boolean isCommunityTopicShare(Activity context, String url) {
        if (url != null && url.contains("module=communityTopicShare")) {
            shareType = SHARE_COMMUNITY_TOPIC;
            shareFunc(context, url);
            return true;
        }
        return false;
    }

    /**
     * 议事厅动态分享
     */
    private static boolean isChamberShare(Activity context, String url) {
        if (url != null && url.contains("module=assemblyHallShare")) {
            shareType = SHARE_CHAMBER_POSTS;
            shareFunc(context, url);
            return true;
        }
        return false;
    }

    /**
     * Tries each share module marker in turn, and the first one found decides shareType. The URL
     * counts as handled even if parsing later fails inside shareFunc.
     */
    private static boolean isShare(Activity context, String url) {
        if (isFineGoodsShare(context, url)) {
            return true;
        }
        if (isActivitiesShare(context, url)) {
            return true;
        }
        if (isPostsShare(context, url)) {
            return true;
        }
        if (isFamilyPostsShare(context, url)) {
            return true;
        }
        if (isCommunityTopicShare(context, url)) {
            return true;
        }
        if (isChamberShare(context, url)) {
            return true;
        }
        return false;
    }

    private static boolean isComment(Activity context, String url) {
        if (url != null && url.contains("naComment=1")){
            commentFunc(context, url);
            return true;
        }
        return false;
    }

    private static boolean isPay(Activity context, String url) {
        if(url != null && url.contains("naActPay=1")){
            // Parameters are read raw, without URL decoding. callPay requires the activity passed
            // in to be an HtmlActivity, otherwise the cast throws.
            String title = HtmlUtil.getUrlValue(url, "title");
            String subId = HtmlUtil.getUrlValue(url, "subId");
            String actualId = HtmlUtil.getUrlValue(url, "actualId");
            String actualPrice = HtmlUtil.getUrlValue(url, "actualPrice");
            ((HtmlActivity)context).callPay(title, subId, actualId, actualPrice);
            return true;
        }
        return false;
    }

    private static void commentFunc(Activity context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                // A % not followed by two hex digits becomes %25, and + becomes %2B, so URLDecoder
                // neither throws on a lone % nor turns + into a space. For example, "50%off+more"
                // becomes "50%25off%2Bmore", which decodes back to "50%off+more".
                url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                url = url.replaceAll("\\+", "%2B");
                LogUtil.e(TAG, "decode url: " + url);
                // Only the val value is decoded afterwards, and isForbid is read from the escaped
                // but undecoded URL. Any exception is caught, so the input box simply does not
                // open.
                String inputValue = HtmlUtil.getUrlValue(url, "val");
                if (inputValue != null) {
                    inputValue = URLDecoder.decode(inputValue, "UTF-8");
                }
                String isForbid = HtmlUtil.getUrlValue(url, "isForbid");
                LogUtil.e(TAG, "comment input text: "+ inputValue +", "+ isForbid);
                ((HtmlActivity)context).callImeInput(inputValue, isForbid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void shareFunc(Activity context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                url = url.replaceAll("\\+", "%2B");
                // After the same escaping as in commentFunc, the whole URL is decoded so that an
                // encoded JSON object in it becomes readable.
                url = URLDecoder.decode(url, "UTF-8");
                LogUtil.e(TAG, "decode url: " + url);
                if (url != null && url.contains("{") && url.contains("}")) {
                    // Takes the text from the first { through the first }, inclusive. For example,
                    // "...&data={"title":"a"}" gives {"title":"a"}, so the object must not contain
                    // a nested }. Malformed JSON throws, and the exception is caught below.
                    String jsonStr = url.substring(url.indexOf("{"), url.indexOf("}") + 1);
                    LogUtil.e(TAG, "jsonStr: " + jsonStr);
                    ShareInfo shareInfo = new Gson().fromJson(jsonStr, ShareInfo.class);
                    if (shareInfo != null) {
                        share(context, shareInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The target URL always goes through ShareUrlUtil.getShareUrl. The image is the share's image
     * URL, or the app icon when that URL is null or empty.
     */
    private static void share(Activity context, ShareInfo shareInfo) {
        String url = ShareUrlUtil.getShareUrl(shareInfo.getUrl());
        if (TextUtils.isEmpty(shareInfo.getImgSrc())) {
            ShareAdapter.shareImg(context, shareInfo.getTitle(), shareInfo.getDescribe(),
                    R.mipmap.ic_icon, url, new ShareFinishListener(context, shareType));
        } else {
            ShareAdapter.shareImg(context, shareInfo.getTitle(), shareInfo.getDescribe(),
                    shareInfo.getImgSrc(), url, new ShareFinishListener(context, shareType));
        }
    }

    /**
     * 分享赠送积分
     */
    private static void addIntegral(Activity context) {
        // Requests integral for a share. The response and any error are ignored, so the share
        // result the user sees does not depend on it.
        IntegralAddElement element = new IntegralAddElement();
        element.setParams("", "", "A00020");
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(element, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }


    /**
     * 分享完成每日任务
     */
    private static void finishDailyTask(Activity context) {
        FinishDailyTaskElement element = new FinishDailyTaskElement();
        // Uses the user id from the cached login info to mark the share daily task as done. The
        // response is ignored.
        element.setParams(CacheUtil.getLoginInfo().getUserId(), "task_101");
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(element, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    /**
     * Builds a query string for post-type shares, for example type 3 with id "42" gives
     * "?module=ownerCircleShare&id=42". Types 1 and 2, or any other value, give an empty string.
     */
    private static String getShareTargetUrl(int shareType, String id) {
        if (shareType == SHARE_CIRCLE_POSTS) {
            return "?module=ownerCircleShare&id=" + id;
        } else if (shareType == SHARE_FAMILY_POSTS) {
            return "?module=familyInforShare&id=" + id;
        } else if (shareType == SHARE_CHAMBER_POSTS) {
            return "?module=assemblyHallShare&id=" + id;
        } else if (shareType == SHARE_COMMUNITY_TOPIC) {
            return "?module=communityTopicShare&id=" + id;
        }
        return "";
    }

    /**
     * Lets native screens share without a URL-encoded JSON payload. An empty url is replaced by
     * the query built from shareType and id.
     */
    public static void share(Activity context, String title, String content, String imgUrl, String url, int shareType, String id) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setDescribe(content);
        shareInfo.setImgSrc(imgUrl);
        shareInfo.setUrl(TextUtils.isEmpty(url) ? getShareTargetUrl(shareType, id) : url);
        // Overwrites the static kind so that the listener created in share gets this caller's
        // shareType.
        HtmlLoadingHelper.shareType = shareType;
        share(context, shareInfo);
    }

    /**
     * 分享完成监听
     */
    static class ShareFinishListener implements ShareAdapter.ShareListener {

        private Activity activity;
        private int mShareType;

        public ShareFinishListener(Activity activity, int shareType) {
            this.activity = activity;
            this.mShareType = shareType;
        }

        /**
         * A WEIXIN_FAVORITE result gets a "saved to favorites" toast, and every other platform
         * gets the share success message.
         */
        @Override
        public void onResult(String share_media) {
            LogUtil.i(TAG, "share_media:" + share_media);
            if (!TextUtils.isEmpty(share_media) && share_media.equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(activity, "收藏成功");
            } else {
                ToastUtil.showToast(activity, activity.getString(R.string.share_success));
            }

            // Circle-post shares add integral, and the check below also completes the daily task
            // for them, so kind 3 sends both requests.
            if (mShareType == SHARE_CIRCLE_POSTS) {
                addIntegral(activity);
            }

            // Fine goods and activity shares (kinds 1 and 2) only show the toast and send no
            // request.
            if (mShareType == SHARE_CIRCLE_POSTS
                    || mShareType == SHARE_FAMILY_POSTS
                    || mShareType == SHARE_COMMUNITY_TOPIC
                    || mShareType == SHARE_CHAMBER_POSTS) {
                finishDailyTask(activity);
            }
        }

        @Override
        public void onError(String share_media, String throwable) {
            // Errors and cancellations only log and show a toast; they never trigger the integral
            // or daily-task requests.
            LogUtil.e(TAG, "share_media:" + share_media + ",error:" + throwable);
            ToastUtil.showToast(activity, activity.getString(R.string.share_fail));
        }

        @Override
        public void onCancel(String share_media) {
            LogUtil.i(TAG, "share_media:" + share_media);
            ToastUtil.showToast(activity, activity.getString(R.string.share_cancel));
        }

        @Override
        public void onAuthComplete(String share_media, int action) {
            // Successful authorization is only logged, with no toast.
            LogUtil.i(TAG, "share_media:" + share_media);
        }

        @Override
        public void onAuthError(String share_media, int action, String throwable) {
            LogUtil.i(TAG, "share_media:" + share_media);
            ToastUtil.showToast(activity, activity.getString(R.string.auth_fail));
        }

        @Override
        public void onAuthCancel(String share_media, int action) {
            LogUtil.i(TAG, "share_media:" + share_media);
            ToastUtil.showToast(activity, activity.getString(R.string.auth_cancel));
        }
    }

}
