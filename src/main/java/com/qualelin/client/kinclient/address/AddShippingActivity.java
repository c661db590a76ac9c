/*
 * Lets the user create a new shipping address, or edit, delete or set as default one passed in
 * under the intent extra "key_shipping_address_info"; that extra's presence switches the screen
 * into edit mode. In edit mode the fields are prefilled and shown grey while they still equal the
 * original values, turning black once changed. In create mode the screen asks for fine location,
 * loads the province/city/district tree from an asset on an IO thread, and preselects the region
 * matching the first location fix; the same tree feeds the three-level area picker. Submit
 * validates the input, loads the request parameters into a reusable request element, and builds a
 * ShippingAddressInfo snapshot before sending a Volley request. A successful request returns that
 * snapshot (or just RESULT_OK) and finishes. Rx subscriptions and pending requests are cancelled
 * in onDestroy.
 */
package com.qualelin.client.kinclient.address;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.address.data.ShippingAddressInfo;
import com.qualelin.client.kinclient.address.downlaod.AddAddressElement;
import com.qualelin.client.kinclient.address.downlaod.DeleteAddressElement;
import com.qualelin.client.kinclient.address.downlaod.SetDefaultAddressElement;
import com.qualelin.client.kinclient.address.downlaod.UpdateAddressElement;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.qualelin.location.LocationUtils;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionsUtil;
import com.juize.tools.utils.PickContactUtil;
import com.juize.tools.utils.ProvinceUtil;
import com.juize.tools.utils.RegExpUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddShippingActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.et_addr)
    EditText et_addr;
    @BindView(R.id.cb_default)
    CheckBox cb_default;

    /**
     * Grey marks a field whose content still equals the original address, black marks one the user
     * has changed; both are resolved once in initView.
     */
    private int colorGray;
    private int colorBlack;

    /**
     * True only when the intent carried an address. It chooses the title, the menu visibility, the
     * submit path (update vs add) and whether tapping the default row sends a request.
     */
    private boolean isEdit = false;

    private CompositeDisposable mCompositeSubscription;
    /**
     * Original address from the intent, null in create mode. The text watchers, the picker
     * colouring and updateAddress all compare against it.
     */
    private ShippingAddressInfo mAddressInfo;
    private AddAddressElement mAddShippingElement;
    private ShippingAddressInfo mCurrentAddressInfo;//保存最新的地址信息
    private PickContactUtil mPickContactUtil;
    private BaseConfirmDialog mConfirmDialog;

    /**
     * Parsed region tree, null until getProvinceData delivers it. Its three lists are parallel:
     * province i has cities getCityList().get(i), and city j of that province has districts
     * getDistrictList().get(i).get(j).
     */
    private ProvinceUtil.ProvinceBean mProvinceBean;
    /**
     * Current region selection, written either by the picker or by showLocation; addAddress
     * refuses to submit unless all three are set.
     */
    private ProvinceUtil.RegionBean mProvince;
    private ProvinceUtil.RegionBean mCity;
    private ProvinceUtil.RegionBean mDistrict;
    /**
     * Tells getProvinceData's onNext who started the load: true means the area row was tapped and
     * the picker should open, false means a location fix is waiting to be applied.
     */
    private boolean showPicker = false;

    /**
     * Names from the first successful location fix. showLocation matches them against the tree
     * with substring checks rather than equality.
     */
    private String locProvince;
    private String locCity;
    private String locDistrict;

    /**
     * Built once in initData and reused for every request of their kind; each is also passed to
     * cancelPendingRequests in onDestroy.
     */
    private UpdateAddressElement mUpdateAddressElement;
    private DeleteAddressElement mDeleteAddressElement;
    private SetDefaultAddressElement mSetDefaultAddressElement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isEdit must be decided before initView runs, because initView reads it to pick titles
        // and to choose between prefilling and requesting location.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_add);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        mAddressInfo = (ShippingAddressInfo) getIntent().getSerializableExtra("key_shipping_address_info");
        if (mAddressInfo != null) {
            isEdit = true;
        }
        initView();
        initData();
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * Opens the confirm dialog; the actual delete only runs from the dialog's confirm callback.
     * ResubmitUtil drops rapid repeated taps here and in the other click handlers.
     */
    @OnClick(R.id.tv_del_address)
    public void delAddress() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        mConfirmDialog.show();
    }

    @OnClick(R.id.iv_pick_contact)
    public void pickContact() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        mPickContactUtil.pickContact();
    }

    /**
     * The region tree is loaded lazily. On the first tap showPicker is raised and the tree is
     * parsed, and the picker then opens from onNext; later taps open it immediately. The keyboard
     * is hidden in both cases.
     */
    @OnClick(R.id.ll_select_area)
    public void pickArea() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mProvinceBean == null || mProvinceBean.isEmpty()) {
            showPicker = true;
            showLoadingDialog();
            getProvinceData();
        } else {
            showAddressPicker();
        }
        InputMethodUtils.hide(this, this);
    }

    /**
     * Sends a set-default request only in edit mode and only when the checkbox reads checked at
     * click time. In create mode the checkbox state travels with the add request instead.
     */
    @OnClick(R.id.ll_default)
    public void setDefault() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (isEdit && cb_default.isChecked()) {
            setDefaultAddress();
        }
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (isEdit) {
            updateAddress();
        } else {
            addAddress();
        }
    }

    /**
     * Sets up titles, the delete dialog and the colour watchers, then either prefills from the
     * original address or starts the location flow.
     */
    private void initView() {
        if (isEdit) {
            tvActionTitle.setText("编辑收货地址");
            tvActionMenu.setText("删除");
            VisibleUtil.visible(tvActionMenu);
        } else {
            tvActionTitle.setText("新建收货地址");
            VisibleUtil.gone(tvActionMenu);
        }
        mPickContactUtil = new PickContactUtil(this);
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该地址信息？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                // Deletion needs both a confirm press and an original address, since
                // delShippingAddress reads its id.
                if (isConfirm && mAddressInfo != null) {
                    delShippingAddress();
                }
            }
        });

        colorGray = getResources().getColor(R.color.theme_gray);
        colorBlack = getResources().getColor(R.color.theme_black);

        // Each watcher compares the trimmed text with the matching field of the original address.
        // For example, with an original name "Li", typing "Li " trims to "Li" and stays grey. In
        // create mode mAddressInfo is null, so the colour is never touched.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mAddressInfo != null) {
                    String content = editable.toString().trim();
                    if (content != null && content.equals(mAddressInfo.getContactName())) {
                        et_name.setTextColor(colorGray);
                    } else {
                        et_name.setTextColor(colorBlack);
                    }
                }
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mAddressInfo != null) {
                    String content = editable.toString().trim();
                    if (content != null && content.equals(mAddressInfo.getContactTel())) {
                        et_phone.setTextColor(colorGray);
                    } else {
                        et_phone.setTextColor(colorBlack);
                    }
                }
            }
        });
        et_addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mAddressInfo != null) {
                    String content = editable.toString().trim();
                    if (content != null && content.equals(mAddressInfo.getAddr())) {
                        et_addr.setTextColor(colorGray);
                    } else {
                        et_addr.setTextColor(colorBlack);
                    }
                }
            }
        });

        // The watchers are registered before this prefill, so these setText calls fire them and
        // the fields start out grey. setSelection puts the cursor at the end of the prefilled
        // text.
        if (isEdit) {
            et_name.setText(mAddressInfo.getContactName());
            et_name.setSelection(et_name.getText().length());
            et_phone.setText(mAddressInfo.getContactTel());
            et_phone.setSelection(et_phone.getText().length());
            // When province and city share a name, the name is shown once: province "X", city "X",
            // district "Y" reads "XY" rather than "XXY". The picker and showLocation apply the
            // same rule.
            if (TextUtils.equals(mAddressInfo.getProcName(), mAddressInfo.getCityName())) {
                tv_area.setText(mAddressInfo.getCityName() + mAddressInfo.getDistrictName());
            } else {
                tv_area.setText(mAddressInfo.getProcName() + mAddressInfo.getCityName() + mAddressInfo.getDistrictName());
            }
            if (!TextUtils.isEmpty(tv_area.getText())) {
                tv_area.setTextColor(colorGray);
            }
            et_addr.setText(mAddressInfo.getAddr());
            et_addr.setSelection(et_addr.getText().length());
            // The server-side default flag is the string "1"; any other value leaves the box
            // unchecked.
            cb_default.setChecked("1".equals(mAddressInfo.getIsUse()));
        } else {
            getLocationPermission();
        }

    }

    private void initData() {
        mCompositeSubscription = new CompositeDisposable();
        mAddShippingElement = new AddAddressElement();
        mUpdateAddressElement = new UpdateAddressElement();
        mDeleteAddressElement = new DeleteAddressElement();
        mSetDefaultAddressElement = new SetDefaultAddressElement();
    }

    private void getProvinceData() {
        // Parses the asset off the main thread and delivers the result on the main thread. Only
        // onNext is emitted, never onComplete, and a parse failure just closes the loading dialog.
        // The disposable is kept so onDestroy can cancel it.
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<ProvinceUtil.ProvinceBean>() {
            @Override
            public void subscribe(ObservableEmitter<ProvinceUtil.ProvinceBean> emitter) {
                try {
                    ProvinceUtil.ProvinceBean provinceBean = ProvinceUtil.parseXML(getAssets().open("province_data.xml"));
                    emitter.onNext(provinceBean);
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<ProvinceUtil.ProvinceBean>() {
                    @Override
                    public void onError(Throwable e) {
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onNext(ProvinceUtil.ProvinceBean provinceBean) {
                        dissmissLoadingDialog();
                        mProvinceBean = provinceBean;
                        // An empty or null tree is ignored. Otherwise the flag is cleared before
                        // opening the picker, so a later load triggered by location applies the
                        // fix instead of popping the picker.
                        if (mProvinceBean != null && !mProvinceBean.isEmpty()) {
                            if (showPicker) {
                                showPicker = false;
                                showAddressPicker();
                            } else {
                                showLocation();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * A new picker is built on every call. The three selected indices map straight into the
     * parallel lists of mProvinceBean, which must therefore already be loaded.
     */
    private void showAddressPicker() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mProvince = mProvinceBean.getProvinceList().get(options1);
                mCity = mProvinceBean.getCityList().get(options1).get(option2);
                mDistrict = mProvinceBean.getDistrictList().get(options1).get(option2).get(options3);
                if (mProvince.getName().equals(mCity.getName())) {
                    tv_area.setText(mCity.getName() + mDistrict.getName());
                } else {
                    tv_area.setText(mProvince.getName() + mCity.getName() + mDistrict.getName());
                }
                // In edit mode the area counts as unchanged only when the picked district's code
                // equals the original district code; the names are not compared.
                if (mAddressInfo != null) {
                    if (mDistrict != null && mDistrict.getCode() != null && mDistrict.getCode().equals(mAddressInfo.getDistrictCode())) {
                        tv_area.setTextColor(colorGray);
                    } else {
                        tv_area.setTextColor(colorBlack);
                    }
                }
            }
        })
                .setSubmitText("完成")//确定按钮文字
                .setCancelText(" ")//取消按钮文字
                .setTitleText("选择地点")
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.normal_font_color))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.normal_font_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.normal_font_color))//取消按钮文字颜色
                .setContentTextSize(16)//滚轮文字大小
                .setOutSideCancelable(true)
                .build();
        // Supplies all three levels at once so the picker links cities to the chosen province and
        // districts to the chosen city.
        pickerView.setPicker(mProvinceBean.getProvinceList(), mProvinceBean.getCityList(), mProvinceBean.getDistrictList());
        pickerView.show();
    }

    private void getLocationPermission() {
        // Request code 1001 with fine location. The result arrives through
        // onRequestPermissionsResult or onActivityResult, both forwarded to PermissionsUtil. Only
        // a granted result starts location; a denial leaves the area empty for manual picking.
        PermissionsUtil.getPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001, false, new PermissionsUtil.PermissionsResultCallback() {
            @Override
            public void onPermissionGranted(int requestCode, boolean grantResult, String[] permissions) {
                if (grantResult) {
                    getLocation();
                }
            }
        });
    }

    private void getLocation() {
        LocationUtils.getInstance().startLocation(this, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean isSuccess, String province, String city, String district, double latitude, double longitude) {
                LogUtil.e("LOCATION", "onlocation:" + isSuccess + "," + province + "," + city + "," + district + "," + latitude + ","
                        + longitude);
                // Failed fixes are logged and otherwise ignored.
                if (isSuccess) {
                    // only the first successful location is applied
                    if (locProvince != null && locCity != null && locDistrict != null) {
                        return;
                    }
                    locProvince = province;
                    locCity = city;
                    locDistrict = district;
                    // If the tree is already loaded the fix is applied at once. Otherwise a load
                    // is started with showPicker still false, so its onNext calls showLocation.
                    if (mProvinceBean != null && !mProvinceBean.isEmpty()) {
                        showLocation();
                    } else {
                        getProvinceData();
                    }
                }
            }
        });
    }

    /**
     * Finds the first province whose tree name contains the located province name, then the first
     * city in that province containing the located city name, then a district the same way. For
     * example, a located "Guangdong" matches a tree entry "Guangdong Province".
     */
    private void showLocation() {
        if (mProvinceBean == null || mProvinceBean.isEmpty()) {
            return;
        }
        boolean hasCity = false;
        for (int i = 0; i < mProvinceBean.getProvinceList().size(); i++) {
            ProvinceUtil.RegionBean provinceBean = mProvinceBean.getProvinceList().get(i);
            if (provinceBean != null && !TextUtils.isEmpty(provinceBean.getName()) && provinceBean.getName().contains(locProvince)) {
                mProvince = provinceBean;
                for (int j = 0; j < mProvinceBean.getCityList().get(i).size(); j++) {
                    ProvinceUtil.RegionBean cityBean = mProvinceBean.getCityList().get(i).get(j);
                    if (cityBean != null && !TextUtils.isEmpty(cityBean.getName()) && cityBean.getName().contains(locCity)) {
                        hasCity = true;
                        mCity = cityBean;
                        boolean hasDistrict = false;
                        for (int k = 0; k < mProvinceBean.getDistrictList().get(i).get(j).size(); k++) {
                            ProvinceUtil.RegionBean districtBean = mProvinceBean.getDistrictList().get(i).get(j).get(k);
                            if (districtBean != null && !TextUtils.isEmpty(districtBean.getName()) && districtBean.getName().contains(locDistrict)) {
                                hasDistrict = true;
                                mDistrict = districtBean;
                                break;
                            }
                        }
                        // fall back to the first district of the matched city
                        if (!hasDistrict) {
                            mDistrict = mProvinceBean.getDistrictList().get(i).get(j).get(0);
                        }
                        break;
                    }
                }
                // The search stops at the first matching province even if none of its cities
                // matched. In that case mProvince is replaced, while mCity and mDistrict keep
                // whatever they held before.
                break;
            }
        }
        // The area text changes only when a city matched; otherwise the row keeps its previous
        // text.
        if (hasCity) {
            if (mProvince.getName().equals(mCity.getName())) {
                tv_area.setText(mCity.getName() + mDistrict.getName());
            } else {
                tv_area.setText(mProvince.getName() + mCity.getName() + mDistrict.getName());
            }
        }
    }

    /**
     * Validates in a fixed order: name, phone present, phone format, region, then detail address.
     * The first failure shows a toast and stops, so the user sees one message at a time.
     */
    private void addAddress() {
        String contactName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            ToastUtil.showToast(this, "请输入收货人姓名");
            return;
        }
        String contactTel = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(contactTel)) {
            ToastUtil.showToast(this, "请输入手机号码");
            return;
        }
        if (!RegExpUtil.isMobileNO(contactTel)) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        }
        if (mProvince == null || mCity == null || mDistrict == null) {
            ToastUtil.showToast(this, "请选择所在地区");
            return;
        }
        String addr = et_addr.getText().toString().trim();
        if (TextUtils.isEmpty(addr)) {
            ToastUtil.showToast(this, "请输入详细地址");
            return;
        }
        //设置参数
        mAddShippingElement.setParams(contactName, contactTel,
                mProvince.getCode(), mProvince.getName(),
                mCity.getCode(), mCity.getName(),
                mDistrict.getCode(), mDistrict.getName(),
                addr,
                cb_default.isChecked() ? "1" : "0");

        // The snapshot carries exactly the values sent to the server and is handed back in the
        // result intent once the add succeeds.
        mCurrentAddressInfo = new ShippingAddressInfo(0);
        mCurrentAddressInfo.setContactName(contactName);
        mCurrentAddressInfo.setContactTel(contactTel);
        mCurrentAddressInfo.setProcCode(mProvince.getCode());
        mCurrentAddressInfo.setProcName(mProvince.getName());
        mCurrentAddressInfo.setCityCode(mCity.getCode());
        mCurrentAddressInfo.setCityName(mCity.getName());
        mCurrentAddressInfo.setDistrictCode(mDistrict.getCode());
        mCurrentAddressInfo.setDistrictName(mDistrict.getName());
        mCurrentAddressInfo.setAddr(addr);
        mCurrentAddressInfo.setIsUse(cb_default.isChecked() ? "1" : "0");

        addShippingAddress();
    }

    /**
     * For each text field, an empty value or one equal to the original falls back to the original
     * value, so clearing the name field keeps the old name. This local isEdit shadows the field
     * and records whether anything differs. The phone number is format-checked only when it was
     * changed.
     */
    private void updateAddress() {
        String contactName = et_name.getText().toString().trim();
        boolean isEdit = false;
        if (TextUtils.isEmpty(contactName) || contactName.equals(mAddressInfo.getContactName())) {
            contactName = mAddressInfo.getContactName();
        } else {
            isEdit = true;
        }
        String contactTel = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(contactTel) || contactTel.equals(mAddressInfo.getContactTel())) {
            contactTel = mAddressInfo.getContactTel();
        } else {
            isEdit = true;
            if (!RegExpUtil.isMobileNO(contactTel)) {
                ToastUtil.showToast(this, "请输入正确的手机号码");
                return;
            }
        }

        String addr = et_addr.getText().toString().trim();
        if (TextUtils.isEmpty(addr) || addr.equals(mAddressInfo.getAddr())) {
            addr = mAddressInfo.getAddr();
        } else {
            isEdit = true;
        }
        boolean isEditAddress = false;
        // The region counts as changed only when a selection exists and its district code differs
        // from the original. A picker selection landing on the same district is treated as
        // unchanged.
        if (mProvince != null && mCity != null && mDistrict != null &&
                !mDistrict.getCode().equals(mAddressInfo.getDistrictCode())) {
            isEdit = true;
            isEditAddress = true;
        }
        // Flipping the default checkbox alone is enough to send an update.
        boolean currentIsDefault = "1".equals(mAddressInfo.getIsUse());
        boolean editIsDefault = cb_default.isChecked();
        if (currentIsDefault != editIsDefault) {
            isEdit = true;
        }
        // When nothing differs the screen closes without a request and without setting a result.
        if (!isEdit) {
            finish();
            return;
        }

        // The region fields come from the new selection only when the district changed. Otherwise
        // the original codes and names are sent, so both branches always submit a complete
        // address.
        if (isEditAddress) {
            //设置参数
            mUpdateAddressElement.setParams(
                    mAddressInfo.getId(),
                    contactName, contactTel,
                    mProvince.getCode(), mProvince.getName(),
                    mCity.getCode(), mCity.getName(),
                    mDistrict.getCode(), mDistrict.getName(),
                    addr,
                    cb_default.isChecked() ? "1" : "0");
            mCurrentAddressInfo = new ShippingAddressInfo(0);
            mCurrentAddressInfo.setId(mAddressInfo.getId());
            mCurrentAddressInfo.setContactName(contactName);
            mCurrentAddressInfo.setContactTel(contactTel);
            mCurrentAddressInfo.setProcCode(mProvince.getCode());
            mCurrentAddressInfo.setProcName(mProvince.getName());
            mCurrentAddressInfo.setCityCode(mCity.getCode());
            mCurrentAddressInfo.setCityName(mCity.getName());
            mCurrentAddressInfo.setDistrictCode(mDistrict.getCode());
            mCurrentAddressInfo.setDistrictName(mDistrict.getName());
            mCurrentAddressInfo.setAddr(addr);
            mCurrentAddressInfo.setIsUse(cb_default.isChecked() ? "1" : "0");
        } else {
            //设置参数
            mUpdateAddressElement.setParams(
                    mAddressInfo.getId(),
                    contactName, contactTel,
                    mAddressInfo.getProcCode(), mAddressInfo.getProcName(),
                    mAddressInfo.getCityCode(), mAddressInfo.getCityName(),
                    mAddressInfo.getDistrictCode(), mAddressInfo.getDistrictName(),
                    addr,
                    cb_default.isChecked() ? "1" : "0");
            mCurrentAddressInfo = new ShippingAddressInfo(0);
            mCurrentAddressInfo.setId(mAddressInfo.getId());
            mCurrentAddressInfo.setContactName(contactName);
            mCurrentAddressInfo.setContactTel(contactTel);
            mCurrentAddressInfo.setProcCode(mAddressInfo.getProcCode());
            mCurrentAddressInfo.setProcName(mAddressInfo.getProcName());
            mCurrentAddressInfo.setCityCode(mAddressInfo.getCityCode());
            mCurrentAddressInfo.setCityName(mAddressInfo.getCityName());
            mCurrentAddressInfo.setDistrictCode(mAddressInfo.getDistrictCode());
            mCurrentAddressInfo.setDistrictName(mAddressInfo.getDistrictName());
            mCurrentAddressInfo.setAddr(addr);
            mCurrentAddressInfo.setIsUse(cb_default.isChecked() ? "1" : "0");
        }

        updateShippingAddress();
    }

    /**
     * Shows the loading dialog until Volley answers. On success it returns mCurrentAddressInfo
     * with RESULT_OK and closes. On error VolleyErrorHelper reports it and the screen stays open
     * so the user can retry.
     */
    private void addShippingAddress() {
        showLoadingDialog();
        JsonStringRequest addShippingRequest = new JsonStringRequest(mAddShippingElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(AddShippingActivity.this, "新建收货地址成功");
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("key_shipping_address_info", mCurrentAddressInfo);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(volleyError, AddShippingActivity.this);
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(addShippingRequest);
    }

    /**
     * Same flow as addShippingAddress, but uses the update element, which was filled by
     * updateAddress just before this call.
     */
    private void updateShippingAddress() {
        showLoadingDialog();
        JsonStringRequest addShippingRequest = new JsonStringRequest(mUpdateAddressElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(AddShippingActivity.this, "保存地址成功");
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("key_shipping_address_info", mCurrentAddressInfo);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(volleyError, AddShippingActivity.this);
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(addShippingRequest);
    }

    /**
     * Sends only the original id. Success returns RESULT_OK with no data, so the caller cannot
     * tell a delete from a set-default by the result alone.
     */
    private void delShippingAddress() {
        showLoadingDialog();
        mDeleteAddressElement.setParams(mAddressInfo.getId());
        ListStringRequest addShippingRequest = new ListStringRequest(mDeleteAddressElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(AddShippingActivity.this, "删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(volleyError, AddShippingActivity.this);
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(addShippingRequest);
    }

    /**
     * Sets the original address as default by id. Like delete, a successful call closes the screen
     * with RESULT_OK and no data, discarding any unsaved edits.
     */
    private void setDefaultAddress() {
        showLoadingDialog();
        mSetDefaultAddressElement.setParams(mAddressInfo.getId());
        ListStringRequest addShippingRequest = new ListStringRequest(mSetDefaultAddressElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(AddShippingActivity.this, "设置成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(volleyError, AddShippingActivity.this);
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(addShippingRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to PermissionsUtil first, then offered to the contact picker. A
        // picked contact overwrites name and phone, and the text watchers recolour both fields
        // against the original.
        PermissionsUtil.onActivityResult(requestCode, resultCode, data);
        if (mPickContactUtil.onActivityResult(requestCode, resultCode, data)) {
            et_name.setText(mPickContactUtil.getContactName());
            et_phone.setText(mPickContactUtil.getContactPhone());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops a pending asset parse from reaching onNext after the screen is gone.
        // Each request element is then passed to cancelPendingRequests so outstanding calls do not
        // finish into a destroyed activity.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.dispose();
        }
        VolleyUtil.getInstance().cancelPendingRequests(mAddShippingElement);
        VolleyUtil.getInstance().cancelPendingRequests(mUpdateAddressElement);
        VolleyUtil.getInstance().cancelPendingRequests(mDeleteAddressElement);
        VolleyUtil.getInstance().cancelPendingRequests(mSetDefaultAddressElement);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what lets the callback given in getLocationPermission fire.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
