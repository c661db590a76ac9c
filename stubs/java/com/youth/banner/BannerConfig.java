// Stand-in for com.youth.banner 1.x BannerConfig (banner library not served by any registry).
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CENTER = 6;
}
