// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize is not served by any registry).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm", "微信"),
    WEIXIN_CIRCLE("com.tencent.mm", "微信朋友圈"),
    SINA("com.sina.weibo", "新浪"),
    QQ("com.tencent.mobileqq", "QQ"),
    QZONE("com.tencent.mobileqq", "QQ空间"),
    TENCENT("com.tencent.WBlog", "腾讯微博");

    /** Package of the platform's app, which a share hands the content to. */
    public final String appPackage;
    public final String showWord;

    SHARE_MEDIA(String appPackage, String showWord) {
        this.appPackage = appPackage;
        this.showWord = showWord;
    }
}
