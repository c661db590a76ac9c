// Stand-in for com.bigkoo.pickerview OptionsPickerView (pickerview not served by any registry): a bottom
// dialog of up to three linked NumberPicker columns; "submit" hands the chosen indices to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> implements View.OnClickListener {

    private final OptionsPickerBuilder mBuilder;
    private final Dialog mDialog;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private final TextView mSubmit;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
        // This stub always uses a Dialog whose content holds the button bar first and the wheel
        // row second. Pickerview by default adds its picker to the activity's decor view, and uses
        // a dialog only when asked to.
        mDialog = new Dialog(builder.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        RelativeLayout bar = new RelativeLayout(builder.context);
        TextView cancel = barText(builder.cancelText, builder.subCalSize, builder.cancelColor);
        cancel.setOnClickListener(this);
        mSubmit = barText(builder.submitText, builder.subCalSize, builder.submitColor);
        mSubmit.setOnClickListener(this);
        TextView title = barText(builder.titleText, builder.titleSize, builder.titleColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, lp);
        lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, lp);
        lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(mSubmit, lp);
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout wheels = new LinearLayout(builder.context);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            // The columns are platform NumberPickers here, whereas pickerview draws its own wheel
            // views.
            mWheels[i] = new NumberPicker(builder.context);
            mWheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mWheels[i].setWrapSelectorWheel(false);
            // NumberPicker only has setTextSize from API 29, so below that this stub ignores the
            // builder's content size, while pickerview applies it on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                mWheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        builder.contentTextSize, builder.context.getResources().getDisplayMetrics()));
            }
            mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh(column + 1);
                }
            });
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(-1, -2));
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView barText(String text, int size, int color) {
        TextView tv = new TextView(mBuilder.context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mBuilder.context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor(color);
        return tv;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        refresh(0);
    }

    /** Refills the wheels from the given column on, following the choices made in the columns before it. */
    private void refresh(int fromColumn) {
        for (int i = fromColumn; i < 3; i++) {
            List<T> items = null;
            if (i == 0) {
                items = mOptions1;
            } else if (i == 1 && mOptions2 != null && mWheels[0].getValue() < mOptions2.size()) {
                items = mOptions2.get(mWheels[0].getValue());
            } else if (i == 2 && mOptions3 != null && mWheels[0].getValue() < mOptions3.size()) {
                List<List<T>> sub = mOptions3.get(mWheels[0].getValue());
                if (sub != null && mWheels[1].getValue() < sub.size()) items = sub.get(mWheels[1].getValue());
            }
            NumberPicker wheel = mWheels[i];
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            if (items == null || items.isEmpty()) {
                wheel.setMaxValue(0);
                wheel.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                continue;
            }
            String[] texts = new String[items.size()];
            for (int k = 0; k < texts.length; k++) {
                T item = items.get(k);
                texts[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
            wheel.setValue(0);
            wheel.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == mSubmit && mBuilder.listener != null && mOptions1 != null && !mOptions1.isEmpty()) {
            mBuilder.listener.onOptionsSelect(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue(), v);
        }
        mDialog.dismiss();
    }
}
