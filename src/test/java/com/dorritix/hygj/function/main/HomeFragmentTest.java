package com.dorritix.hygj.function.main;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.RequestDeliverInfo;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.express.api.ExpressApi;

public class HomeFragmentTest extends AppTest {

    @Test
    public void countsComeFromTheParcelsTheServerHolds() throws Exception {
        List<String> answered = answered();
        MainActivity main = mainScreen();
        waitFor(() -> answered.stream().anyMatch(url -> url.endsWith("dataHomepage")));
        assertEquals("0", count(main, R.id.tv_count2));
        assertEquals("0", count(main, R.id.tv_count3));
        deliver("7312345678901", 101);
        deliver("7312345678902", 101);
        pull(main.findViewById(R.id.ptrl), false);
        waitFor(() -> "2".equals(count(main, R.id.tv_count2)));
        assertEquals("2", count(main, R.id.tv_count3));
        assertEquals("0", count(main, R.id.tv_count1));
        assertEquals("0", count(main, R.id.tv_count4));
    }

    private static String count(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A parcel put into locker 10001 through the app's api. */
    static void deliver(String mailNum, int companyId) {
        RequestDeliverInfo info = new RequestDeliverInfo();
        info.setMailNum(mailNum);
        info.setCompanyId(companyId);
        info.setCallee("13800000001");
        info.setGekouType("S");
        boolean[] done = new boolean[1];
        ExpressApi.getInstance().deliverExpressPack("10001", info, (ExpressApi.DeliverExpressCallback) Proxy.newProxyInstance(
                AppTest.class.getClassLoader(), new Class[]{ExpressApi.DeliverExpressCallback.class}, (p, m, a) -> {
                    done[0] |= m.getName().equals("onDeliverSuccess");
                    return null;
                }));
        waitFor(() -> done[0]);
    }

    /** The urls of the app's requests that are answered and handled from now on. */
    public static List<String> answered() {
        List<String> urls = new ArrayList<>();
        ExpressApi.getInstance().getRequestQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        return urls;
    }

    /** Pulls the view down (refresh) or up (load more) as a finger would. */
    public static void pull(View view, boolean up) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, up ? 20 : 380, 0));
    }
}
