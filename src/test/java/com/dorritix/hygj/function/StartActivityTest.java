package com.dorritix.hygj.function;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartActivityTest extends AppTest {

    @Test
    public void firstStartAsksConsentThenShowsLogin() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_ok).performClick();
        next(start, LoginActivity.class);
    }

    @Test
    public void nextStartLogsInBySavedAccount() throws Exception {
        mainScreen();
        next(Robolectric.buildActivity(StartActivity.class).setup().get(), MainActivity.class);
    }
}
