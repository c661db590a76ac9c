/*
 * Lets the user pick a city from a list supplied by the starting activity. onCreate reads the
 * current city name and the list from intent extras, and initView fills the header and adapter.
 * onItemClick returns the tapped city's name as the result and closes the screen. The back button
 * only finishes, so the caller gets no data.
 */
package com.qualelin.client.kinclient.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.project.adapter.CityAdapter;
import com.qualelin.client.kinclient.project.data.CityProjectInfo;
import com.juize.tools.utils.LogUtil;

import java.util.List;

public class ChooseCityActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.id_action_bar)
    View vActionBar;

    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;

    @BindView(R.id.list_city)
    ListView mListView;

    @BindView(R.id.tv_city)
    TextView tvCity;

    private String mCityName;
    private List<CityProjectInfo> mCityList;
    private CityAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        // Must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);

        mCityName = getIntent().getStringExtra("key_city_name");
        // This cast is unchecked. A missing extra leaves mCityList null, and it is passed to the
        // adapter unchanged.
        mCityList = (List<CityProjectInfo>) getIntent().getSerializableExtra("key_city_list");
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    private void initView(){
        vActionBar.setBackgroundResource(R.color.transparent);
        ivActionBack.setImageResource(R.drawable.btn_back_black);

        mAdapter = new CityAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        // If the name extra is missing, this shows null followed by the suffix.
        tvCity.setText(mCityName + "市");
        mAdapter.setList(mCityList);
    }

    private void initData(){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replies under the same key_city_name extra the activity was started with, plus RESULT_OK.
     * When getItem returns null for the position, nothing happens and the screen stays open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final CityProjectInfo data = (CityProjectInfo)mAdapter.getItem(position);

        if(data != null) {
            LogUtil.e("city", data.getCityId() + ", " + data.getCityName());

            Intent intent = new Intent();
            intent.putExtra("key_city_name", data.getCityName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
