/*
 * Checks that each web entry in the app opens the web screen with the expected address, and that a
 * page can close that screen through its JavaScript bridge. opened taps an entry, takes the web
 * screen it starts and returns the last URL its WebView loaded, so each assertion pairs one entry
 * with one address. Entries on the home page, the me page and the about screen are covered; the
 * bills page gets the account's user id and token appended.
 */
package com.dorritix.hygj.function.web;

import static com.dorritix.hygj.function.main.HomeFragmentTest.me;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.function.main.HomeFragment;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.me.AboutActivity;

import org.junit.Test;

import app.storage.AppPrefs;

public class WebActivityTest extends AppTest {

    @Test
    public void eachWebEntryOpensItsUrl() throws Exception {
        MainActivity main = mainScreen();
        // Pages served by StandIns on its port; guide, bills, agreement and privacy all hang off
        // this prefix.
        String page = "https://127.0.0.1:" + StandIns.PORT + "/standin/page/";
        assertEquals(page + "guide", opened(main, HomeFragment.getInstance().getView().findViewById(R.id.tv_guide)));
        View me = me(main);
        assertEquals(page + "bills?userId=" + AppPrefs.getAccountUserId() + "&token=" + AppPrefs.getToken(),
                opened(main, me.findViewById(R.id.tv_bills)));
        assertEquals(page + "guide", opened(main, me.findViewById(R.id.tv_guide)));
        // The about screen is reached from the me page and opened like any other activity.
        tap(me.findViewById(R.id.ll_about));
        AboutActivity about = next(main, AboutActivity.class);
        ViewGroup entries = about.findViewById(R.id.linearLayout15);
        // In the child order of the about screen's entry list: two StandIns pages, then two fixed
        // documents.
        String[] urls = {page + "agreement", page + "privacy", "https://docs.example/setting/thirdPartySharedList.html",
                "https://docs.example/setting/personInfoCollectionChecklist.html"};
        for (int i = 0; i < urls.length; i++) {
            assertEquals(urls[i], opened(about, entries.getChildAt(i)));
        }
    }

    @Test
    public void closesWhenItsPageAsksTo() throws Exception {
        MainActivity main = mainScreen();
        tap(HomeFragment.getInstance().getView().findViewById(R.id.tv_guide));
        WebActivity web = next(main, WebActivity.class);
        // The bridge is looked up by its registered name and called by reflection, as the test
        // holds it only as Object.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("LDJSBridge");
        // Calls closeCurTab with empty JSON arguments and a callback name; the screen is then
        // expected to finish.
        bridge.getClass().getMethod("call", String.class, String.class, String.class).invoke(bridge, "closeCurTab", "{}", "done");
        waitFor(web::isFinishing);
    }

    /** Taps the entry: the url that the web page it opened loads. */
    private static String opened(Activity from, View entry) {
        tap(entry);
        WebActivity web = next(from, WebActivity.class);
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
