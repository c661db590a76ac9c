/*
 * Plays one audio file at a time through a single shared static MediaPlayer. The player is created
 * lazily, reset for each new file, and discarded only by release.
 */
package com.qualelin.client.kinclient.chat.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音播放
 */
public class MediaManager {
    private static MediaPlayer mPlayer;

    public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false after the reset makes MediaPlayer call the completion
                    // listener, so callers also see playback end when an error occurs.
                    mp.reset();
                    return false;
                }
            });
        } else {
            // Reset returns the reused player to its idle state, which setDataSource requires.
            mPlayer.reset();
        }
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnCompletionListener(listener);
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // A setup failure is also reported as completion, so callers can clear their
                // playing state.
                listener.onCompletion(mPlayer);
            }
        }
    }

    public static void stop() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
