/*
 * Shows a popup where the user picks one spec of a reservation product and a quantity before
 * booking. setDetailInfo fills the spec tags, picture, price, name and labels from a
 * ReservationDetailInfo, and selects the spec at the remembered index. Tapping a tag reruns the
 * same picture, price and minimum-quantity update for that spec. The quantity lives in mBuyNum and
 * is kept in step with the non-focusable et_num by the minus/plus buttons and a TextWatcher.
 * Callers read getBuyNum and getSpecIndex when the booking button fires the listener given to
 * setBuyListener, and setDetailInfo must run before any tag is tapped because the tag handler
 * reads mDetailInfo.
 */
package com.qualelin.client.kinclient.shop.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.shop.data.ProductDetailInfo;
import com.qualelin.client.kinclient.shop.data.ReservationDetailInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.taggroup.TagGroup;

import java.util.ArrayList;
import java.util.List;

// 预约商品规格
public class ReservationSpecPopupWindow extends PopupWindow {

    private ImageView iv_close;
    private ImageView iv_pic;
    private TextView tv_name;
    private TextView tv_summary;
    private TextView tv_price;
    private TextView tv_num_sub;
    private TextView tv_num_add;
    private EditText et_num;
    private TextView tv_single_price;
    private TextView tv_offered;
    /**
     * Action row, made visible by setDetailInfo whenever a new info is applied.
     */
    private View v_action;
    private TagGroup tagGroupSpec;

    private View v_num_tag;
    private View v_num;

    private Context mContext;
    /**
     * Compared by reference in setDetailInfo, so passing the same object again skips rebuilding
     * the tags and text.
     */
    private ReservationDetailInfo mDetailInfo;
    private View.OnClickListener mAddTrolleyListener;
    private View.OnClickListener mBuyListener;

    /**
     * Current quantity. It starts at 1, is reset to mMinNum whenever a spec is applied, and the
     * plus button caps it at 9999.
     */
    private int mBuyNum = 1;
    /**
     * Index into getProductSpecInfo() of the selected spec. It is kept across setDetailInfo calls,
     * so a new info opens on the previous index when that index is in range.
     */
    private int mCurrentIndex = 0;
    /**
     * Lowest purchase quantity of the selected spec, never below 1.
     */
    private int mMinNum = 1;

    public ReservationSpecPopupWindow(Context context) {
        mContext = context;
        // Inflated with no parent, so the width and height come from the setWidth and setHeight
        // calls below.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_groupon_product_spec, null);
        setContentView(contentView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it; focusable lets it take key events such as back.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.animPopupWindow);

        iv_close = contentView.findViewById(R.id.iv_close);
        iv_pic = contentView.findViewById(R.id.iv_pic);
        tv_name = contentView.findViewById(R.id.tv_name);
        tv_summary = contentView.findViewById(R.id.tv_summary);
        tv_price = contentView.findViewById(R.id.tv_price);
        tv_num_sub = contentView.findViewById(R.id.tv_num_sub);
        tv_num_add = contentView.findViewById(R.id.tv_num_add);
        et_num = contentView.findViewById(R.id.et_num);
        tv_single_price = contentView.findViewById(R.id.tv_single_price);
        tv_offered = contentView.findViewById(R.id.tv_offered);
        v_action = contentView.findViewById(R.id.id_action);
        tagGroupSpec = contentView.findViewById(R.id.tag_product_spec);
        v_num_tag = contentView.findViewById(R.id.id_num_tag);
        v_num = contentView.findViewById(R.id.id_num);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_num_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button stops at mMinNum: with a minimum of 5 and a count of 5 it shows
                // a toast instead of going to 4. Writing the text fires the TextWatcher, which
                // parses the same value back into mBuyNum.
                if (mBuyNum > mMinNum) {
                    mBuyNum--;
                    et_num.setText(mBuyNum + "");
                } else {
                    ToastUtil.showToastShort(mContext, "当前已经是最小购买数量");
                }
            }
        });

        tv_num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus button stops at 9999, so the count never goes above that.
                if (mBuyNum < 9999) {
                    mBuyNum++;
                    et_num.setText(mBuyNum + "");
                }
            }
        });

        // Not focusable, so the count can't be typed in; it changes only through the buttons and
        // setText calls.
        et_num.setFocusable(false);

        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Re-syncs mBuyNum from whatever text was set. Empty text gives 1 without touching
                // the field. "0" is replaced by "1", which re-enters this watcher once with "1".
                // Any other text is parsed as it stands.
                String numStr = s.toString().trim();
                if (TextUtils.isEmpty(numStr)) {
                    mBuyNum = 1;
                    return;
                }
                if (numStr.equals("0")) {
                    mBuyNum = 1;
                    et_num.setText("1");
                    return;
                }
                mBuyNum = Integer.parseInt(numStr);
            }
        });

        tv_single_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddTrolleyListener != null) {
                }
            }
        });
        // The booking button forwards to the listener set through setBuyListener; nothing happens
        // if none is set.
        tv_offered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuyListener != null) {
                    mBuyListener.onClick(v);
                }
            }
        });

        // 规格点击
        tagGroupSpec.setCheckListener(new TagGroup.CheckListener() {
            @Override
            public void check(int position) {
                LogUtil.e("SPEC", "position: " + position);
                // Positions past the end of the spec list are ignored and keep the current
                // selection.
                if (position >= mDetailInfo.getProductSpecInfo().size()) {
                    return;
                }
                // The index is stored before the null check below, so getSpecIndex reports the
                // tapped position even when that spec entry is null.
                mCurrentIndex = position;

                ProductDetailInfo.ProductSpecInfo specInfo = mDetailInfo.getProductSpecInfo().get(mCurrentIndex);
                if (specInfo == null) {
                    return;
                }
                // Only the first spec image is used. If that entry is null or has a blank URL, the
                // placeholder is shown.
                if (specInfo.getSpecImageList() == null || specInfo.getSpecImageList().size() <= 0) {
                    GlideUtil.loadImage(mContext, "", iv_pic, R.drawable.pic_image_placeholder);
                }  else {
                    ImageInfo imageInfo = specInfo.getSpecImageList().get(0);
                    if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                        GlideUtil.loadImage(mContext, imageInfo.getUrl(), iv_pic, R.drawable.pic_image_placeholder);
                    } else {
                        GlideUtil.loadImage(mContext, "", iv_pic, R.drawable.pic_image_placeholder);
                    }
                }

                // When the spec has a unit, it is appended after a slash, so a formatted price P
                // with unit U is shown as "P/U".
                String priceStr = PriceFormatUtil.formatPrice(specInfo.getPrice(), 2);
                if (!TextUtils.isEmpty(specInfo.getUnit())) {
                    priceStr = priceStr + "/" + specInfo.getUnit();
                }
                tv_price.setText(priceStr);

                // The minimum comes from getLowestNum, and anything below 1 becomes 1. The count
                // then jumps to that minimum, so switching specs drops the quantity chosen before.
                mMinNum = PriceFormatUtil.convertInt(specInfo.getLowestNum());
                if (mMinNum < 1) {
                    mMinNum = 1;
                }
                mBuyNum = mMinNum;
                et_num.setText(mBuyNum + "");
            }
        });
    }

    /**
     * The buyNum argument is shown at once, even for null or the same info. For a new info with a
     * selectable spec at mCurrentIndex, it is then replaced by that spec's minimum.
     */
    public void setDetailInfo(ReservationDetailInfo info, int buyNum) {
        mBuyNum = buyNum;
        et_num.setText(mBuyNum + "");

        if (info == null) {
            return;
        }
        if (mDetailInfo == info) {
            return;
        }
        this.mDetailInfo = info;

        if (mDetailInfo.getProductSpecInfo() != null && mDetailInfo.getProductSpecInfo().size() > 0) {
            // 设置产品规格
            List<String> tagList = new ArrayList<>();
            for (int i = 0; i < mDetailInfo.getProductSpecInfo().size(); i++) {
                ProductDetailInfo.ProductSpecInfo specInfo = mDetailInfo.getProductSpecInfo().get(i);
                if (specInfo == null) {
                    continue;
                }
                tagList.add(specInfo.getSpecName());
            }
            tagGroupSpec.setTags(tagList);

            // Checks the remembered tag, then applies the same picture, price and minimum steps
            // that the tag listener uses.
            if (mCurrentIndex < mDetailInfo.getProductSpecInfo().size()) {
                tagGroupSpec.getTagAt(mCurrentIndex).setChecked(true);

                ProductDetailInfo.ProductSpecInfo specInfo = mDetailInfo.getProductSpecInfo().get(mCurrentIndex);
                if (specInfo != null) {
                    // Here a first image with a null or blank URL loads nothing, which leaves the
                    // picture already in iv_pic.
                    if (specInfo.getSpecImageList() == null || specInfo.getSpecImageList().size() <= 0) {
                        GlideUtil.loadImage(mContext, "", iv_pic, R.drawable.pic_image_placeholder);
                    }  else {
                        ImageInfo imageInfo = specInfo.getSpecImageList().get(0);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), iv_pic, R.drawable.pic_image_placeholder);
                        }
                    }

                    String priceStr = PriceFormatUtil.formatPrice(specInfo.getPrice(), 2);
                    if (!TextUtils.isEmpty(specInfo.getUnit())) {
                        priceStr = priceStr + "/" + specInfo.getUnit();
                    }
                    tv_price.setText(priceStr);

                    mMinNum = PriceFormatUtil.convertInt(specInfo.getLowestNum());
                    if (mMinNum < 1) {
                        mMinNum = 1;
                    }
                    mBuyNum = mMinNum;
                    et_num.setText(mBuyNum + "");
                }
            }
        }

        tv_name.setText(mDetailInfo.getName());

        // Labels are joined with a middle dot, so ["A","B","C"] gives "A·B·C"; a null or empty
        // label list gives an empty summary.
        String labelStr = "";
        if (mDetailInfo.getLabel() != null && !mDetailInfo.getLabel().isEmpty()) {
            for (int i = 0; i < mDetailInfo.getLabel().size(); i++) {
                if (i != 0) {
                    labelStr += "·";
                }
                labelStr += mDetailInfo.getLabel().get(i);
            }
        }
        tv_summary.setText(labelStr);

        // Each new info re-shows the action row and resets the booking button text to 立即预约,
        // enabled.
        VisibleUtil.visible(v_action);
        tv_offered.setText("立即预约");
        tv_offered.setEnabled(true);
    }

    /**
     * Quantity as last synced from et_num by the buttons, the watcher or a spec change.
     */
    public int getBuyNum() {
        return mBuyNum;
    }

    public int getSpecIndex() {
        return mCurrentIndex;
    }

    public void setAddTrolleyListener(View.OnClickListener listener) {
        this.mAddTrolleyListener = listener;
    }

    public void setBuyListener(View.OnClickListener listener) {
        this.mBuyListener = listener;
    }
}
