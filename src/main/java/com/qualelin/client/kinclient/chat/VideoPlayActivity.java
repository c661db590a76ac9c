/*
 * Plays one video, taken from the intent, on a SurfaceView, showing a spinner until playback
 * starts and a play button after it ends. Playback needs two things that can arrive in either
 * order: storage, camera and audio permissions reported through PermissionsUtil to
 * permissionGranted, and the surface reported to surfaceCreated. Each sets its own flag and calls
 * initPlay only if the other flag is already set, so prepareAsync is called only after both.
 * onPrepared starts playback, onCompletion shows the play button, and the lifecycle methods pause,
 * resume, stop and finally release the single MediaPlayer.
 */
package com.qualelin.client.kinclient.chat;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseNormalActivity;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionsUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;

/**
 * 视频播放界面
 */

public class VideoPlayActivity extends BaseNormalActivity implements
        SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener{
    private final String TAG = "VideoPlayActivity";
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.id_surface)
    SurfaceView surfaceView;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    private SurfaceHolder surfaceHolder;
    private MediaPlayer mMediaPlayer;
    /**
     * hasPermission and isReady together gate initPlay; isPause is set only when onPause paused a
     * playing video, so onResume restarts only that case.
     */
    private boolean hasPermission = false;
    private boolean isReady = false;
    private boolean isPause;
    private String mVideoSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(VideoPlayActivity.this);

        // 视频路径
        mVideoSource = getIntent().getStringExtra("key_video_source");

        initView();
        initData();

        // 检查权限并且初始化播放
        PermissionsUtil.getPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO},1002, true,
                new PermissionsUtil.PermissionsResultCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, boolean isGranted, String[] permissions) {
                        permissionGranted(isGranted);
                    }
                });
    }
    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.iv_play)
    public void play(){
        // Ignores rapid repeat taps so start is not sent twice.
        if(ResubmitUtil.isRepeatClick()) return;
        VisibleUtil.gone(iv_play);
        // Calling start after playback has completed plays the video again from the beginning.
        mMediaPlayer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so PermissionsUtil can deliver its result to the callback registered in
        // onCreate.
        PermissionsUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // reset drops the failed source and returns the player to its idle state.
                mMediaPlayer.reset();
                VisibleUtil.gone(pb_loading);
                ToastUtil.showToast(VideoPlayActivity.this, "视频播放失败");
                // Returning true keeps MediaPlayer from calling onCompletion, so the play icon
                // stays hidden after an error.
                return true;
            }
        });
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        // A failure here is only logged. The player then stays idle, so the later prepareAsync
        // throws and initPlay reports the failure.
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mMediaPlayer.setDataSource(mVideoSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Spinner shown from the start; the play button stays hidden until playback completes.
        VisibleUtil.gone(iv_play);
        VisibleUtil.visible(pb_loading);
    }

    private void initData() {

    }

    private void permissionGranted(boolean isGranted){
        LogUtil.e("VideoPlayActivity", "permissionGranted..."+isGranted);
        if (isGranted) {
            hasPermission = true;
            if (isReady) {
                initPlay();
            }
        } else {
            ToastUtil.showToast(this, "没有播放视频权限");
            // Without the permissions the screen closes.
            finish();
        }
    }

    private void initPlay(){
        LogUtil.e("VideoPlayActivity", "initPlay...");
        try {
            // Returns at once; either onPrepared or the error listener follows.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            VisibleUtil.gone(pb_loading);
            ToastUtil.showToast(this, "视频播放失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a pause made by onPause, not a video the user has not started.
        if(mMediaPlayer != null && isPause){
            mMediaPlayer.start();
            isPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
            // Clearing isPause here stops onResume from calling start after a stop.
            mMediaPlayer.stop();
            isPause = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mMediaPlayer != null){
            // Frees the native player, and setting the field to null makes the null checks in
            // later lifecycle calls skip it.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.e(TAG, "surfaceCreated...");
        // The display is attached before preparing, so decoded frames have a surface to draw on.
        mMediaPlayer.setDisplay(holder);
        isReady = true;
        if (hasPermission) {
            initPlay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtil.e(TAG, "onPrepared...");
        VisibleUtil.gone(pb_loading);
        // Starts as soon as preparation ends, so the video plays without a tap.
        mMediaPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.e(TAG, "onCompletion...");
        // The play button lets the user replay through play().
        VisibleUtil.visible(iv_play);
    }
}
