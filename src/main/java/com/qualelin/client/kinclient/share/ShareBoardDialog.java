/*
 * Shows a bottom-anchored share board with up to six platform slots. The platform list comes from
 * ConfigUtil.initShareBoard when the dialog is constructed. onCreate binds the six slot views from
 * the layout, shows one slot per platform with its icon and label, and hides the rest. A tap
 * dismisses the dialog and reports that slot's platform to the ShareBoardlistener set through
 * setShareboardclickCallback.
 */
package com.qualelin.client.kinclient.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareBoardDialog extends Dialog{

    /**
     * The order of this array fixes the slot order; entries past the sixth have no slot and are
     * never shown.
     */
    private final SHARE_MEDIA[] mShareMedias = ConfigUtil.initShareBoard();

    private ImageView[] mShareItemImgs;
    private TextView[] mShareItemNames;

    private View[] mShareItems;

    private View v_line_1; // 上下阴影分割
    private View v_line_2; // 上下阴影分割
    private View v_cutline; // 上下阴影分割

    private ShareBoardlistener mListener;

    public ShareBoardDialog(Context context) {

        super(context, R.style.shareDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_board);

        // Anchors the window to the bottom of the screen; ShareAdapter stretches its width after
        // show().
        getWindow().setGravity(Gravity.BOTTOM);

        v_line_1 = findViewById(R.id.id_share_line_1);
        v_line_2 = findViewById(R.id.id_share_line_2);
        v_cutline = findViewById(R.id.id_share_cutline);

        // The six slots are bound to fixed layout ids, so the layout must define every item, image
        // and name view. A missing id leaves a null entry, and the loop below would fail on that
        // slot.
        mShareItems = new View[6];
        mShareItems[0] = findViewById(R.id.id_share_item_0);
        mShareItems[1] = findViewById(R.id.id_share_item_1);
        mShareItems[2] = findViewById(R.id.id_share_item_2);
        mShareItems[3] = findViewById(R.id.id_share_item_3);
        mShareItems[4] = findViewById(R.id.id_share_item_4);
        mShareItems[5] = findViewById(R.id.id_share_item_5);

        mShareItemImgs = new ImageView[6];
        mShareItemImgs[0] = (ImageView) findViewById(R.id.iv_share_item_0);
        mShareItemImgs[1] = (ImageView) findViewById(R.id.iv_share_item_1);
        mShareItemImgs[2] = (ImageView) findViewById(R.id.iv_share_item_2);
        mShareItemImgs[3] = (ImageView) findViewById(R.id.iv_share_item_3);
        mShareItemImgs[4] = (ImageView) findViewById(R.id.iv_share_item_4);
        mShareItemImgs[5] = (ImageView) findViewById(R.id.iv_share_item_5);

        mShareItemNames = new TextView[6];
        mShareItemNames[0] = (TextView) findViewById(R.id.tv_share_item_0);
        mShareItemNames[1] = (TextView) findViewById(R.id.tv_share_item_1);
        mShareItemNames[2] = (TextView) findViewById(R.id.tv_share_item_2);
        mShareItemNames[3] = (TextView) findViewById(R.id.tv_share_item_3);
        mShareItemNames[4] = (TextView) findViewById(R.id.tv_share_item_4);
        mShareItemNames[5] = (TextView) findViewById(R.id.tv_share_item_5);


        // 显示上下阴影分割
        v_line_1.setVisibility(View.VISIBLE);
        // The second line and the cut line appear only with five or more platforms; with four
        // platforms both stay GONE.
        if (mShareMedias.length > 4) {
            v_cutline.setVisibility(View.VISIBLE);
            v_line_2.setVisibility(View.VISIBLE);
        } else {
            v_cutline.setVisibility(View.GONE);
            v_line_2.setVisibility(View.GONE);
        }

        // Slots beyond the platform count become INVISIBLE rather than GONE, so they keep their
        // space. For example, three platforms leave slots 3 to 5 blank and without a click
        // listener.
        int ItemSize = mShareItems.length;
        for (int i=0; i<ItemSize; i++) {
            if (i < mShareMedias.length) {
                mShareItems[i].setVisibility(View.VISIBLE);
                mShareItems[i].setOnClickListener(new IClickListener(i));
                setItemView(mShareItemImgs[i], mShareItemNames[i], mShareMedias[i]);
            } else {
                mShareItems[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A platform outside these six cases leaves the slot's icon and label as the layout defines
     * them.
     */
    private void setItemView(ImageView itemImg, TextView itemName, SHARE_MEDIA media) {
        if (media == SHARE_MEDIA.WEIXIN) {
            itemImg.setImageResource(R.drawable.umeng_socialize_wechat);
            itemName.setText("微信");
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            itemImg.setImageResource(R.drawable.umeng_socialize_wxcircle);
            itemName.setText("微信朋友圈");
        } else if (media == SHARE_MEDIA.SINA) {
            itemImg.setImageResource(R.drawable.umeng_socialize_sina);
            itemName.setText("新浪");
        } else if (media == SHARE_MEDIA.QQ) {
            itemImg.setImageResource(R.drawable.umeng_socialize_qq);
            itemName.setText("QQ");
        } else if (media == SHARE_MEDIA.QZONE) {
            itemImg.setImageResource(R.drawable.umeng_socialize_qzone);
            itemName.setText("QQ空间");
        } else if (media == SHARE_MEDIA.TENCENT) {
            itemImg.setImageResource(R.drawable.umeng_socialize_tx);
            itemName.setText("腾讯微博");
        }
    }

    /**
     * Set this before the user taps; with no listener, a tap only closes the dialog.
     */
    public void setShareboardclickCallback(ShareBoardlistener listener) {
        mListener = listener;
    }

    private class IClickListener implements View.OnClickListener {

        private int mIndex;

        public IClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes before the callback runs, and the SnsPlatform argument is always
            // null, so listeners must rely on the SHARE_MEDIA value.
            ShareBoardDialog.this.dismiss();
            if (mListener != null) {
                mListener.onclick(null, mShareMedias[mIndex]);
            }
        }
    }
}
