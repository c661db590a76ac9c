/*
 * Records microphone audio to an AMR file named after the start time in milliseconds, and reports
 * progress through a listener. startRecord sets up and starts a MediaRecorder. A main-looper
 * Handler then re-runs updateMicStatus every 100 ms to report loudness and elapsed time, until
 * releaseRecorder removes it. stopRecord keeps the file and reports its path, while cancelRecord
 * deletes it. Both of them, like a failed start, release the recorder, so the next startRecord
 * begins fresh.
 */
package com.qualelin.client.kinclient.chat.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 录音（MediaRecorder，AMR格式），录音中每100毫秒回调一次分贝
 */
public class AudioRecoderUtils {
    private static final int SPACE = 100;

    private String mFolderPath;
    private String mFilePath;
    private MediaRecorder mMediaRecorder;
    private long mStartTime;
    private OnAudioStatusUpdateListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateStatus = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };

    public AudioRecoderUtils(String folderPath) {
        mFolderPath = folderPath;
        new File(folderPath).mkdirs();
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        mListener = listener;
    }

    public void startRecord(Context context) {
        // Drops any recorder and polling left from an earlier call before a new recorder is built.
        releaseRecorder();
        try {
            new File(mFolderPath).mkdirs();
            // The folder path is joined directly to the file name, so it must end with a
            // separator; a folder ending in "voice/" gives "voice/<millis>.amr".
            mFilePath = mFolderPath + System.currentTimeMillis() + ".amr";
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(mFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mStartTime = System.currentTimeMillis();
            updateMicStatus();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            deleteFile();
            if (mListener != null) {
                mListener.onError();
            }
        }
    }

    public long stopRecord() {
        if (mMediaRecorder == null) {
            return 0L;
        }
        // Duration is measured in milliseconds from the moment start() returned.
        long time = System.currentTimeMillis() - mStartTime;
        boolean ok = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example after a very short press. In that case the file is deleted, onError is
            // reported and 0 is returned.
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        if (!ok) {
            deleteFile();
            if (mListener != null) {
                mListener.onError();
            }
            return 0L;
        }
        if (mListener != null) {
            mListener.onStop(time, mFilePath);
        }
        return time;
    }

    public void cancelRecord() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            releaseRecorder();
        }
        deleteFile();
    }

    private void releaseRecorder() {
        // Removing the pending poll first keeps updateMicStatus from being rescheduled after the
        // recorder is gone.
        mHandler.removeCallbacks(mUpdateStatus);
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void deleteFile() {
        if (mFilePath != null) {
            new File(mFilePath).delete();
            mFilePath = null;
        }
    }

    private void updateMicStatus() {
        if (mMediaRecorder == null) {
            return;
        }
        double ratio = (double) mMediaRecorder.getMaxAmplitude();
        // getMaxAmplitude returns the peak since the previous call, so each poll covers about the
        // last 100 ms. A peak of 1000 gives 20·log10(1000) = 60, and a peak of 1 or less reports
        // 0.
        double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
        if (mListener != null) {
            mListener.onUpdate(db, System.currentTimeMillis() - mStartTime);
        }
        mHandler.postDelayed(mUpdateStatus, SPACE);
    }

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db, long time);

        void onStop(long time, String filePath);

        void onError();
    }
}
