/*
 * Checks that the privacy link on the login screen opens the titled web screen and that its
 * WebView loads the privacy page with hideTitle=true appended.
 */
package com.dorritix.hygj.function.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.function.LoginActivity;

import org.junit.Test;

public class AndroidTitleWebActivityTest extends AppTest {

    @Test
    public void privacyPageLoadsTheGivenUrl() {
        LoginActivity login = startToLogin();
        login.findViewById(R.id.tv_privacy).performClick();
        AndroidTitleWebActivity web = next(login, AndroidTitleWebActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        // getLastLoadedUrl reads the Robolectric shadow's record of the last URL the WebView was
        // asked to load.
        assertEquals("https://web.example/TermsOfService/privacyTerms_hw.html?hideTitle=true", shadowOf(view).getLastLoadedUrl());
    }
}
