/*
 * Drives the Me tab of the main screen under Robolectric. The first test logs out through a
 * confirm dialog and checks that the login screen starts with flags that drop the old task. The
 * second waits until the profile request is answered, then checks the name, phone and refresh
 * notice on the tab. Both tests start from AppTest's mainScreen and use HomeFragmentTest's
 * answered list and me helper.
 */
package com.dorritix.hygj.function.main;

import static com.dorritix.hygj.function.main.HomeFragmentTest.answered;
import static com.dorritix.hygj.function.main.HomeFragmentTest.me;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.function.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.storage.AppPrefs;

public class MeFragmentTest extends AppTest {

    @Test
    public void logoutReturnsToLoginWithTheMainScreenGone() throws Exception {
        MainActivity main = mainScreen();
        ((View) main.findViewById(R.id.ll_me).getParent()).performClick();
        main.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Masking with both flags and comparing the result to both checks that each flag is set,
        // whatever else the intent carries. Without CLEAR_TASK the main screen would stay in the
        // task under the login screen.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, next(main, LoginActivity.class).getIntent().getFlags() & clearTask);
    }

    @Test
    public void meShowsTheProfileTheServerHolds() throws Exception {
        // The list is taken before the screen opens, so it can record the profile request the Me
        // tab sends.
        List<String> answered = answered();
        View me = me(mainScreen());
        waitFor(() -> answered.stream().anyMatch(url -> url.endsWith("getPCouriersBasicsInfo")));
        String phone = AppPrefs.getAccountPhone();
        // The expected name is Courier followed by the phone from index 7 on. For an 11-digit
        // phone such as 13800001234 that is the last four digits, giving "Courier 1234".
        assertEquals("Courier " + phone.substring(7), ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(phone, ((TextView) me.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_refresh_success).getVisibility());
    }
}
