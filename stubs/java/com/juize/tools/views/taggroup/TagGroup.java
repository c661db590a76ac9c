// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.views.taggroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Tags as TextViews flowing in rows; with a CheckListener a tap checks one tag alone. */
public class TagGroup extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public interface CheckListener {
        void check(int position);
    }

    private OnTagClickListener mTagClickListener;
    private CheckListener mCheckListener;
    private final int mSpacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mTagClickListener = listener;
    }

    public void setCheckListener(CheckListener listener) {
        mCheckListener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) return;
        for (int i = 0; i < tags.size(); i++) {
            final TagView tag = new TagView(getContext(), tags.get(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCheckListener != null && !tag.isChecked()) {
                        tag.setChecked(true);
                        mCheckListener.check(position);
                    }
                    if (mTagClickListener != null) mTagClickListener.onTagClick(tag.getText().toString());
                }
            });
            addView(tag);
        }
    }

    public TagView getTagAt(int index) {
        return (TagView) getChildAt(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int max = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > max) {
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + mSpacing;
            widest = Math.max(widest, x - mSpacing);
            rowHeight = Math.max(rowHeight, h);
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > max) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public class TagView extends AppCompatTextView {
        private boolean isChecked;

        TagView(Context context, String text) {
            super(context);
            float dp = context.getResources().getDisplayMetrics().density;
            setText(text);
            setTextSize(13);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setPadding((int) (12 * dp), (int) (5 * dp), (int) (12 * dp), (int) (5 * dp));
            refresh();
        }

        public boolean isChecked() {
            return isChecked;
        }

        /** Checks this tag and unchecks the others. */
        public void setChecked(boolean checked) {
            if (checked) {
                for (int i = 0; i < getChildCount(); i++) {
                    TagView other = getTagAt(i);
                    if (other != this && other.isChecked) {
                        other.isChecked = false;
                        other.refresh();
                    }
                }
            }
            isChecked = checked;
            refresh();
        }

        private void refresh() {
            int color = isChecked ? 0xFFFF6A3C : 0xFF666666;
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(isChecked ? 0x14FF6A3C : Color.WHITE);
            bg.setStroke(1, isChecked ? color : 0xFFDDDDDD);
            bg.setCornerRadius(100);
            setBackground(bg);
            setTextColor(color);
        }
    }
}
