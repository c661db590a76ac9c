/*
 * Shows a bottom-anchored dialog where the user picks a reservation spec and a quantity, then
 * confirms. The caller first passes the detail data through setDetailInfo and the confirm action
 * through setBuyListener. onCreateView then binds the views, registers for EventBus events and
 * fills the name, labels and stock state. It also groups the specs by type value into pager tabs,
 * which are built on a new thread and attached on the main thread. Events with code 17 carry the
 * chosen spec index and quantity, which refresh the header price and minimum. The confirm button
 * checks the quantity before calling the caller's listener, which can read getBuyNum and
 * getSpecIndex.
 */
package com.qualelin.client.kinclient.shop.popup;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.shop.data.ProductDetailInfo;
import com.qualelin.client.kinclient.shop.data.ReservationDetailInfo;
import com.qualelin.client.kinclient.shop.fragment.ReservationSpecFragment;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItem;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItemAdapter;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItems;
import com.juize.tools.views.viewpager.ScrollableViewPager;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReservationSpecDialogFragment extends DialogFragment {
    private final String TAG = ReservationSpecDialogFragment.class.getSimpleName();

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_summary)
    TextView tv_summary;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.smart_tab_layout_spec)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager_spec)
    ScrollableViewPager mViewPager;
    @BindView(R.id.tv_offered)
    TextView tv_offered;
    @BindView(R.id.tv_owner_price)
    TextView tv_owner_price;

    private Unbinder mUnbinder;
    /**
     * Set only by setDetailInfo. It must be set before the view is created, or initData leaves the
     * views blank and setSpec builds no tabs.
     */
    private ReservationDetailInfo mDetailInfo;

    // 购买数量
    private int mBuyNum = 1;
    // 商品规格下标
    private int mSpecIndex = -1;

    /**
     * Holds the tab-building subscription, which onDestroyView disposes so that a late main-thread
     * callback does not touch views that are already unbound.
     */
    private Disposable mSubscriber;

    // 立即预约的监听
    private View.OnClickListener mBuyListener;

    // 允许的最小申请数量
    private int mMinNum = 1;

    // 单账号限制预约数量
    private int mLimitNum = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.popupDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pop_reservation_spec, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so events are received only
        // while the view exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return view;
    }

    // 规格与数量变化的回传
    public void onEvent(EventUtil util) {
        // greenrobot EventBus finds this handler by its onEvent name. Only code 17, whose payload
        // is a ReservationSpecFragment.ReservationSpecInfo, is handled.
        switch (util.getEvent()) {
            case 17: {
                ReservationSpecFragment.ReservationSpecInfo info = (ReservationSpecFragment.ReservationSpecInfo) util.getInfo();
                if (info != null) {
                    int index = info.getSpecIndex();
                    mBuyNum = info.getBuyNum();
                    LogUtil.e("NUM", "onEvent: " + index + ", " + mBuyNum + ", " + mSpecIndex);
                    // The quantity is stored on every event, but the header is redrawn only when
                    // the spec changes. For example, the first event after creation with index 0
                    // differs from the starting -1, so the header is drawn.
                    if (mSpecIndex != index) {
                        mSpecIndex = index;
                        // 处理
                        if (mDetailInfo != null && mDetailInfo.getProductSpecInfo() != null && mSpecIndex < mDetailInfo.getProductSpecInfo().size()) {
                            // The index is a position in the full spec list, the same number
                            // setSpec stored with setSpecIndex. The size check keeps it within
                            // that list.
                            ProductDetailInfo.ProductSpecInfo selectInfo = mDetailInfo.getProductSpecInfo().get(mSpecIndex);
                            if (selectInfo != null) {
                                showSpecView(selectInfo);
                            }
                        }
                    }
                }
            }
            // Case 17 falls through into default, which only breaks.
            default:
                break;
        }
    }

    private void initView() {
        // 设置字体中心划线
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // 设置关闭监听
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReservationSpecDialogFragment.this.dismiss();
            }
        });
        // 处理立即预约的监听
        tv_offered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with min 2 and limit 5, a quantity of 1 or 6 shows a toast, while 3
                // reaches the listener. Both checks compare the most recent quantity reported by
                // an event.
                if (mBuyNum < mMinNum) {
                    ToastUtil.showToastShort(getContext(), "当前数量小于最小预约数量，请重新选择预约数量");
                } else if (mBuyNum > mLimitNum) {
                    ToastUtil.showToastShort(getContext(), "已超过单账号限制预约数量，请重新选择预约数量");
                } else {
                    if (mBuyListener != null) {
                        mBuyListener.onClick(v);
                    }
                }
            }
        });
    }

    private void initData() {
        // 初始化
        if (mDetailInfo != null) {
            tv_name.setText(mDetailInfo.getName());
            // Labels are joined with "·", so ["A","B","C"] becomes "A·B·C". A null or empty list
            // gives an empty summary.
            String summary = "";
            if (mDetailInfo.getLabel() != null && !mDetailInfo.getLabel().isEmpty()) {
                for (int i = 0; i < mDetailInfo.getLabel().size(); i++) {
                    if (i != 0) {
                        summary += "·";
                    }
                    summary += mDetailInfo.getLabel().get(i);
                }
            }
            tv_summary.setText(summary);

            // 库存与购买上限
            if (!"1".equals(mDetailInfo.getIsStock())) {
                tv_offered.setEnabled(false);
                tv_offered.setText("无库存，缺货中");
            } else {
                if ("1".equals(mDetailInfo.getIsBuy())) {
                    tv_offered.setEnabled(false);
                    tv_offered.setText("达到购买上限");
                } else {
                    tv_offered.setEnabled(true);
                    tv_offered.setText("立即预约");
                }
            }
            // 处理规格存在
            setSpec();
        }
    }

    // 设置规格
    private void setSpec() {
        // On return, the pager gets no adapter, no tab is shown and getSpecIndex keeps returning
        // 0.
        if (mDetailInfo == null || mDetailInfo.getProductSpecInfo() == null || mDetailInfo.getProductSpecInfo().size() <= 0) {
            return;
        }
        // 显示规格
        final Map<String, List<ProductDetailInfo.ProductSpecInfo>> map = new LinkedHashMap<>();
        // The LinkedHashMap keeps tabs in the order each type value first appears. Example: specs
        // [A(x), B(y), C(x)] give tab x with A at index 0 and C at index 2, and tab y with B at
        // index 1. Null entries are skipped but still use up their index.
        ProductDetailInfo.ProductSpecInfo info;
        List<ProductDetailInfo.ProductSpecInfo> specList;
        for (int i = 0; i < mDetailInfo.getProductSpecInfo().size(); i++) {
            info = mDetailInfo.getProductSpecInfo().get(i);
            if(info != null) {
                info.setSpecIndex(i);
                specList = map.get(info.getSpecTypeVal());
                if (specList == null) {
                    specList = new ArrayList<>();
                    map.put(info.getSpecTypeVal(), specList);
                }
                specList.add(info);
            }
        }
        // The map is filled before subscribing, so the worker thread only reads it. Each tab's
        // title is its type value, and its bundle carries that group plus the shared description,
        // phone and limit.
        mSubscriber = Observable
                .create(new ObservableOnSubscribe<FragmentPagerItems>() {
                    @Override
                    public void subscribe(ObservableEmitter<FragmentPagerItems> observableEmitter) throws Exception {
                        FragmentPagerItems pages = new FragmentPagerItems(getContext());

                        Bundle bundle;
                        for(Map.Entry<String, List<ProductDetailInfo.ProductSpecInfo>> entry : map.entrySet()) {
                            bundle = new Bundle();
                            // The cast holds because each group list was created as an ArrayList.
                            bundle.putSerializable("key_reservation_spec", (Serializable) entry.getValue());

                            bundle.putString("key_reservation_desc", mDetailInfo.getReservationDesc());
                            bundle.putString("key_reservation_tel", mDetailInfo.getReservationTel());
                            // This passes the raw limit from the detail data, not the clamped
                            // mLimitNum.
                            bundle.putInt("key_reservation_limit", mDetailInfo.getLimitNum());
                            pages.add(FragmentPagerItem.of(entry.getKey(), ReservationSpecFragment.class, bundle));
                        }
                        observableEmitter.onNext(pages);
                        observableEmitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems fragmentPagerItems) {
                        super.onNext(fragmentPagerItems);
                        // The child fragment manager nests the spec fragments inside this dialog.
                        // The adapter is set before setViewPager so the tab layout can read the
                        // page titles.
                        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                                getChildFragmentManager(), fragmentPagerItems);

                        mViewPager.setAdapter(adapter);
                        mSmartTabLayout.setViewPager(mViewPager);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only defers to the base observer, so on failure the pager stays without
                        // tabs.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Takes the picture from the first spec image and falls back to the placeholder through an
     * empty URL. The price gets "/" plus the unit when a unit is set. Owner and original prices
     * are blanked when empty or exactly "0", so a string such as "0.00" would still be shown.
     */
    private void showSpecView(ProductDetailInfo.ProductSpecInfo specInfo) {
        // 此处处理，设置头部视图
        if (specInfo != null) {
            // pic
            if (specInfo.getSpecImageList() != null && specInfo.getSpecImageList().size() > 0) {
                ImageInfo info = specInfo.getSpecImageList().get(0);
                if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                    GlideUtil.loadImage(getContext(), info.getUrl(), iv_pic, R.drawable.pic_image_placeholder);
                } else {
                    GlideUtil.loadImage(getContext(), "", iv_pic, R.drawable.pic_image_placeholder);
                }
            } else {
                GlideUtil.loadImage(getContext(), "", iv_pic, R.drawable.pic_image_placeholder);
            }
            // 价格
            String price = "";
            price = PriceFormatUtil.formatPrice(specInfo.getPrice(), 2);
            if (!TextUtils.isEmpty(specInfo.getUnit())) {
                price = price + "/" + specInfo.getUnit();
            }
            tv_price.setText(price);
            // 显示业主价
            if (!TextUtils.isEmpty(specInfo.getOwnerPrice()) && !"0".equals(specInfo.getOwnerPrice())) {
                tv_owner_price.setText(String.format("业主价¥%s", PriceFormatUtil.formatPrice(specInfo.getOwnerPrice(), 2)));
            } else {
                tv_owner_price.setText("");
            }
            // 处理原价
            if (!TextUtils.isEmpty(specInfo.getOriginalPrice()) && !"0".equals(specInfo.getOriginalPrice())) {
                tv_original_price.setText("¥" + PriceFormatUtil.formatPrice(specInfo.getOriginalPrice(), 2));
            } else {
                tv_original_price.setText("");
            }

            // Any value below 1 becomes 1. Until a spec event arrives, mMinNum keeps its default
            // of 1.
            mMinNum = PriceFormatUtil.convertInt(specInfo.getLowestNum());
            if (mMinNum < 1) {
                mMinNum = 1;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is available here, after super.onStart. Making the background
        // transparent, setting bottom gravity and using full width keep the layout as a bottom
        // sheet.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.BOTTOM;
        // 表示横向撑满屏幕
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(param);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the views, disposing drops any pending tab callback and unregistering
        // stops events. Resetting the index to -1 makes the first event after the view is
        // recreated redraw the header.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if(mSubscriber != null) {
            mSubscriber.dispose();
        }
        EventBus.getDefault().unregister(this);
        mSpecIndex = -1;
    }

    @Override
    public void dismiss() {
        // 在取消时同时取消键盘
        View currentFocus = getDialog().getCurrentFocus();
        // An EditText is a TextView, so a focused input field has its keyboard closed before the
        // dialog goes away.
        if (currentFocus instanceof TextView) {
            InputMethodUtils.hide(getContext(), currentFocus);
        }
        super.dismiss();
    }

    public void setDetailInfo(ReservationDetailInfo info, int position) {
        mDetailInfo = info;
        // info must not be null. A negative limit or one above 9999 becomes 9999, so -1 gives
        // 9999. A limit of 0 stays 0, and every confirm is then rejected, because the quantity is
        // compared with > 0.
        mLimitNum = mDetailInfo.getLimitNum();
        if(mLimitNum < 0 || mLimitNum > 9999) {
            mLimitNum = 9999;
        }
    }

    public int getBuyNum() {
        return mBuyNum;
    }

    public int getSpecIndex() {
        // Returns 0 until a spec event has arrived, and again after the view is destroyed.
        if(mSpecIndex < 0) {
            return 0;
        } else {
            return mSpecIndex;
        }
    }

    public void setBuyListener(View.OnClickListener listener) {
        // Called only after the quantity passes both the minimum and the limit checks.
        mBuyListener = listener;
    }
}
