package com.dorritix.hygj.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.util.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /** loginCourier goes through Volley to the stand-in; its answer comes back to the screen's callback. */
    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = startToLogin();
        logIn(login, registerCourier(), "wrong1234");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyCall() throws Exception {
        LoginActivity login = startToLogin();
        logIn(login, "", PASSWORD);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // Every login call opens the loading dialog first.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog));
    }
}
