/*
 * Adapts the banner's ImageLoader to GlideUtil: each banner slot gets a full-size ImageView, and
 * displayImage loads the slide's URL into it with rounded corners and a placeholder.
 */
package com.qualelin.client.kinclient.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gzzt.client.R;
import com.juize.tools.glide.GlideUtil;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast throws ClassCastException for any non-String path, so banner data must be URL
        // strings.
        String url = (String) path;
        GlideUtil.loadRoundAllImage(context,url,imageView,R.drawable.pic_image_placeholder);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView=new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
