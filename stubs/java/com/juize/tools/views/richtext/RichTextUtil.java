// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.views.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Shows HTML in a TextView; its pictures show the placeholder until Glide has loaded them. */
public class RichTextUtil {

    public static void setRichText(final Context context, final TextView textView, String html, final int placeholder) {
        if (html == null) html = "";
        Html.ImageGetter getter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final LevelListDrawable drawable = new LevelListDrawable();
                Drawable empty = context.getResources().getDrawable(placeholder);
                drawable.addLevel(0, 0, empty);
                drawable.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
                Glide.with(context.getApplicationContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        if (width <= 0) width = bitmap.getWidth();
                        int height = (int) ((long) bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
                        drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                        drawable.setBounds(0, 0, width, height);
                        drawable.setLevel(1);
                        textView.setText(textView.getText());
                    }
                });
                return drawable;
            }
        };
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(html, getter, null));
    }
}
