/*
 * Drives the start screen under Robolectric. On a first start it shows a consent dialog, and
 * accepting it moves on to login. Refusing it finishes the screen, and the next start asks again
 * from a dialog of its own. Once mainScreen() has been reached, a later start goes straight to the
 * main screen.
 */
package com.dorritix.hygj.function;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartActivityTest extends AppTest {

    @Test
    public void firstStartAsksConsentThenShowsLogin() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // setup() has already run the screen through its start, so the consent dialog is the
        // latest dialog and must be showing.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_ok).performClick();
        next(start, LoginActivity.class);
    }

    @Test
    public void refusedConsentIsAskedAgainByTheNextStart() {
        ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(first.get().isFinishing());
        // The refused screen is torn down before the second start, so the checks after it concern
        // only the new screen.
        first.pause().stop().destroy();
        ActivityController<StartActivity> again = Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog (and its links) belong to the screen of this start, not to the finished one.
        assertSame(again.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        again.pause().stop().destroy();
    }

    @Test
    public void nextStartLogsInBySavedAccount() throws Exception {
        // The courier gets to the home screen first, so the start screen built next has a saved
        // account to log in by.
        mainScreen();
        next(Robolectric.buildActivity(StartActivity.class).setup().get(), MainActivity.class);
    }
}
