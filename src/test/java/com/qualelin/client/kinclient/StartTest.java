/*
 * Drives a first launch: MainActivity shows the terms dialog, refuses to confirm until its
 * checkbox is ticked, stores the agreement flag once it is, and after the splash delay starts the
 * guide screen for a user who is not signed in.
 */
package com.qualelin.client.kinclient;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.login.GuideActivity;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForTheTermsThenLeadsASignedOutUserToTheGuide() {
        MainActivity main = start(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Confirming before ticking the box must only raise a toast and leave the stored agreement
        // unset.
        touch(dialog.findViewById(R.id.tv_confirm_ok));
        assertEquals("请先阅读并同意服务条款和隐私协议", toast());
        assertFalse(SharedPreferencesUtil.isAgreementPrivacy(main));

        touch(dialog.findViewById(R.id.cb_check));
        touch(dialog.findViewById(R.id.tv_confirm_ok));
        assertTrue(SharedPreferencesUtil.isAgreementPrivacy(main));

        // The splash waits 2 s, longer while the stand-in's ads count down.
        waitFor(() -> {
            // Each poll advances the main looper's clock by 500 ms before checking for a started
            // activity, so the splash delay passes in simulated time rather than real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent next = next(main);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
