/*
 * Hosts a ShopFragment in fragment_container, configured with the ModuleInfo passed in the intent.
 * When the activity is recreated, the fragment manager already holds the fragment. initView then
 * reconfigures that fragment instead of adding a second one on top.
 */
package com.qualelin.client.kinclient.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.home.fragment.ShopFragment;
import com.qualelin.client.kinclient.models.module.ModuleInfo;

/**
 * 彩虹便利
 */
public class ShopActivity extends BaseSwipBackActivity {
    private ModuleInfo mModuleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // Null when the extra is absent, in which case the title falls back to "彩虹便利".
        mModuleInfo = (ModuleInfo) getIntent().getSerializableExtra("key_module_info");
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initData() {

    }

    private void initView() {
        FragmentManager manager = this.getSupportFragmentManager();
        Fragment existing = manager.findFragmentById(R.id.fragment_container);
        // A restored fragment keeps its place in the container; only the module info and title are
        // set again.
        if (existing instanceof ShopFragment) {
            ShopFragment restored = (ShopFragment) existing;
            restored.setModuleInfo(mModuleInfo);
            restored.setTitle(mModuleInfo != null ? mModuleInfo.getName() : "彩虹便利");
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();

        ShopFragment mShopFragment = new ShopFragment();
        mShopFragment.setModuleInfo(mModuleInfo);
        mShopFragment.setTitle(mModuleInfo != null ? mModuleInfo.getName() : "彩虹便利");
        transaction.add(R.id.fragment_container, mShopFragment);
        // The commit is asynchronous, so the fragment is attached after this method returns.
        transaction.commit();
    }

}
