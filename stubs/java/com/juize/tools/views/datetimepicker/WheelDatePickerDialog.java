// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.views.datetimepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day (today onward), hour and minute. On confirm the listener hears whether the pick is
 * at least the delay interval after now, with the pick as "yyyy-MM-dd HH:mm"; getPickDate() gives it in ms.
 */
public class WheelDatePickerDialog extends Dialog {
    private static final int DAYS = 366;

    public interface OnDateTimePickListener {
        void onDateTimePick(boolean success, String dateTime);
    }

    private int mDelayInterval;
    private int mDefaultInterval = -1;
    private int mMinuteIncrease = 1;
    private boolean isMinuteCyclic = true;
    private long mPickDate;
    private OnDateTimePickListener mListener;
    private NumberPicker mDay, mHour, mMinute;
    private long mToday;

    public WheelDatePickerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setDelayInterval(int minutes) {
        mDelayInterval = minutes;
    }

    public void setDefaultInterval(int minutes) {
        mDefaultInterval = minutes;
    }

    public void setMinuteIncrease(int increase) {
        mMinuteIncrease = Math.max(1, Math.min(60, increase));
    }

    public void setMinuteCyclic(boolean cyclic) {
        isMinuteCyclic = cyclic;
    }

    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        mListener = listener;
    }

    public long getPickDate() {
        return mPickDate;
    }

    @Override
    public void show() {
        Context context = getContext();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        mToday = c.getTimeInMillis();
        String[] days = new String[DAYS];
        for (int i = 0; i < DAYS; i++) {
            days[i] = String.format(Locale.CHINA, "%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) hours[i] = String.format(Locale.CHINA, "%02d", i);
        int count = (59 / mMinuteIncrease) + 1;
        String[] minutes = new String[count];
        for (int i = 0; i < count; i++) minutes[i] = String.format(Locale.CHINA, "%02d", i * mMinuteIncrease);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        mDay = picker(context, pickers, days, 2);
        mHour = picker(context, pickers, hours, 1);
        mMinute = picker(context, pickers, minutes, 1);
        mMinute.setWrapSelectorWheel(isMinuteCyclic);

        // The wheels start at now plus the default (or delay) interval, rounded up to a minute step after the
        // current minute (the wheels have no seconds, so the current minute itself would already be past).
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, (mDefaultInterval >= 0 ? mDefaultInterval : mDelayInterval) + 1);
        int minute = (start.get(Calendar.MINUTE) + mMinuteIncrease - 1) / mMinuteIncrease * mMinuteIncrease;
        start.set(Calendar.MINUTE, 0);
        start.add(Calendar.MINUTE, minute);
        int day = (int) Math.round((dayStart(start) - mToday) / 86400000d);
        mDay.setValue(Math.max(0, Math.min(DAYS - 1, day)));
        mHour.setValue(start.get(Calendar.HOUR_OF_DAY));
        mMinute.setValue(Math.min(count - 1, start.get(Calendar.MINUTE) / mMinuteIncrease));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "取消", false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(context, "确定", true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        root.addView(pickers);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private void confirm() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mToday);
        c.add(Calendar.DAY_OF_MONTH, mDay.getValue());
        c.set(Calendar.HOUR_OF_DAY, mHour.getValue());
        c.set(Calendar.MINUTE, mMinute.getValue() * mMinuteIncrease);
        mPickDate = c.getTimeInMillis();
        boolean success = mPickDate >= System.currentTimeMillis() + mDelayInterval * 60000L;
        String text = String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        if (mListener != null) mListener.onDateTimePick(success, text);
    }

    private static long dayStart(Calendar time) {
        Calendar c = (Calendar) time.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static NumberPicker picker(Context context, LinearLayout parent, String[] values, int weight) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    private TextView button(Context context, String text, final boolean ok) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(ok ? 0xFF3A8CFF : 0xFF666666);
        view.setGravity(ok ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (ok) confirm();
            }
        });
        return view;
    }
}
