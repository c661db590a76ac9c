/*
 * Scans a QR code from the back camera's preview and hands its text on. The camera opens only when
 * every gate is open: a surface exists, camera permission is granted and no result has been taken
 * yet. The permission callback, onResume and surfaceCreated each try to open it, so whichever of
 * them comes last succeeds. Frames come one at a time: each one-shot preview frame is decoded on a
 * background HandlerThread, and then the main thread either finishes with the text or asks for the
 * next frame. onPause, surfaceDestroyed and onDestroy all release the camera.
 */
package com.qualelin.client.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseNormalActivity;
import com.qualelin.client.kinclient.circle.ActivitiesSignActivity;
import com.qualelin.client.kinclient.utils.IntentUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionsUtil;
import com.juize.tools.views.ToastUtil;

/**
 * QR code scanner over the camera preview. The text goes back to the caller in KEY_SCAN_RESULT,
 * or with KEY_SCAN_AUTO_JUMP to the screen of KEY_SCAN_JUMP_TARGET (1: activity sign-in).
 */
public class CaptureActivity extends BaseNormalActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureActivity";

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * Set only by the permission callback in onCreate; until then openCamera returns at once.
     */
    private boolean mPermissionGranted;
    /**
     * Set by the first decoded text. It drops a second result from a frame still in flight and
     * keeps openCamera from reopening the camera while the screen closes.
     */
    private boolean mFinished;
    /**
     * One reader is shared by every frame. Only the decode thread uses it, and decode resets it
     * after each frame.
     */
    private final QRCodeReader mReader = new QRCodeReader();
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /**
     * Built with the activity, so it is bound to the main looper; decode results come back through
     * it to the thread that owns the camera and the views.
     */
    private final Handler mMainHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        tvActionTitle.setText("扫一扫");
        surfaceView.getHolder().addCallback(this);
        // The decode thread and its handler must exist before any preview frame arrives, because
        // onPreviewFrame posts to mDecodeHandler without checking it.
        mDecodeThread = new HandlerThread("decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());

        PermissionsUtil.getPermissions(this, new String[]{Manifest.permission.CAMERA}, 1003, true,
                new PermissionsUtil.PermissionsResultCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, boolean granted, String[] perms) {
                        if (granted) {
                            mPermissionGranted = true;
                            // openCamera still returns early if the surface is not created yet;
                            // surfaceCreated opens the camera later in that case.
                            openCamera();
                        } else {
                            ToastUtil.showToast(CaptureActivity.this, "没有相机权限");
                            // Without camera permission there is nothing to scan, so the screen
                            // closes.
                            finish();
                        }
                    }
                });
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the camera that onPause released. If the surface or the permission is not ready
        // yet, this does nothing.
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera whenever the screen leaves the foreground.
        closeCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder first keeps a later onResume from binding the camera to a destroyed
        // surface; the camera then waits for the next surfaceCreated.
        mHolder = null;
        closeCamera();
    }

    private void openCamera() {
        // Opens at most one camera. For example, onResume before the permission answer returns
        // here, and so does surfaceCreated after a result was taken.
        if (mCamera != null || mHolder == null || !mPermissionGranted || mFinished) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            mCamera = Camera.open();
            if (mCamera == null) {
                ToastUtil.showToast(this, "无法打开相机");
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous-picture focus is set only where the camera lists it; otherwise the camera
            // keeps its default focus mode.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // Turns only the on-screen preview by 90 degrees for a portrait screen; the frame
            // bytes keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            // A one-shot callback delivers a single frame and then clears itself. The next frame
            // is requested only after a failed decode, so at most one frame is ever being decoded.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a half-opened camera and leaves mCamera null, so a later onResume or
            // surfaceCreated can try again.
            closeCamera();
            ToastUtil.showToast(this, "无法打开相机");
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * With the default NV21 preview format, the Y (brightness) plane comes first: for a 1280×720
     * preview, the first 921,600 bytes. PlanarYUVLuminanceSource reads that plane.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When the frame held no code, a new frame is asked for only while the
                        // camera is still open. After onPause mCamera is null, and the next
                        // openCamera arms the callback itself.
                        if (text != null) {
                            onScanned(text);
                        } else if (mCamera != null) {
                            mCamera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    private String decode(byte[] data, int width, int height) {
        try {
            // Uses the whole frame (crop 0, 0, width, height) and does not mirror it.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            // HybridBinarizer turns brightness into black and white. When a frame holds no
            // readable code, decode throws, and the catch turns any such exception into null.
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            // no QR code in this frame
            return null;
        } finally {
            // Runs whether or not the decode succeeded, so no reader state carries over to the
            // next frame.
            mReader.reset();
        }
    }

    private void onScanned(String text) {
        // A result that arrives after the first one is ignored.
        if (mFinished) {
            return;
        }
        mFinished = true;
        LogUtil.e(TAG, "scan result: " + text);
        closeCamera();
        Intent intent = getIntent();
        // The sign-in screen opens only when both extras agree: auto-jump is true and the target
        // is 1. Auto-jump with target 2, or no auto-jump, sets RESULT_OK with the text for the
        // caller instead. The jump branch sets no result at all.
        if (intent.getBooleanExtra(IntentUtil.KEY_SCAN_AUTO_JUMP, false)
                && intent.getIntExtra(IntentUtil.KEY_SCAN_JUMP_TARGET, 0) == 1) {
            Intent sign = new Intent(this, ActivitiesSignActivity.class);
            sign.putExtra(IntentUtil.KEY_ACTIVITY_ID, text);
            startActivity(sign);
        } else {
            Intent result = new Intent();
            result.putExtra(IntentUtil.KEY_SCAN_RESULT, text);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeCamera();
        // Quitting the looper drops any decode work still queued.
        mDecodeThread.quit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to PermissionsUtil, which made the permission request in
        // onCreate.
        PermissionsUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
