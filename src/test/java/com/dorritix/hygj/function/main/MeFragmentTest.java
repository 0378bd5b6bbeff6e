package com.dorritix.hygj.function.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.function.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MeFragmentTest extends AppTest {

    @Test
    public void logoutReturnsToLoginWithTheMainScreenGone() throws Exception {
        MainActivity main = mainScreen();
        ((View) main.findViewById(R.id.ll_me).getParent()).performClick();
        main.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, next(main, LoginActivity.class).getIntent().getFlags() & clearTask);
    }
}
