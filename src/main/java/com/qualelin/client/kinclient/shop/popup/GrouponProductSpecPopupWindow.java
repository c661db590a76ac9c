/*
 * A bottom popup that lets the user pick a spec and a quantity for a group-buy product, then pass
 * the join or buy click to the caller. The constructor inflates the layout and wires the close
 * button, the quantity stepper, the spec tags and the action button. setDetailInfo fills the views
 * from a GrouponDetailInfo and must run before any tag is checked, because the tag listener reads
 * mDetailInfo. mBuyNum, mCurrentIndex and mMinNum are shared by the listeners and read back
 * through getBuyNum and getSpecIndex. setIsSnapup only takes effect when setDetailInfo lays out a
 * new product, so call it first.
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
import com.qualelin.client.kinclient.shop.data.GrouponDetailInfo;
import com.qualelin.client.kinclient.shop.data.ProductDetailInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.taggroup.TagGroup;

import java.util.ArrayList;
import java.util.List;

//拼团全部商品的底部规格选择框
public class GrouponProductSpecPopupWindow extends PopupWindow {
    private Context mContext;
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
    private View v_action;
    private TagGroup tagGroupSpec;
    private View v_num_tag;
    private View v_num;
    private TextView tv_owner_price;

    /**
     * Read only inside setDetailInfo, after the early return, so changing it has no visible effect
     * until a different product object is passed in.
     */
    private boolean isSnapup = false;//是否点击了详情进来抢购的  外面传进来
    private View.OnClickListener mAddTrolleyListener;
    private View.OnClickListener mBuyListener;
    /**
     * Kept in step with et_num both ways: the stepper buttons write the text, and the text watcher
     * parses the text back into this field.
     */
    private int mBuyNum = 1;//购买件数
    /**
     * Index into the product's spec list, and the tag position reported by TagGroup.
     */
    private int mCurrentIndex = 0;//当前规格
    /**
     * Floor for the minus button only, always at least 1; the watcher and setDetailInfo can still
     * set mBuyNum below it.
     */
    private int mMinNum = 1;//当前规格下的最低购买数量
    private GrouponDetailInfo mDetailInfo;//使用的商品详情

    public GrouponProductSpecPopupWindow(Context context) {
        mContext = context;

        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_groupon_product_spec, null);
        setContentView(mView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // A background drawable is set, even a fully transparent one, so the window can handle
        // touches outside it and dismiss.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.animPopupWindow);

        iv_close = mView.findViewById(R.id.iv_close);
        iv_pic = mView.findViewById(R.id.iv_pic);
        tv_name = mView.findViewById(R.id.tv_name);
        tv_summary = mView.findViewById(R.id.tv_summary);
        tv_price = mView.findViewById(R.id.tv_price);
        tv_num_sub = mView.findViewById(R.id.tv_num_sub);
        tv_num_add = mView.findViewById(R.id.tv_num_add);
        et_num = mView.findViewById(R.id.et_num);
        tv_single_price = mView.findViewById(R.id.tv_single_price);
        tv_offered = mView.findViewById(R.id.tv_offered);
        v_action = mView.findViewById(R.id.id_action);
        tagGroupSpec = mView.findViewById(R.id.tag_product_spec);
        v_num_tag = mView.findViewById(R.id.id_num_tag);
        v_num = mView.findViewById(R.id.id_num);
        tv_owner_price = mView.findViewById(R.id.tv_owner_price);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //减
        tv_num_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with a minimum of 3 and mBuyNum at 3, the count does not change and a
                // toast is shown instead; at 4 it drops to 3.
                if (mBuyNum > mMinNum){//最低购买数量限制
                    mBuyNum--;
                    // Writing the text fires afterTextChanged, which parses the same number back
                    // into mBuyNum.
                    et_num.setText(mBuyNum+"");
                }else{
                    ToastUtil.showToastShort(mContext,"当前已经是最小购买数量");
                }
            }
        });
        //加
        tv_num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps the count at 9999 and ignores the click past that, with no message.
                if (mBuyNum < 9999){
                    mBuyNum++;
                    et_num.setText(mBuyNum+"");
                }
            }
        });

        //输入结果
        et_num.setFocusable(false);
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String toBuyQuantityStr = s.toString().trim();//选购的数量
                // Empty text counts as 1 but leaves the field empty, so the count and the display
                // can differ.
                if (TextUtils.isEmpty(toBuyQuantityStr)) {
                    mBuyNum = 1;
                } else if (toBuyQuantityStr.equals("0")) {
                    // Rewriting "0" as "1" triggers this watcher again, and that second pass stops
                    // in the parse branch with mBuyNum 1.
                    mBuyNum = 1;
                    et_num.setText("1");
                } else {
                    mBuyNum = Integer.parseInt(toBuyQuantityStr);
                }
            }
        });

        //单购点击不做处理
        tv_single_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Forwards the click with its view; the caller is expected to read getBuyNum and
        // getSpecIndex for the order.
        tv_offered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBuyListener != null){
                    mBuyListener.onClick(view);
                }
            }
        });

        tagGroupSpec.setCheckListener(new TagGroup.CheckListener() {
            @Override
            public void check(int position) {//切换了规格
                LogUtil.e("SPEC","position: "+position);
                // Position is bounds-checked against the spec list, which requires setDetailInfo
                // to have stored a product first.
                if (position < mDetailInfo.getProductSpecInfo().size()) {
                    mCurrentIndex = position;
                    ProductDetailInfo.ProductSpecInfo specInfo = mDetailInfo.getProductSpecInfo().get(mCurrentIndex);
                    if (specInfo != null) {
                        // Shows the spec's first image, or the placeholder through an empty URL
                        // when there is no image list or the first image has no URL.
                        if (specInfo.getSpecImageList() != null && specInfo.getSpecImageList().size() > 0){
                            ImageInfo img = specInfo.getSpecImageList().get(0);
                            if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                                GlideUtil.loadImage(mContext, img.getUrl(), iv_pic, R.drawable.pic_image_placeholder);
                            } else {
                                GlideUtil.loadImage(mContext, "", iv_pic, R.drawable.pic_image_placeholder);
                            }
                        }else{
                            GlideUtil.loadImage(mContext, "", iv_pic, R.drawable.pic_image_placeholder);
                        }

                        // Price is formatted to two decimals and the unit is appended after a
                        // slash when present, so a unit of kg gives "<price>/kg".
                        String price = PriceFormatUtil.formatPrice(specInfo.getPrice(), 2);
                        if (!TextUtils.isEmpty(specInfo.getUnit())) {
                            price = price + "/" + specInfo.getUnit();
                        }
                        tv_price.setText(price);
                        // The owner price line is cleared when that value is empty or the string
                        // "0".
                        if (TextUtils.isEmpty(specInfo.getOwnerPrice()) || "0".equals(specInfo.getOwnerPrice())){
                            tv_owner_price.setText("");
                        }else{
                            tv_owner_price.setText(String.format("业主价¥%s",PriceFormatUtil.formatPrice(specInfo.getOwnerPrice(), 2)));
                        }

                        // Switching spec resets the quantity to that spec's lowest count, raised
                        // to 1 if lower; a lowest count of 0 gives 1, and 5 gives 5.
                        mMinNum = PriceFormatUtil.convertInt(specInfo.getLowestNum());
                        if (mMinNum < 1){
                            mMinNum = 1;
                        }
                        mBuyNum = mMinNum;
                        et_num.setText(mBuyNum+"");
                    }
                }
            }
        });
    }

    /**
     * 设置显示的详情
     * 外面用的时候直接调用一次，已经打开之后，无需在调用
     */
    public void setDetailInfo(GrouponDetailInfo info,int quantity) {
        // The quantity is applied before the early return, so a repeat call with the same product
        // still updates the shown count.
        mBuyNum = quantity;
        et_num.setText(mBuyNum+"");
        // Passing the same object again skips rebuilding tags, labels, prices and button state,
        // and keeps the current spec selection.
        if (info == null || mDetailInfo == info) return;

        mDetailInfo = info;
        mCurrentIndex = 0;
        // With specs, the quantity passed in is replaced by the current spec's minimum; it
        // survives only when there are no specs.
        if (info.getProductSpecInfo() != null && info.getProductSpecInfo().size() > 0){//有规格
            // Null entries are skipped, so the tags are built only from specs that are present.
            List<String> spec = new ArrayList<>();
            for (int i = 0; i < info.getProductSpecInfo().size(); i++) {
                ProductDetailInfo.ProductSpecInfo specInfo = info.getProductSpecInfo().get(i);
                if (specInfo != null){
                    spec.add(specInfo.getSpecName());
                }
            }
            tagGroupSpec.setTags(spec);
            // A new product starts at the first spec.
            if (mCurrentIndex < info.getProductSpecInfo().size()){
                tagGroupSpec.getTagAt(mCurrentIndex).setChecked(true);
                ProductDetailInfo.ProductSpecInfo specInfo = info.getProductSpecInfo().get(mCurrentIndex);
                if (specInfo != null){
                    // When the first image exists but has no URL, nothing is loaded and iv_pic
                    // keeps whatever it showed before.
                    if (specInfo.getSpecImageList() != null && specInfo.getSpecImageList().size() > 0){
                        ImageInfo img = specInfo.getSpecImageList().get(0);
                        if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                            GlideUtil.loadImage(mContext, img.getUrl(), iv_pic, R.drawable.pic_image_placeholder);
                        }
                    }else{
                        GlideUtil.loadImage(mContext, "", iv_pic, R.drawable.pic_image_placeholder);
                    }
                    String price = PriceFormatUtil.formatPrice(specInfo.getPrice(), 2);
                    if (!TextUtils.isEmpty(specInfo.getUnit())) {
                        price = price + "/" + specInfo.getUnit();
                    }
                    tv_price.setText(price);
                    if (TextUtils.isEmpty(specInfo.getOwnerPrice()) || "0".equals(specInfo.getOwnerPrice())){
                        tv_owner_price.setText("");
                    }else{
                        tv_owner_price.setText(String.format("业主价¥%s",PriceFormatUtil.formatPrice(specInfo.getOwnerPrice(), 2)));
                    }

                    mMinNum = PriceFormatUtil.convertInt(specInfo.getLowestNum());
                    if (mMinNum < 1){
                        mMinNum = 1;
                    }
                    mBuyNum = mMinNum;
                    et_num.setText(mBuyNum+"");
                }
            }
        }
        tv_name.setText(info.getProductName());

        //标签
        String labelStr = "";
        if (info.getLabel() != null && !info.getLabel().isEmpty()){
            for (int i = 0; i < info.getLabel().size(); i++) {
                if (i != 0){
                    labelStr += "·";
                }
                labelStr += info.getLabel().get(i);
            }
        }
        tv_summary.setText(labelStr);
        // The single-buy price uses the product's original price, formatted to two decimals;
        // clicking it does nothing.
        tv_single_price.setText(String.format("¥%s单购", PriceFormatUtil.formatPrice(info.getOriginalPrice(),2)));
        // Snap-up mode hides the quantity rows, so the caller gets whatever mBuyNum was last set
        // to. Only group status "2" enables the button.
        if (isSnapup){//点击了抢购
            VisibleUtil.invisible(v_num_tag);
            VisibleUtil.invisible(v_num);
            VisibleUtil.visible(v_action);
            if ("2".equals(info.getGroupStatus())) {
                tv_offered.setText("立即抢购");
                tv_offered.setEnabled(true);
            } else if("1".equals(info.getGroupStatus())){
				//未开始
                tv_offered.setText("未开始");
                tv_offered.setEnabled(false);
            } else if("4".equals(info.getGroupStatus())){
				//已售罄
                tv_offered.setEnabled(false);
                tv_offered.setText("已售罄");
            }else if("3".equals(info.getGroupStatus())){
				//已结束
                tv_offered.setEnabled(false);
                tv_offered.setText("已结束");
            }else if("5".equals(info.getGroupStatus())){
				//已抢购
                tv_offered.setEnabled(false);
                tv_offered.setText("已抢购");
			}else{
                // Any other status hides the whole action row rather than showing a disabled
                // button.
                VisibleUtil.invisible(v_action);
            }
        }else{
            // Join mode shows the quantity rows and handles only statuses "1", "2" and "3"; "4"
            // and "5" fall through and hide the action row.
            VisibleUtil.visible(v_num_tag);
            VisibleUtil.visible(v_num);
            VisibleUtil.visible(v_action);
            if ("2".equals(info.getGroupStatus())) {
                tv_offered.setText("立即参团");
                tv_offered.setEnabled(true);
            } else if("1".equals(info.getGroupStatus())){
				//未开始
                tv_offered.setText("未开始");
                tv_offered.setEnabled(false);
            } else if("3".equals(info.getGroupStatus())){
				//已结束
                tv_offered.setText("已结束");
                tv_offered.setEnabled(false);
            }else{
                VisibleUtil.invisible(v_action);
            }
        }
    }

    /**
     * Returns the last value set by the stepper, the text watcher, a spec switch or setDetailInfo.
     */
    public int getBuyNum(){
        return mBuyNum;
    }

    //获取当前选中的规格
    public int getSpecIndex(){
        // Stays 0 after a new product until a tag check changes it.
        return mCurrentIndex;
    }

    public void setAddTrolleyListener(View.OnClickListener listener){
        mAddTrolleyListener = listener;
    }

    /**
     * Invoked only from tv_offered; it is not called while that button is disabled for a non-open
     * status.
     */
    public void setBuyListener(View.OnClickListener listener){
        mBuyListener = listener;
    }

    /**
     * 是否点击了抢购
     * @param snapup
     */
    public void setIsSnapup(boolean snapup){
        // Must be set before setDetailInfo receives the product, since the layout choice is made
        // there.
        isSnapup = snapup;
    }
}
