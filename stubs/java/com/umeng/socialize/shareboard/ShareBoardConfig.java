// Stand-in for Umeng share's ShareBoardConfig (com.umeng.socialize is not served by any registry).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public String mTitleText = "选择要分享到的平台";
    public boolean mIndicatorVisibility = true;

    public ShareBoardConfig setTitleText(String title) {
        mTitleText = title;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        mIndicatorVisibility = visible;
        return this;
    }
}
