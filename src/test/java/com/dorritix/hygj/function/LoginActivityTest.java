package com.dorritix.hygj.function;

import static org.junit.Assert.assertEquals;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.StandIns;

import org.junit.Test;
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
        long logged = StandIns.LOG.length();
        logIn(login, "", PASSWORD);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(logged, StandIns.LOG.length());
    }
}
