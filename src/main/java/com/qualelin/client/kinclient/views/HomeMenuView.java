package com.qualelin.client.kinclient.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.juize.tools.glide.GlideUtil;

/**
 * 首页菜单项：上图标下名称
 */
public class HomeMenuView extends LinearLayout {

    private ImageView iv_menu;
    private TextView tv_menu;

    public HomeMenuView(Context context) {
        this(context, null);
    }

    public HomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts dp to px by multiplying by density and truncating, so 40dp at density 2.75
        // gives 110px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        iv_menu = new ImageView(context);
        iv_menu.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iv_menu, new LayoutParams(size, size));
        tv_menu = new TextView(context);
        tv_menu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv_menu.setTextColor(getResources().getColor(R.color.theme_black));
        tv_menu.setGravity(Gravity.CENTER);
        // A single line keeps long names from making the cell taller.
        tv_menu.setSingleLine(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves a 6dp gap between icon and name, truncated to whole pixels.
        params.topMargin = (int) (6 * getResources().getDisplayMetrics().density);
        addView(tv_menu, params);
    }

    public void setMenuItem(String logo, String name) {
        GlideUtil.loadImage(getContext(), logo, iv_menu, R.drawable.pic_image_placeholder);
        tv_menu.setText(name);
    }
}
