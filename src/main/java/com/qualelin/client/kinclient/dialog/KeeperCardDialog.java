/*
 * Shows a contact card for a house keeper, taken from the HouseKeeperInfo passed to setInfo:
 * photo, names, identity, company, duty and phone. The OnShowListener fills the views on each show
 * and makes the phone number tappable to place a call through CallPhoneUtil. The close icon
 * dismisses the dialog and reports false to OnConfirmClickListener. With no info set, the views
 * keep whatever the layout defines and the phone number has no click handler.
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
import com.qualelin.client.kinclient.chat.data.HouseKeeperInfo;
import com.qualelin.client.kinclient.utils.CallPhoneUtil;
import com.juize.tools.glide.GlideUtil;

public class KeeperCardDialog extends Dialog {
    private ImageView iv_close;
    private ImageView iv_headpic;
    private TextView tv_nickname;
    private TextView tv_property;
    private TextView tv_name;
    private TextView tv_company;
    private TextView tv_duty;
    private TextView tv_phone;
    private HouseKeeperInfo mInfo;
    /**
     * Context given to the constructor. Image loading and the phone call use it.
     */
    private Context mContext;

    private OnConfirmClickListener mListener;

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mListener = listener;
    }

    public interface OnConfirmClickListener {
        void onBaseConfirmClick(boolean doFurther);
    }

    public KeeperCardDialog(Context context) {
        super(context, R.style.baseDialogStyle);
        mContext = context;
    }

    public KeeperCardDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_keeper_card);
        iv_headpic = (ImageView) findViewById(R.id.iv_headpic);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_property = (TextView) findViewById(R.id.tv_property);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_duty = (TextView) findViewById(R.id.tv_duty);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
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
                // Everything below is skipped while no info has been set.
                if (mInfo!=null){
                    GlideUtil.loadImage(mContext,mInfo.getProfilePhoto(),iv_headpic,R.drawable.pic_headpic_male);
                    // The user name fills both the nickname view and the name view.
                    tv_nickname.setText(mInfo.getUserName());
                    tv_property.setText(mInfo.getIdentity());
                    tv_name.setText(mInfo.getUserName());
                    tv_company.setText(mInfo.getCompanyName());
                    tv_duty.setText(mInfo.getDutyName());
                    tv_phone.setText(mInfo.getTel());

                    // The handler reads mInfo when it is tapped, not when it is attached. A later
                    // setInfo call therefore changes the number dialled before the other views are
                    // refreshed.
                    tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CallPhoneUtil.callPhone(mContext,mInfo.getTel());
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes effect on the next show; the object itself is kept, not a copy.
     */
    public void setInfo(HouseKeeperInfo info) {
        this.mInfo = info;
    }

    public void setTitle(String s) {

    }
}
