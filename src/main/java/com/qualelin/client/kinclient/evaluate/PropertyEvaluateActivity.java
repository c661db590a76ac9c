/*
 * Lets the user rate the property service with a star bar and a description, then submit both. A
 * rating listener keeps the rating at one star or more and sets isVereist, which marks whether the
 * description is required, along with the matching hint: one, two and five stars require text, and
 * three and four make it optional. submit checks the description against isVereist and the rating,
 * then sends the project id, the whole-star grade and the text through saveEvaluate.
 */
package com.qualelin.client.kinclient.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.evaluate.download.SavePropertyEvaluateElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class PropertyEvaluateActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.rating_grade)
    RatingBar ratingGrade;

    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;

    @BindView(R.id.et_desc)
    EditText etDesc;

    private SavePropertyEvaluateElement mSavePropertyEvaluateElement;

    private String mHint;

    /**
     * True when a description is required; it starts true because the rating starts at five stars.
     */
    private boolean isVereist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_evaluate);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void release() {
        // The menu text runs the same checks as the submit button.
        submit();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        String desc = etDesc.getText().toString().trim();
        // A description that is blank after trimming stops the submit with a prompt, but only
        // while text is required.
        if (isVereist && TextUtils.isEmpty(desc)) {
            ToastUtil.showToast(this, "请写下您的评价~");
            return;
        }
        float grade = ratingGrade.getRating();
        // This also rejects ratings below one star, even though the listener already lifts a zero
        // rating to one.
        if (grade < 1) {
            ToastUtil.showToast(this, "评价至少一颗星");
            return;
        }
        // The rating is cut to an int, so a half-star value such as 3.5 is sent as "3".
        mSavePropertyEvaluateElement.setParams(CacheUtil.getProjectId(), String.valueOf((int) grade), desc);
        saveEvaluate();
    }

    private void initView() {
        tvActionTitle.setText("物业评价");
        tvActionMenu.setText("发布");
        VisibleUtil.gone(tvActionMenu);
        ratingGrade.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                LogUtil.e("RatingBar", "onRatingChanged: " + rating + ", " + fromUser);
                // Setting 1 runs this listener again with rating 1, which marks the text as
                // required; the outer call's rating, still below one, then matches neither branch
                // below.
                if (rating < 1) {
                    ratingBar.setRating(1);
                    mHint = "请写下您的评价~（必填）";
                    isVereist = true;
                    etDesc.setHint(mHint);
                }
                // Only whole values match these branches; a fractional rating such as 2.5 leaves
                // the previous hint and isVereist unchanged.
                if (rating == 1 || rating == 2 || rating == 5) {
                    mHint = "请写下您的评价~（必填）";
                    isVereist = true;
                    etDesc.setHint(mHint);
                } else if (rating == 3 || rating == 4) {
                    mHint = "请写下您的评价~（选填）";
                    isVereist = false;
                    etDesc.setHint(mHint);
                }

            }
        });
        // The listener is attached first so that this change runs it. If the bar already shows
        // five stars, no callback runs, so the required state is also set directly below.
        ratingGrade.setRating(5);
        mHint = "请写下您的评价~（必填）";
        isVereist = true;
        etDesc.setHint(mHint);
    }

    private void initData() {
        mSavePropertyEvaluateElement = new SavePropertyEvaluateElement();
    }

    private void saveEvaluate() {
        // The dialog stays up until the reply. Success shows a thank-you toast, returns RESULT_OK
        // and closes; failure hands the error to VolleyErrorHelper and keeps the form.
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(
                new JsonStringRequest(mSavePropertyEvaluateElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                dissmissLoadingDialog();
                                ToastUtil.showToast(PropertyEvaluateActivity.this, "感谢您的监督与关注");
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                VolleyErrorHelper.handleError(error, PropertyEvaluateActivity.this);
                            }
                        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any save still pending for this element when the screen goes away.
        VolleyUtil.getInstance().cancelPendingRequests(mSavePropertyEvaluateElement);
    }


}
