/*
 * Keeps one SoundPool on the notification stream with the push sound loaded. init loads the sound
 * only on its first call, and playPushSound does nothing before init has run.
 */
package com.qualelin.push;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.gzzt.client.R;

/**
 * Plays the push sound; init loads it once at app start.
 */
public class SoundUtils {

    private static final SoundUtils INSTANCE = new SoundUtils();

    private SoundPool mSoundPool;
    private int mPushSoundId;

    public static SoundUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (mSoundPool == null) {
            mSoundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 0);
            mPushSoundId = mSoundPool.load(context.getApplicationContext(), R.raw.push_sound, 1);
        }
    }

    public void playPushSound() {
        // SoundPool never returns 0 as a valid sound id, so this also covers a failed load.
        if (mSoundPool != null && mPushSoundId != 0) {
            // Plays at full left and right volume, priority 1, with no loop and normal speed.
            mSoundPool.play(mPushSoundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
