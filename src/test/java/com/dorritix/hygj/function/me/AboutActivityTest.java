/*
 * Checks that withdrawing privacy consent from the About screen, reached from the Me tab, ends the
 * session. After confirming, the main screen is finishing, the stored token is empty and the tip
 * flag is cleared. The start screen then opens and shows the privacy dialog again.
 */
package com.dorritix.hygj.function.me;

import static com.dorritix.hygj.function.main.HomeFragmentTest.me;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.function.StartActivity;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.util.view.PrivacyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.storage.AppPrefs;

public class AboutActivityTest extends AppTest {

    @Test
    public void withdrawingConsentReturnsToThePrivacyDialog() throws Exception {
        MainActivity main = mainScreen();
        tap(me(main).findViewById(R.id.ll_about));
        AboutActivity about = next(main, AboutActivity.class);
        // The consent entry is taken by position as the first child of linearLayout21, so
        // reordering that layout changes which entry gets tapped.
        tap(((ViewGroup) about.findViewById(R.id.linearLayout21)).getChildAt(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(main.isFinishing());
        assertEquals("", AppPrefs.getToken());
        assertFalse(AppPrefs.isShowTip());
        next(about, StartActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
