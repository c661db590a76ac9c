/*
 * Shows the details of one message handed over by the launching Intent under "key_message_info".
 * onCreate binds the views, sets up the status bar, reads the Serializable extra into mInfo, and
 * then calls initView. initView picks between the empty-state view and the detail container. When
 * a message is present, showDetails fills in the title, the rich-text content and the notice time.
 * Tapping the action-bar back image finishes the activity.
 */
package com.qualelin.client.kinclient.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.message.data.MessageInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.richtext.RichTextUtil;

/**
 * 消息详情界面
 */
public class MessageDetailActivity extends BaseSwipBackActivity {

    /**
     * ButterKnife.bind in onCreate assigns these view fields, so they are null until then.
     */
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    //--------- 下面是两种可能: 1.界面加载 2.界面(成功布局 + 失败布局)
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_publisher)
    TextView tvPublisher;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Set once in onCreate from the Intent extra. It stays null when the extra is absent.
     */
    private MessageInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // getSerializableExtra returns null when the key is missing, and initView handles that
        // case. An extra of another type would fail this cast.
        mInfo = (MessageInfo) getIntent().getSerializableExtra("key_message_info");
        // The order matters here: initView reads both the bound views and mInfo, so it must run
        // after bind and after the extra is read.
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    private void initView() {
        tvActionTitle.setText("消息详情");
        // ---------------根据是否有消息数据, 来显示对应的界面---------------
        if (null != mInfo) {
            // With a message, the state view is hidden and the detail container is shown before it
            // is filled in.
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            showDetails();
        } else {
            // Without a message, the detail container stays hidden and the state view shows its
            // empty state.
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadEmpty();
        }
        // ---------------根据是否有消息数据, 来显示对应的界面---------------
    }

    private void showDetails() {
        // showDetails checks for null again, so it does not depend on initView's check.
        if (null != mInfo) {
            // Type and title are joined with a dash, e.g. "Notice" and "Water cut" give
            // "Notice-Water cut". Because this is string concatenation, a null part appears as
            // "null".
            tvTitle.setText(mInfo.getMsgTypeStr() + "-" + mInfo.getMsgTitle());
            // The content goes through RichTextUtil instead of setText, together with this
            // activity and a placeholder drawable resource.
            RichTextUtil.setRichText(this, tvContent, mInfo.getMsgContent(), R.drawable.pic_image_placeholder);
            tvTime.setText(mInfo.getNoticeTime());
        }
    }

    private void initData() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
