/*
 * Tests editing the courier's account info from the Me tab. A saved name comes back as RESULT_OK,
 * shows on the tab, survives a server refresh and fills the edit screen when it reopens. A save
 * still succeeds after the app has logged in again by itself, and an empty name is refused with a
 * toast and no update request. The save helper opens MeInfoActivity, fills the name and a fixed
 * phone, and taps the save button by its label.
 */
package com.dorritix.hygj.function.me;

import static com.dorritix.hygj.function.main.HomeFragmentTest.answered;
import static com.dorritix.hygj.function.main.HomeFragmentTest.me;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.util.HashUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.storage.AppPrefs;

public class MeInfoActivityTest extends AppTest {

    @Test
    public void editedInfoIsSavedAndShownAgain() throws Exception {
        MainActivity main = mainScreen();
        View me = me(main);
        MeInfoActivity info = save(main, me, "Li Lei");
        waitFor(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Hands the finished screen's result to the main screen by hand; that delivery is what
        // updates the name on the Me tab.
        shadowOf(main).receiveResult(info.getIntent(), Activity.RESULT_OK, null);
        assertEquals("Li Lei", name(me));
        List<String> answered = answered();
        // Refreshing fetches the profile again. The name must still read Li Lei, which shows the
        // server kept the saved value and not only the tab's local copy.
        tap(me.findViewById(R.id.btn_refresh));
        waitFor(() -> answered.stream().anyMatch(url -> url.endsWith("getPCouriersBasicsInfo")));
        assertEquals("Li Lei", name(me));
        MeInfoActivity again = open(main, R.id.ll_me_info, MeInfoActivity.class);
        assertEquals("Li Lei", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        // The phone field reopens with the 13700000000 typed by save.
        assertEquals("13700000000", ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void savesAfterTheAppLoggedInAgainByItself() throws Exception {
        MainActivity main = mainScreen();
        View me = me(main);
        // A login on another device ends the app's session: the Me tab's refresh logs in again by itself.
        StandIns.api("kdg.usermanager/pcourierLogin", "{\"phoneNum\":\"" + AppPrefs.getAccountPhone()
                + "\",\"password\":\"" + HashUtil.hash(PASSWORD) + "\",\"subAccount\":\"\"}", "", "");
        List<String> answered = answered();
        tap(me.findViewById(R.id.btn_refresh));
        // Waiting for the login request shows the refresh took the re-login path before the save
        // is tried.
        waitFor(() -> answered.stream().anyMatch(url -> url.endsWith("pcourierLogin")));
        // Saves the name already shown, so this test checks only that saving works on the new
        // session, not a change of value.
        MeInfoActivity info = save(main, me, name(me));
        waitFor(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void emptyNameIsRefusedBeforeAnyCall() throws Exception {
        MainActivity main = mainScreen();
        List<String> answered = answered();
        MeInfoActivity info = save(main, me(main), "");
        // Checked straight after the tap with no waiting: the toast appears, the screen stays open
        // and no update request is recorded.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        assertFalse(answered.stream().anyMatch(url -> url.endsWith("updatePCouriersBasicsInfo")));
    }

    /** Opens the account info, types the name and a new phone, and saves. */
    private static MeInfoActivity save(MainActivity main, View me, String name) {
        MeInfoActivity info = open(main, R.id.ll_me_info, MeInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_name)).setText(name);
        ((EditText) info.findViewById(R.id.et_phone)).setText("13700000000");
        // The save button is found by its label text rather than by an id.
        tap(info, "保存");
        return info;
    }

    private static String name(View me) {
        return ((TextView) me.findViewById(R.id.tv_name)).getText().toString();
    }
}
