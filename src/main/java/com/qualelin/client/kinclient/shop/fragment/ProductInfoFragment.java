/*
 * Shows a product's description HTML in a WebView, with an empty-state view until usable content
 * arrives. onCreateView binds the views, registers with the default EventBus and sets up the
 * WebView. onEvent then handles event code 7: it shows the empty state for missing text, or hides
 * it and loads the HTML after getNewContent cleans it and widens images. onDestroyView unbinds and
 * unregisters.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;

import de.greenrobot.event.EventBus;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * 详情
 */
public class ProductInfoFragment extends BaseFragment{
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    private Unbinder mUnbinder;
    private String mProductInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_info, container,false);
        // Binding comes before registering, so an event delivered right after registration finds
        // the views already set.
        mUnbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initView();
        initData();
        return rootView;
    }

    // event 7 carries the product description HTML
    public void onEvent(EventUtil event){
        if (event.getEvent() == 7) {
            // The info payload must be a String here; any other type throws ClassCastException.
            mProductInfo = (String) event.getInfo();
            // TextUtils.isEmpty is true for both null and "", so either one brings back the empty
            // state.
            if (TextUtils.isEmpty(mProductInfo)) {
                VisibleUtil.visible(mLoadStateView);
                mLoadStateView.loadEmpty();
            }else {
                VisibleUtil.gone(mLoadStateView);
                String newContent = getNewContent(mProductInfo);
                webView.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);
            }
        }
    }


    private void initData() {
    }

    private void initView() {
        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loadEmpty();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21 (LOLLIPOP), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    //重置富文本图片大小
    public static String getNewContent(String htmlText) {
        // clean removes tags and attributes outside the relaxed whitelist, which is extended to
        // keep style on every tag; the cleaned fragment is then parsed again into a full document.
        Document doc = Jsoup.parse(Jsoup.clean(htmlText, Whitelist.relaxed().addAttributes(":all", "style")));
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // attr overwrites existing values, so <img width="800" height="600"> becomes
            // width="100%" height="auto" and scales to the WebView's width.
            element.attr("width", "100%").attr("height", "auto");
        }

        return doc.toString();
    }
}
