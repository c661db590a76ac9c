/*
 * Records a short video and hands its path and length back to the caller. onCreate binds the
 * views, sets up the shoot button and the recorder, then requests storage, camera and audio
 * permissions; the camera opens only if all are granted, otherwise the screen closes. A long press
 * starts recording, the recorder's progress callback keeps currentTime current, and when recording
 * ends recordFinished stops the recorder and returns RESULT_OK with "video_path" and "video_time".
 * A take that is too short goes to resetData, which deletes the file and reinitialises the camera
 * for another try.
 */
package com.qualelin.client.kinclient.chat;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseNormalActivity;
import com.qualelin.client.kinclient.chat.views.CircleButtonView;
import com.qualelin.client.kinclient.chat.views.MovieRecorderView;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionsUtil;
import com.juize.tools.views.ToastUtil;

import java.io.IOException;

public class VideoRecorderActivity extends BaseNormalActivity {
    private final String TAG = "VideoRecorderActivity";


    @BindView(R.id.movieRecorderView)
    MovieRecorderView movieRecorderView;
    @BindView(R.id.shoot_button)
    CircleButtonView buttonShoot;

    /**
     * Last elapsed value reported by the recorder's progress listener; it is returned as
     * "video_time" and goes back to 0 whenever a take is discarded.
     */
    private int currentTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recorder);
        ButterKnife.bind(this);

        initView();

        // Request code 1002 tags this request; the callback's granted flag is passed to
        // permissionGranted, which decides between opening the camera and closing the screen.
        PermissionsUtil.getPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO},
                1002, true,
                new PermissionsUtil.PermissionsResultCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode,boolean granted, String[] perms) {
                        permissionGranted(granted);
                    }
                });
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }


    private void initView() {
        // A plain tap only logs; recording is started solely by the long-press listener below.
        buttonShoot.setOnClickListener(new CircleButtonView.OnClickListener() {
            @Override
            public void onClick() {
                LogUtil.e(TAG, "onClick...");
            }
        });
        buttonShoot.setOnLongClickListener(new CircleButtonView.OnLongClickListener() {
            @Override
            public void onLongClick() {
                LogUtil.e(TAG, "onLongClick...");
                // The recorder's own finish callback and the button's onRecordFinishedListener
                // both lead to recordFinished, so either side can end the take.
                movieRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {
                    @Override
                    public void onRecordFinish() {
                        LogUtil.e(TAG, "onRecordFinish...");
                        recordFinished();
                    }
                });
            }

            @Override
            public void onNoMinRecord(int currentTime) {
                LogUtil.e(TAG, "onNoMinRecord..." + currentTime);
                ToastUtil.showToast(VideoRecorderActivity.this, "视频录制时间太短");
                resetData();
            }

            @Override
            public void onRecordFinishedListener() {
                LogUtil.e(TAG, "onRecordFinishedListener...");
                recordFinished();
            }
        });

        movieRecorderView.setOnRecordProgressListener(new MovieRecorderView.OnRecordProgressListener() {
            @Override
            public void onProgressChanged(int maxTime, int currentTime) {
                VideoRecorderActivity.this.currentTime = currentTime;
            }
        });

        // The recorder's maximum and the button's first argument are both 10 and are kept equal so
        // the button and the recorder stop at the same point.
        buttonShoot.setTime(10, 1);
        movieRecorderView.setRecordMaxTime(10);
        movieRecorderView.setRecordPath(ConfigUtil.FILE_VIDEO);

        movieRecorderView.setRecordRatio(0.75f);
    }

    private void permissionGranted(boolean isAllGranted) {
        LogUtil.e(TAG, "permissionGranted..." + isAllGranted);
        if (isAllGranted) {
            movieRecorderView.openCamera();
        } else {
            ToastUtil.showToast(VideoRecorderActivity.this, "没有录制视频权限");
            finish();
        }
    }

    private void resetData() {
        // getRecordFile can return null when nothing was written, so the delete is guarded.
        if (movieRecorderView.getRecordFile() != null) {
            movieRecorderView.getRecordFile().delete();
        }
        // The recorder is stopped and the counter cleared before the camera is initialised again
        // for a new take.
        movieRecorderView.stop();
        currentTime = 0;
        // If the camera fails to reinitialise, the screen shows a toast and closes. Otherwise the
        // button is re-enabled.
        try {
            movieRecorderView.initCamera();
            buttonShoot.setEnabled(true);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(VideoRecorderActivity.this, "相机初始化失败");
            finish();
        }
    }

    private void recordFinished() {
        // The recorder is stopped before its file is checked; a null file means no video was
        // produced, so the take is reset rather than returned.
        movieRecorderView.stop();
        if (movieRecorderView.getRecordFile() == null) {
            ToastUtil.showToast(VideoRecorderActivity.this, "视频录制失败");
            resetData();
            return;
        }
        LogUtil.e(TAG, "record finished: " + movieRecorderView.getRecordFile().getAbsolutePath() + ", " + currentTime);

        // The caller reads the absolute file path and the last reported elapsed value from these
        // two extras; for example a last progress of 6 gives "video_time" 6.
        Intent intent = new Intent();
        intent.putExtra("video_path", movieRecorderView.getRecordFile().getAbsolutePath());
        intent.putExtra("video_time", currentTime);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the recorder even when the screen is closed while recording is still running.
        movieRecorderView.stop();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so PermissionsUtil can finish a request that went through another screen and
        // then invoke the callback registered in onCreate.
        PermissionsUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionsUtil can match request code 1002 and call the callback
        // registered in onCreate.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
