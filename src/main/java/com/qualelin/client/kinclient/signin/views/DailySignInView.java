/*
 * A LinearLayout item that shows a point value and a day label inflated from
 * layout_item_daily_sign_in. setItem fills both labels and styles the point by whether the item is
 * marked last.
 */
package com.qualelin.client.kinclient.signin.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;

public class DailySignInView extends LinearLayout {

    private Context mContext;
    private TextView tv_point,tv_day;

    /**
     * Each shorter constructor fills in null attributes or style 0 and delegates, so inflation
     * happens only in the three-argument constructor.
     */
    public DailySignInView(Context context) {
        this(context,null);
    }

    public DailySignInView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DailySignInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;

        // Attaching to this view makes the inflated views its children, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_item_daily_sign_in,this,true);

        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_day = (TextView) findViewById(R.id.tv_day);
    }

    public void setItem(String point, String day,boolean isLast){
        if (isLast) {
            tv_point.setBackgroundResource(R.drawable.round_bg_theme);
            tv_point.setTextColor(mContext.getResources().getColor(R.color.theme_white));
        } else {
            tv_point.setBackgroundResource(R.drawable.round_border_bg_gray);
            tv_point.setTextColor(mContext.getResources().getColor(R.color.step_status));
        }
        tv_point.setText(point);
        tv_day.setText(day);
    }
}
