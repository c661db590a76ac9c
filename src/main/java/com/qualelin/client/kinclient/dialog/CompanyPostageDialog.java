/*
 * Shows a company's postage rules as a single multi-line text, with a close icon as the only
 * control. setInfo stores a CompanyPostageInfo, and each show joins its rules list into tv_name.
 * Closing dismisses the dialog and then reports false to OnConfirmClickListener.
 */
package com.qualelin.client.kinclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.coupon.data.CompanyPostageInfo;

public class CompanyPostageDialog extends Dialog {
    private ImageView iv_close;
    private TextView tv_name;
    private Context mContext;
    private CompanyPostageInfo mInfo;

    private OnConfirmClickListener mListener;

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mListener = listener;
    }

    public interface OnConfirmClickListener {
        void onBaseConfirmClick(boolean doFurther);
    }

    public CompanyPostageDialog(Context context) {
        super(context, R.style.baseDialogStyle);
        mContext = context;
    }

    public CompanyPostageDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_company_postage);

        tv_name= (TextView) findViewById(R.id.tv_name);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null)
                    mListener.onBaseConfirmClick(false);
            }
        });


        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String data = "";
                // A null info, a null rules list or an empty list leaves the text empty. Each rule
                // is followed by a newline, so rules ["A","B"] become "A\nB\n" with a trailing
                // line break. String concatenation turns a null rule into "null".
                if(mInfo!=null && mInfo.getPostageRules()!=null && mInfo.getPostageRules().size()>0){
                    for (int i = 0;i<mInfo.getPostageRules().size();i++){
                        data = data+mInfo.getPostageRules().get(i);
                        data = data +"\n";
                    }
                }

                tv_name.setText(data);
            }
        });
    }

    public void setInfo(CompanyPostageInfo info) {
        this.mInfo = info;
    }

    public void setTitle(String s) {

    }
}
