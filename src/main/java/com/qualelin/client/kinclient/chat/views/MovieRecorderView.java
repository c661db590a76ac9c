/*
 * Shows a camera preview on a SurfaceView it creates itself, and records short MP4 videos from
 * that camera. openCamera may be called before the surface exists: its flag makes surfaceCreated
 * start the preview later, and surfaceDestroyed stops everything. record opens the camera if
 * needed, hands it to a MediaRecorder, and starts a one-second timer that reports progress and
 * stops at the maximum. stop ends recording and releases the camera, so openCamera or record must
 * be called again afterwards.
 */
package com.qualelin.client.kinclient.chat.views;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 小视频录制：相机预览 + MediaRecorder，录到最长时间自动结束
 */
public class MovieRecorderView extends FrameLayout implements SurfaceHolder.Callback {
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private File mRecordFile;
    private String mRecordPath;
    /**
     * Maximum length in seconds, counted by mTimer's ticks.
     */
    private int mRecordMaxTime = 10;
    /**
     * The wanted preview height-to-width ratio; getPreviewSize accepts only sizes within 0.01 of
     * it.
     */
    private float mRecordRatio = 0.75f;
    private int mTimeCount;
    /**
     * Set by openCamera so that a surface created later still starts the preview.
     */
    private boolean isOpenRequested;
    private OnRecordFinishListener mFinishListener;
    private OnRecordProgressListener mProgressListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            mTimeCount++;
            if (mProgressListener != null) {
                mProgressListener.onProgressChanged(mRecordMaxTime, mTimeCount);
            }
            // mTimeCount holds whole seconds since record started. With a maximum of 10, the tenth
            // tick stops recording, releases the camera and reports the finish.
            if (mTimeCount >= mRecordMaxTime) {
                stop();
                if (mFinishListener != null) {
                    mFinishListener.onRecordFinish();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    public void setRecordMaxTime(int maxTime) {
        mRecordMaxTime = maxTime;
    }

    public void setRecordPath(String path) {
        mRecordPath = path;
    }

    public void setRecordRatio(float ratio) {
        mRecordRatio = ratio;
    }

    public void setOnRecordProgressListener(OnRecordProgressListener listener) {
        mProgressListener = listener;
    }

    public File getRecordFile() {
        return mRecordFile;
    }

    public void openCamera() {
        isOpenRequested = true;
        // Only a valid surface can take the preview; otherwise surfaceCreated picks up the
        // request.
        if (mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            initCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initCamera() throws IOException {
        // If a camera is already open, repeated calls from openCamera, surfaceCreated and record
        // reuse it.
        if (mCamera != null) {
            return;
        }
        mCamera = Camera.open();
        if (mCamera == null) {
            return;
        }
        try {
            // Turns the preview by 90 degrees, matching the orientation hint given to the
            // recorder.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters params = mCamera.getParameters();
            Camera.Size size = getPreviewSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            List<String> modes = params.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            mCamera.setParameters(params);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            throw e;
        }
    }

    private Camera.Size getPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        for (Camera.Size s : sizes) {
            // Picks the widest size whose height/width is within 0.01 of the ratio. With 0.75,
            // 640×480 qualifies and 1280×720 (0.5625) does not. If nothing matches, null is
            // returned and the camera keeps its default size.
            if (Math.abs((float) s.height / s.width - mRecordRatio) < 0.01f && (best == null || s.width > best.width)) {
                best = s;
            }
        }
        return best;
    }

    public void record(OnRecordFinishListener listener) {
        mFinishListener = listener;
        try {
            File dir = new File(mRecordPath);
            dir.mkdirs();
            mRecordFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
            initCamera();
            if (mCamera == null) {
                return;
            }
            // The camera must be unlocked before MediaRecorder can use it; releaseCamera locks it
            // again.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Both sources must be set before setProfile, which also sets the output format and
            // encoders from the low-quality camcorder profile.
            mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mTimeCount = 0;
            // The first tick comes one second after recording starts.
            mHandler.postDelayed(mTimer, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during setup ends the recorder and deletes the partly written file,
            // while an opened camera stays open for preview.
            stopRecord();
            if (mRecordFile != null) {
                mRecordFile.delete();
                mRecordFile = null;
            }
        }
    }

    public void stop() {
        stopRecord();
        releaseCamera();
    }

    private void stopRecord() {
        mHandler.removeCallbacks(mTimer);
        if (mMediaRecorder != null) {
            try {
                // stop throws a RuntimeException when nothing valid was recorded. It is logged,
                // and the recorder is still reset and released.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                // lock() takes the camera back from MediaRecorder before release; failures are
                // only logged, so release still runs.
                mCamera.lock();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (isOpenRequested) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface, neither the preview nor recording can continue, so both are stopped
        // and the camera is freed.
        stop();
    }

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    public interface OnRecordProgressListener {
        void onProgressChanged(int maxTime, int currentTime);
    }
}
