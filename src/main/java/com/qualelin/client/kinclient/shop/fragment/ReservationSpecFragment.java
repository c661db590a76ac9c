/*
 * Shows one set of reservation specs as radio buttons with a quantity stepper, and keeps only one
 * spec chosen across sibling pages through EventBus. Arguments supply the spec list, the purchase
 * limit, the description and the phone number. Each new choice or count change posts event 17
 * carrying a ReservationSpecInfo with the spec's own index and the current count. Every instance
 * also listens for event 17 and clears its own choice when a different index is announced. Views
 * are bound and the bus is registered in onCreateView; both are released in onDestroyView.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.shop.data.ProductDetailInfo;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 预约规格页：一个规格类型下的规格与数量，选择结果通过事件 17 回传
 */
public class ReservationSpecFragment extends BaseFragment {
    @BindView(R.id.radio_group_spec)
    RadioGroup rg_spec;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_tel)
    TextView tv_tel;

    /**
     * mUnbinder keeps the binding so onDestroyView can release it.
     */
    private Unbinder mUnbinder;
    private List<ProductDetailInfo.ProductSpecInfo> mSpecList;
    private int mLimitNum;
    /**
     * mMinNum is the lowest count allowed for the chosen spec. It starts at 1 and is at least 1
     * after every selectSpec call.
     */
    private int mMinNum = 1;
    private int mBuyNum = 1;
    /**
     * -1 means no spec is chosen on this page. Any value of 0 or more is a spec's own index, not a
     * radio button position.
     */
    private int mSpecIndex = -1;
    /**
     * mDefaultChecked lives on the fragment, not the view, so the default choice is made only the
     * first time this instance builds its view.
     */
    private boolean mDefaultChecked;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reservation_spec, container, false);
        // Views must be bound before initView, which reads them.
        mUnbinder = ButterKnife.bind(this, rootView);
        // Each register here is paired with the unregister in onDestroyView, so the next
        // onCreateView can register again.
        EventBus.getDefault().register(this);
        initView();
        return rootView;
    }

    private void initView() {
        Bundle bundle = getArguments();
        // With no arguments, the views keep their layout text and no radio buttons are added.
        if (bundle == null) return;
        mSpecList = (List<ProductDetailInfo.ProductSpecInfo>) bundle.getSerializable("key_reservation_spec");
        mLimitNum = bundle.getInt("key_reservation_limit");
        // Out-of-range limits become 9999. For example, -1 or 20000 becomes 9999, while 0 is kept
        // as it is.
        if (mLimitNum < 0 || mLimitNum > 9999) mLimitNum = 9999;
        String desc = bundle.getString("key_reservation_desc");
        String tel = bundle.getString("key_reservation_tel");
        tv_desc.setText(desc);
        if (TextUtils.isEmpty(tel)) {
            VisibleUtil.gone(tv_tel);
        } else {
            tv_tel.setText("预约电话：" + tel);
        }
        // The count cannot be typed in, so it changes only through numSub, numAdd and selectSpec.
        et_num.setFocusable(false);
        et_num.setText("" + mBuyNum);
        // A null spec list leaves the count shown but adds no buttons and no listener.
        if (mSpecList == null) return;
        for (int i = 0; i < mSpecList.size(); i++) {
            ProductDetailInfo.ProductSpecInfo info = mSpecList.get(i);
            RadioButton rb = new RadioButton(getContext());
            // Ids start at 1 because RadioGroup reports -1 when cleared. This also lets id n map
            // back to list position n - 1.
            rb.setId(i + 1);
            rb.setText(info.getSpecName());
            rg_spec.addView(rb);
        }
        rg_spec.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Filters out the -1 sent by clearCheck, so clearing a choice never posts a new
                // selection.
                if (checkedId > 0 && checkedId <= mSpecList.size()) {
                    selectSpec(mSpecList.get(checkedId - 1));
                }
            }
        });
        // 第一个规格所在的页默认选中它
        if (mDefaultChecked) return;
        mDefaultChecked = true;
        // Every spec whose own index is 0 gets checked. Each check fires the listener, so the
        // default choice is posted to the other pages too.
        for (int i = 0; i < mSpecList.size(); i++) {
            if (mSpecList.get(i).getSpecIndex() == 0) {
                rg_spec.check(i + 1);
            }
        }
    }

    private void selectSpec(ProductDetailInfo.ProductSpecInfo info) {
        // Keeps the spec's own index rather than its position on this page, so pages can compare
        // choices by index.
        mSpecIndex = info.getSpecIndex();
        mMinNum = PriceFormatUtil.convertInt(info.getLowestNum());
        // Raises any minimum below 1 to 1, so a zero or negative lowestNum still allows a count of
        // 1.
        if (mMinNum < 1) mMinNum = 1;
        // Each new spec resets the count to its minimum. For example, a lowestNum of 3 shows and
        // posts a count of 3.
        mBuyNum = mMinNum;
        et_num.setText("" + mBuyNum);
        postSpec();
    }

    private void postSpec() {
        // This fragment also receives its own post. The index matches mSpecIndex, so onEvent
        // leaves the choice alone.
        EventBus.getDefault().post(new EventUtil(17, new ReservationSpecInfo(mSpecIndex, mBuyNum)));
    }

    public void onEvent(EventUtil util) {
        // 其他页选中了规格时，清除本页的选中
        if (util.getEvent() == 17 && util.getInfo() instanceof ReservationSpecInfo && mSpecIndex >= 0
                && ((ReservationSpecInfo) util.getInfo()).getSpecIndex() != mSpecIndex) {
            // mSpecIndex is reset before clearCheck, and the -1 callback that clearCheck fires is
            // ignored by the listener, so nothing is posted back.
            mSpecIndex = -1;
            rg_spec.clearCheck();
        }
    }

    @OnClick(R.id.tv_num_sub)
    public void numSub() {
        // Until a spec is chosen, both buttons only show a toast.
        if (mSpecIndex < 0) {
            ToastUtil.showToastShort(getContext(), "请选择规格");
        } else if (mBuyNum > mMinNum) {
            mBuyNum--;
            et_num.setText("" + mBuyNum);
            postSpec();
        }
    }

    @OnClick(R.id.tv_num_add)
    public void numAdd() {
        if (mSpecIndex < 0) {
            ToastUtil.showToastShort(getContext(), "请选择规格");
        } else if (mBuyNum < mLimitNum) {
            mBuyNum++;
            et_num.setText("" + mBuyNum);
            postSpec();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Without this call the bus would keep a reference to the fragment and keep delivering
        // events after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event payload: the chosen spec's own index and the count to buy.
     */
    public static class ReservationSpecInfo {
        private int specIndex;
        private int buyNum;

        public ReservationSpecInfo(int specIndex, int buyNum) {
            this.specIndex = specIndex;
            this.buyNum = buyNum;
        }

        public int getSpecIndex() {
            return specIndex;
        }

        public int getBuyNum() {
            return buyNum;
        }
    }
}
