package com.dorritix.hygj.function.queryPack;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.express.api.ExpressApi;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.RequestDeliverInfo;
import com.dorritix.hygj.util.ClickFilter;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/** Parcels delivered through the app's api, and what a courier does on the query screens. */
public abstract class ParcelTest extends AppTest {
    static final Random RANDOM = new Random();
    /** The stand-in's cabinet these tests deliver into (stubs/server State). */
    static final long CABINET = 10004L;

    public static String digits(String head, int n) {
        StringBuilder b = new StringBuilder(head);
        while (b.length() < n) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    /** The screen that the Home entry a courier clicks on the main screen opens. */
    static <T extends Activity> T open(Activity main, int entry, Class<T> screen) {
        main.findViewById(entry).performClick();
        return next(main, screen);
    }

    /** Delivers a parcel of company 101 into CABINET as the delivery screen does: cabinet info, then the parcel. */
    public static ExpressPackInfo deliver(String callee) {
        Object[] got = new Object[1];
        ExpressApi.getInstance().getDeliverCabinetInfo(CABINET, "", "", answer(ExpressApi.CabinetCallback.class, got));
        waitFor(() -> got[0] != null);
        RequestDeliverInfo info = new RequestDeliverInfo();
        info.setMailNum(digits("7", 13));
        info.setMailNumSource("1");
        info.setCallee(callee);
        info.setCompanyId(101);
        info.setCalleeType("0");
        info.setStartGroupNos("");
        info.setEndGroupNos("");
        got[0] = null;
        ExpressApi.getInstance().deliverExpressPack(String.valueOf(CABINET), info,
                answer(ExpressApi.DeliverExpressCallback.class, got));
        waitFor(() -> got[0] != null);
        return (ExpressPackInfo) got[0];
    }

    /** A callback that hands the first argument of onCabinet/onDeliverSuccess to got and fails on any other answer. */
    static <T> T answer(Class<T> type, Object[] got) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getName().equals("onCabinet") || m.getName().equals("onDeliverSuccess")) {
                got[0] = args[0];
            } else if (!m.getName().equals("onArray")) {
                fail(m.getName() + Arrays.toString(args));
            }
            return null;
        }));
    }

    /** What a locker or the SMS service reports to the stand-in about a parcel (pickup, notify, age: StandInServer). */
    static void report(String action, String mailNum, String... pairs) throws Exception {
        StringBuilder json = new StringBuilder("{\"mailNum\":\"" + mailNum + '"');
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(",\"").append(pairs[i]).append("\":\"").append(pairs[i + 1]).append('"');
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:" + StandIns.PORT + "/standin/" + action)
                .openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.append('}').toString().getBytes(StandardCharsets.UTF_8));
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(reply, reply.contains("\"retCode\":0"));
    }

    /** Types word into the parcel query and clicks 查询: the list of what the query finds. */
    static RecyclerView search(QueryPackActivity query, String word) {
        ((EditText) query.findViewById(R.id.mail_num_input)).setText(word);
        tap(query, "查询");
        return query.findViewById(R.id.pack_recycler_view);
    }

    /** Clicks the view showing text, as a courier taps it. */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                while (!v.isClickable()) {
                    v = (View) v.getParent();
                }
                ClickFilter.lastClickTimes.clear();
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no " + text);
    }

    static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** The row at position, laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls to the list's end and pulls up, as a courier asks for the next page. */
    static void pullUp(View layout, RecyclerView list) {
        row(list, list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 50, 0));
    }
}
