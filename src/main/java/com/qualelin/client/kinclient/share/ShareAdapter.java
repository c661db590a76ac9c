/*
 * Wraps the Umeng share SDK for the app. The two shareImg methods fill blank titles and texts with
 * the app name, pack everything into a ShareBean and show ShareBoardDialog. The chosen platform
 * comes back through IShareBoardlistener, which either shares at once or first runs OAuth through
 * auth. share builds either a web-link card or an image post, and IShareListener and
 * IUMAuthListener pass the SDK results on to the caller's ShareListener, with the platform given
 * as a string. The host activity forwards its results through onActivityResult so the SDK can
 * finish these flows.
 */
package com.qualelin.client.kinclient.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.utils.LogUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Map;

public class ShareAdapter {

    private static final String TAG = "ShareAdapter";
    // 初始化分享界面平台展示顺序
    static final SHARE_MEDIA displaylist[] = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT};

    /**
     * 初始化友盟
     *
     * @param context
     */
    public static void initConfig(Context context) {
        String wx_appId = "YOUR_WX_APP_ID";
        String wx_secret = "YOUR_WX_APP_SECRET";
        // The SDK is initialized before the WeChat and QQ platform credentials are registered; the
        // QQ pair is passed as empty strings.
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(wx_appId, wx_secret);
        PlatformConfig.setQQZone("", "");
    }

    public static void shareImg(Activity activity, String title, String text, String imgUrl, String targetUrl,
                                ShareListener listener) {

        LogUtil.i(TAG, "share img, title:" + title + ", text:" + text + ", imgUrl:" + imgUrl
                + ", targetUrl:" + targetUrl);
        // An empty title, or a text that is empty or a single space, is replaced by the app_name
        // string. For example, text " " becomes the app name.
        if (TextUtils.isEmpty(title)) {
            title = activity.getResources().getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(text) || text.equals(" ")) {
            text = activity.getResources().getString(R.string.app_name);
        }

        // The resource id is 0 here, so share uses imgUrl whenever it is non-empty.
        sharePost(activity, new ShareBean(activity, title, text, imgUrl, 0, targetUrl, listener));
    }


    public static void shareImg(Activity activity, String title, String text, int imgUrl, String targetUrl,
                                ShareListener listener) {

        LogUtil.i(TAG, "share img, title:" + title + ", text:" + text + ", imgUrl:" + imgUrl
                + ", targetUrl:" + targetUrl);
        if (TextUtils.isEmpty(title)) {
            title = activity.getResources().getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(text) || text.equals(" ")) {
            text = activity.getResources().getString(R.string.app_name);
        }

        // imgUrl is null and bitmap is null, so share always takes the image from this resource id
        // in both of its branches.
        sharePost(activity, new ShareBean(activity, title, text, null, imgUrl, targetUrl, listener));
    }


    /**
     * Skips the share board and the blank-text defaults and posts straight to WeChat. The bitmap
     * is used only when targetUrl is empty, because the web-link branch of share never reads it.
     */
    public static void shareWXImage(Activity activity, String title, String text, Bitmap imgUrl, String targetUrl,
                                    ShareListener listener) {
        LogUtil.i(TAG, "share wx img, title:" + title + ", text:" + text + ", bitmap:" + imgUrl
                + ", targetUrl:" + targetUrl);

        ShareBean bean = new ShareBean(activity, title, text, imgUrl, targetUrl, listener);
        share(SHARE_MEDIA.WEIXIN, bean);
    }

    /**
     * The bean is held by the board listener until the user taps a platform; closing the dialog
     * any other way shares nothing.
     */
    private static void sharePost(Activity activity, final ShareBean bean) {
        ShareBoardDialog dialog = new ShareBoardDialog(activity);
        dialog.setShareboardclickCallback(new IShareBoardlistener(bean));
        showShareBoardDialog(activity, dialog);
    }


    /**
     * 将授权、分享的回调结果交给友盟处理
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Hands the result to UMShareAPI so the SDK can finish pending authorization or share
        // flows and fire the listeners.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    private static void auth(final Activity activity, final SHARE_MEDIA media, final ShareBean bean) {
        if (activity == null) {
            return;
        }

        // Sharing continues only from IUMAuthListener.onComplete; a cancel or error ends the flow
        // after notifying the caller.
        UMShareAPI.get(activity).doOauthVerify(activity, media, new IUMAuthListener(bean, media));
    }

    private static void share(SHARE_MEDIA media, ShareBean bean) {
        if (media == null || bean == null) {
            return;
        }

        // A non-empty targetUrl produces a link card with title, description and thumbnail. The
        // thumbnail comes from imgUrl or, failing that, from imgResid.
        if (!TextUtils.isEmpty(bean.targetUrl)) {
            UMImage image;
            if (!TextUtils.isEmpty(bean.imgUrl)) {
                image = new UMImage(bean.activity, bean.imgUrl);
            } else {
                image = new UMImage(bean.activity, bean.imgResid);
            }
            UMWeb web = new UMWeb(bean.targetUrl);
            web.setTitle(bean.title);
            web.setDescription(bean.text);
            web.setThumb(image);
            new ShareAction(bean.activity).setPlatform(media)
                    .setCallback(new IShareListener(bean.listener))
                    .withMedia(web)
                    .share();
        } else {
            // Without a target URL, an image post is sent together with the text. Image sources
            // are tried in the order imgUrl, bitmap, imgResid.
            UMImage image;
            if (!TextUtils.isEmpty(bean.imgUrl)) {
                image = new UMImage(bean.activity, bean.imgUrl);
            } else if (bean.bitmap != null) {
                image = new UMImage(bean.activity, bean.bitmap);
            } else {
                image = new UMImage(bean.activity, bean.imgResid);
            }

            UMImage imageUrl;

            // The same precedence picks the main image, which then carries an identical image as
            // its own thumbnail.
            if (bean.imgUrl != null && !bean.imgUrl.equals("")) {
                imageUrl = new UMImage(bean.activity, bean.imgUrl);
            } else if (bean.bitmap != null) {
                imageUrl = new UMImage(bean.activity, bean.bitmap);
            } else {
                imageUrl = new UMImage(bean.activity, bean.imgResid);
            }

            imageUrl.setThumb(image);
            new ShareAction(bean.activity).setPlatform(media)
                    .setCallback(new IShareListener(bean.listener))
                    .withText(bean.text)
                    .withMedia(imageUrl)
                    .share();
        }
    }

    private static void showShareBoardDialog(Activity activity, Dialog dialog) {
        dialog.show();

        // Applied after show(), these attributes stretch the dialog to the full display width;
        // bottom gravity is set in ShareBoardDialog.onCreate.
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Callback contract for share results. platForm is the SHARE_MEDIA value's toString(), and
     * action is the integer the SDK hands to its auth callbacks. Error texts are empty strings
     * when the SDK supplies no throwable.
     */
    public interface ShareListener {
        void onResult(String platForm);

        void onError(String platForm, String error);

        void onCancel(String platForm);

        void onAuthComplete(String platForm, int action);

        void onAuthCancel(String platForm, int action);

        void onAuthError(String platForm, int action, String error);
    }

    /**
     * Carries one share request. The first constructor sets imgUrl and imgResid with no bitmap;
     * the second sets only the bitmap, with imgUrl null and imgResid 0.
     */
    private static class ShareBean {
        public String title;
        public String text;
        public String imgUrl;
        public Activity activity;
        public int imgResid;
        public String targetUrl;
        public ShareListener listener;
        public Bitmap bitmap;

        public ShareBean(Activity activity, String title, String text, String imgUrl,
                         int imgResid, String targetUrl, ShareListener listener) {
            this.activity = activity;
            this.title = title;
            this.text = text;
            this.imgUrl = imgUrl;
            this.imgResid = imgResid;
            this.targetUrl = targetUrl;
            this.listener = listener;
            this.bitmap = null;
        }

        public ShareBean(Activity activity, String title, String text, Bitmap bitmap, String targetUrl,
                         ShareListener listener) {
            this.activity = activity;
            this.title = title;
            this.text = text;
            this.imgUrl = null;
            this.imgResid = 0;
            this.targetUrl = targetUrl;
            this.listener = listener;
            this.bitmap = bitmap;
        }
    }

    /**
     * Resumes sharing after authorization. It keeps the bean and the platform chosen on the board,
     * and reports the auth outcome to the bean's listener.
     */
    private static class IUMAuthListener implements UMAuthListener {

        private ShareBean mShareBean;
        private ShareListener mListener;
        private SHARE_MEDIA mShareMedia;

        public IUMAuthListener(ShareBean shareBean, SHARE_MEDIA media) {
            mShareBean = shareBean;
            this.mListener = shareBean.listener;
            this.mShareMedia = media;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtil.e(TAG, "share_media:" + share_media + "Authorize succeed");
            // Shares with the platform saved at construction, before telling the caller that
            // authorization completed.
            share(mShareMedia, mShareBean);
            if (mListener != null) {
                mListener.onAuthComplete(share_media.toString(), i);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtil.e(TAG, "share_media:" + share_media + "Authorize fail");
            if (mListener != null) {
                // A null throwable becomes an empty message rather than null.
                mListener.onAuthError(share_media.toString(), i, throwable == null ? "" : throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtil.e(TAG, "share_media:" + share_media + "Authorize cancel");
            if (mListener != null) {
                mListener.onAuthCancel(share_media.toString(), i);
            }
        }
    }

    /**
     * Forwards SDK share outcomes to the caller's ShareListener and ignores onStart; with a null
     * listener every callback only logs.
     */
    private static class IShareListener implements UMShareListener {

        private ShareListener mListener;

        public IShareListener(ShareListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.i(TAG, "share_media:" + share_media + "分享成功");
            if (mListener != null) {
                mListener.onResult(share_media.toString());
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.e(TAG, "share_media:" + share_media + "分享失败");
            if (mListener != null) {
                mListener.onError(share_media.toString(), throwable == null ? "" : throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.i(TAG, "share_media:" + share_media + "分享取消");
            if (mListener != null) {
                mListener.onCancel(share_media.toString());
            }
        }
    }

    /**
     * Receives the board choice. The TENCENT platform goes through OAuth first, the other
     * platforms share right away, and a null platform is ignored.
     */
    private static class IShareBoardlistener implements ShareBoardlistener {

        private ShareBean mShareBean;

        public IShareBoardlistener(ShareBean mShareBean) {
            this.mShareBean = mShareBean;
        }

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media != null) {
                if(share_media == SHARE_MEDIA.TENCENT) {
                    auth(mShareBean.activity, share_media, mShareBean);
                } else {
                    share(share_media, mShareBean);
                }
            }
        }
    }
}
