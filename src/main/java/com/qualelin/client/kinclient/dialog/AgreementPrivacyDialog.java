/*
 * Displays a consent dialog whose title, message and button labels are stored by the setter
 * methods and applied to the views by the OnShowListener. The message can embed highlighted,
 * clickable phrases. Tapping one of them, or the separate agreement and privacy links, reports an
 * index to OnTextClickListener. In two-button mode, confirm closes the dialog only when the
 * checkbox is ticked. The confirm, cancel and single buttons dismiss first and then report true or
 * false to OnConfirmClickListener.
 */
package com.qualelin.client.kinclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gzzt.client.R;
import com.juize.tools.views.ToastUtil;

public class AgreementPrivacyDialog extends Dialog {
    private TextView tv_title;
    private TextView tv_info;
    private TextView tv_ok;
    private TextView tv_cancel;
    private TextView tv_single;
    private View v_two;
    private CheckBox cb_check;

    private String mTitle;
    private String mInfo;
    /**
     * Phrases given to setConfirmInfo. Their positions in this array are the indexes passed to
     * OnTextClickListener for the matching spans.
     */
    private String[] mTexts;
    private String mOk;
    private String mCancel;
    private int mTitleGravity = Gravity.CENTER;
    private int mInfoGravity = Gravity.LEFT;

    // 区分单个按钮和两个按钮
    private boolean isSingle;

    private OnConfirmClickListener mListener;
    private OnTextClickListener mTextClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mListener = listener;
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.mTextClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void onBaseConfirmClick(boolean doFurther);
    }

    public interface OnTextClickListener {
        void onTextClick(int position);
    }

    public AgreementPrivacyDialog(Context context) {
        super(context, R.style.baseDialogStyle);
    }

    public AgreementPrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after this layout is set. Setters called before show therefore only
        // store values, and the OnShowListener is where those values reach the views.
        setContentView(R.layout.dialog_privacy_agreement);

        tv_title = (TextView) findViewById(R.id.tv_confirm_title);
        tv_info = (TextView) findViewById(R.id.tv_confirm_info);
        tv_cancel = (TextView) findViewById(R.id.tv_confirm_cancel);
        tv_ok = (TextView) findViewById(R.id.tv_confirm_ok);
        v_two = findViewById(R.id.id_two);
        tv_single = (TextView) findViewById(R.id.tv_confirm_single);
        cb_check = (CheckBox) findViewById(R.id.cb_check);
        TextView agreement = (TextView) findViewById(R.id.tv_agreement);
        TextView privacy = (TextView) findViewById(R.id.tv_privacy);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null)
                    mListener.onBaseConfirmClick(false);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unticked box keeps the dialog open and shows a toast, and no listener is
                // called.
                if (!cb_check.isChecked()){
                    ToastUtil.showToast(getContext(),"请先阅读并同意服务条款和隐私协议");
                }else {
                    dismiss();
                    if (mListener != null)
                        mListener.onBaseConfirmClick(true);
                }
            }
        });

        tv_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null)
                    mListener.onBaseConfirmClick(true);
            }
        });

        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement link reports index 0 and the privacy link reports index 1.
                if (mTextClickListener != null)
                    mTextClickListener.onTextClick(0);
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTextClickListener != null)
                    mTextClickListener.onTextClick(1);
            }
        });

        // This runs on every show, so values changed through the setters between shows take effect
        // the next time the dialog appears.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // A null title hides the title view, but an empty string still shows it.
                if (mTitle == null) {
                    tv_title.setVisibility(View.GONE);
                } else {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(mTitle);
                    tv_title.setGravity(mTitleGravity);
                }

                if (mInfo == null) {
                    tv_info.setVisibility(View.GONE);
                } else {
                    tv_info.setVisibility(View.VISIBLE);
                    tv_info.setGravity(mInfoGravity);
                    setSpannableText(tv_info, mInfo, mTexts);
                }


                if (isSingle) {
                    v_two.setVisibility(View.GONE);
                    tv_single.setVisibility(View.VISIBLE);
                    // A null or empty label keeps the text defined in the layout.
                    if (mOk != null && !mOk.equals("")) {
                        tv_single.setText(mOk);
                    }
                } else {
                    v_two.setVisibility(View.VISIBLE);
                    tv_single.setVisibility(View.GONE);

                    if (mCancel != null && !mCancel.equals("")) {
                        tv_cancel.setText(mCancel);
                    }

                    if (mOk != null && !mOk.equals("")) {
                        tv_ok.setText(mOk);
                    }
                }
            }
        });
    }

    /**
     * 设置标题
     */
    public void setConfirmTitle(String info) {
        this.mTitle = info;
    }

    /**
     * 设置内容
     */
    public void setConfirmInfo(String str, String... texts) {
        // String.format fills the placeholders in str with the phrases. For example, "Read %s and
        // %s" with {"Terms","Privacy"} gives "Read Terms and Privacy". The same phrases are later
        // searched for in that result to place spans.
        this.mInfo = String.format(str, texts);
        this.mTexts = texts;
    }

    public void setConfirmInfo(String info) {
        // Clearing mTexts makes the dialog show this string as plain text with no spans.
        this.mInfo = info;
        this.mTexts = null;
    }

    /**
     * 设置底部确认和取消按钮的文字
     */
    public void setConfirmButton(String cancel, String ok) {
        // Selects two-button mode. Whichever of setConfirmButton or setSingleButton is called last
        // decides the mode.
        isSingle = false;
        this.mCancel = cancel;
        this.mOk = ok;
    }

    /**
     * 设置底部单个确认按钮
     */
    public void setSingleButton(String ok) {
        isSingle = true;
        this.mOk = ok;
    }

    /**
     * 设置标题对齐的位置
     */
    public void setTitleGravity(int gravity) {
        this.mTitleGravity = gravity;
    }

    /**
     * 设置内容对齐的位置
     */
    public void setInfoGravity(int gravity) {
        this.mInfoGravity = gravity;
    }

    private void setSpannableText(TextView textView, String str, String[] texts) {
        // A null or empty phrase array sets plain text without spans.
        if (texts == null || texts.length <= 0) {
            textView.setText(str);
        } else {
            int color = getContext().getResources().getColor(R.color.theme_color);
            SpannableString spannableString = new SpannableString(str);
            for (int i = 0; i < texts.length; i++) {
                String text = texts[i];
                if (!TextUtils.isEmpty(text)) {
                    // indexOf finds only the first occurrence. In "Read Terms. Terms apply." the
                    // phrase "Terms" is spanned from 5 to 10 only. Phrases not found, and empty
                    // ones, are skipped, but i still advances, so span indexes keep matching array
                    // positions.
                    int currentIndex = str.indexOf(text);
                    if (currentIndex == -1)
                        continue;
                    // Both spans cover the same range, from currentIndex up to but not including
                    // currentIndex plus the phrase length.
                    spannableString.setSpan(new ForegroundColorSpan(color), currentIndex,
                            currentIndex + text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new OnClickableSpan(i), currentIndex,
                            currentIndex + text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The transparent highlight hides the pressed-link background. LinkMovementMethod is
            // needed for ClickableSpan to receive taps at all.
            textView.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
        }
    }

    /**
     * Carries the array position of its phrase, so the callback can report which phrase was
     * tapped.
     */
    class OnClickableSpan extends ClickableSpan {
        private int mIndex;

        public OnClickableSpan(int index) {
            this.mIndex = index;
        }

        @Override
        public void onClick(@NonNull View view) {
            if (mTextClickListener != null)
                mTextClickListener.onTextClick(mIndex);
        }

        /**
         * Leaving this empty also drops ClickableSpan's default underline, not only the link
         * colour.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // 不设置 TextView 的颜色，使用 ForegroundColorSpan 设置特定文字的颜色
        }
    }
}
