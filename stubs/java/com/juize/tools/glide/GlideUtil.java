// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.glide;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.juize.tools.utils.DimenUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType;

/** Glide 3 loads: centre-cropped, with a placeholder (shown while loading and on failure), some with 5 dp rounded corners. */
public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        withHolder(Glide.with(context).load(url), placeholder, view);
    }

    public static void loadImage(Fragment fragment, String url, ImageView view, int placeholder) {
        withHolder(Glide.with(fragment).load(url), placeholder, view);
    }

    private static void withHolder(DrawableRequestBuilder<String> request, int placeholder, ImageView view) {
        request.placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(view);
    }

    /** No placeholder while loading (the old picture stays); the given one only on failure. */
    public static void loadImageNoHolder(Context context, String url, ImageView view, int error) {
        noHolder(Glide.with(context).load(url), error, view);
    }

    public static void loadImageNoHolder(Fragment fragment, String url, ImageView view, int error) {
        noHolder(Glide.with(fragment).load(url), error, view);
    }

    private static void noHolder(DrawableRequestBuilder<String> request, int error, ImageView view) {
        request.error(error).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(view);
    }

    public static void loadRoundAllImage(Context context, String url, ImageView view, int placeholder) {
        loadRound(context, url, view, placeholder, CornerType.ALL);
    }

    public static void loadRoundTopImage(Context context, String url, ImageView view, int placeholder) {
        loadRound(context, url, view, placeholder, CornerType.TOP);
    }

    public static void loadRoundLeftImage(Context context, String url, ImageView view, int placeholder) {
        loadRound(context, url, view, placeholder, CornerType.LEFT);
    }

    private static void loadRound(Context context, String url, ImageView view, int placeholder, CornerType type) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CenterCrop(context),
                        new RoundedCornersTransformation(context, DimenUtil.dp2px(context, 5), 0, type))
                .into(view);
    }
}
