// Stand-in for com.youth.banner 1.x OnBannerListener (banner library not served by any registry).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
