package com.dorritix.hygj.function.main;

import static com.dorritix.hygj.function.main.HomeFragmentTest.answered;
import static com.dorritix.hygj.function.main.HomeFragmentTest.me;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;

import org.junit.Test;

import java.util.List;

import app.storage.AppPrefs;

public class MeFragmentTest extends AppTest {

    @Test
    public void meShowsTheProfileTheServerHolds() throws Exception {
        List<String> answered = answered();
        View me = me(mainScreen());
        waitFor(() -> answered.stream().anyMatch(url -> url.endsWith("getPCouriersBasicsInfo")));
        String phone = AppPrefs.getAccountPhone();
        assertEquals("Courier " + phone.substring(7), text(me, R.id.tv_name));
        assertEquals(phone, text(me, R.id.tv_phone));
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_refresh_success).getVisibility());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
