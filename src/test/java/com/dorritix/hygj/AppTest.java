package com.dorritix.hygj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.express.api.ExpressApi;
import app.storage.AppPrefs;

import com.dorritix.hygj.function.LoginActivity;
import com.dorritix.hygj.function.StartActivity;
import com.dorritix.hygj.function.main.HomeFragment;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.main.MeFragment;
import com.dorritix.hygj.camera.CodeScanner;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.RequestDeliverInfo;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.PrivacyDialog;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app against the stand-in server. Robolectric makes a new Application for each test, while the app
 * keeps the first one in AppPrefs (a device has one per process): each test points it at its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    public static final String PASSWORD = "pass1234";
    private static final Random RANDOM = new Random();

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** The screens opened with screen() are left as on a device: paused, stopped (camera, timers) and destroyed. */
    @After
    public void leaveScreens() {
        leave();
    }

    public static void leave() {
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            SCREENS.get(i).pause().stop().destroy();
        }
        SCREENS.clear();
    }

    @Before
    public void useThisApplication() throws Exception {
        StandIns.control("reset");
        ReflectionHelpers.setStaticField(AppPrefs.class, "app", RuntimeEnvironment.getApplication());
        ClickFilter.lastClickTimes.clear();
        ReflectionHelpers.setStaticField(PrivacyDialog.class, "instance", null);
        ReflectionHelpers.setStaticField(MeFragment.class, "instance", null);
        ReflectionHelpers.setStaticField(HomeFragment.class, "fragment", null);
        // The camera singleton, made for the scan screen of its time.
        ReflectionHelpers.setStaticField(CodeScanner.class, "instance", null);
        // The last toasts, whose repeats ToastUtil holds back for a second of wall-clock time
        ReflectionHelpers.setStaticField(ToastUtil.class, "centerToast", null);
        ReflectionHelpers.setStaticField(ToastUtil.class, "bottomToast", null);
        // The loading dialog left showing by a test that failed on a screen of its own
        ReflectionHelpers.setStaticField(LoadingDialogManager.class, "dialog", null);
        // The api's in-flight markers, whose answers an earlier test ended before it took
        for (String inFlight : new String[]{"isSyncing", "busy", "cancelPending", "fetchingCourierInfo"}) {
            ReflectionHelpers.setField(ExpressApi.getInstance(), inFlight, false);
        }
    }

    /** Starts the app as on its first run and consents: the login screen. */
    public static LoginActivity startToLogin() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return next(start, LoginActivity.class);
    }

    /** A courier that the stand-in knows, registered through the app's api (access points fetched). */
    public static String registerCourier() throws Exception {
        String phone = "139" + (10000000 + RANDOM.nextInt(89999999));
        ExpressApi api = ExpressApi.getInstance();
        boolean[] done = new boolean[1];
        api.applyAuthCodeWithType0(phone, new ExpressApi.AuthCodeCallback() {
            @Override
            public void onCode(int retryIntervalSeconds) {
                done[0] = true;
            }

            @Override
            public void onError() {
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
        waitFor(() -> done[0]);
        done[0] = false;
        api.checkAuthCode(phone, StandIns.smsCode(phone), succeeded(done));
        waitFor(() -> done[0]);
        done[0] = false;
        api.registerCourier(phone, PASSWORD, "Courier " + phone.substring(7), phone, 101, succeeded(done));
        waitFor(() -> done[0]);
        return phone;
    }

    /** Types the account on the login screen and logs in. */
    public static void logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.checkAgreement(null);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** A new courier, logged in from the app's start: the main screen. */
    public static MainActivity mainScreen() throws Exception {
        LoginActivity login = startToLogin();
        logIn(login, registerCourier(), PASSWORD);
        return next(login, MainActivity.class);
    }

    /** A new courier whose account the stand-in's control (given his phone) sets before he logs in: the main screen. */
    public static MainActivity mainScreen(String control, String... keyValues) throws Exception {
        LoginActivity login = startToLogin();
        String phone = registerCourier();
        String[] all = Arrays.copyOf(keyValues, keyValues.length + 2);
        all[keyValues.length] = "phone";
        all[keyValues.length + 1] = phone;
        StandIns.control(control, all);
        logIn(login, phone, PASSWORD);
        return next(login, MainActivity.class);
    }

    public static ExpressApi.ActionCallback succeeded(boolean[] done) {
        return new ExpressApi.ActionCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                fail(errMsg);
            }

            @Override
            public void onNetworkError() {
                fail("network");
            }
        };
    }

    /** Lets the main looper and the app's worker threads run until done holds (30 s at most, for a loaded machine). */
    public static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    /** The screen that from started last, opened as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return started(from, screen).get();
    }

    /** The screen that a courier's tap on the entry of from opens. */
    public static <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        tap(from.findViewById(entry));
        return next(from, screen);
    }

    /** The screen that from started, opened as Android opens it (next), and left as a device leaves it. */
    public static <T extends Activity> T screen(Activity from, Class<T> type) {
        ActivityController<T> controller = started(from, type);
        SCREENS.add(controller);
        return controller.get();
    }

    /** The screen that from started last, set up as Android sets it up; the caller leaves it. */
    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    /** The finished screen from hands its result back to the screen that started it, as Android passes it. */
    public static void back(Activity to, Activity from) {
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitFor(() -> true);
    }

    /**
     * Taps the view, or the parent that takes its taps, as a courier would: after the screen's next frame (what came
     * in handled, what changed laid out) and not within the 2 s in which the app's ClickFilter drops a tap.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        View taker = taker(view);
        assertNotNull(taker);
        ClickFilter.lastClickTimes.clear();
        taker.performClick();
    }

    /** Taps the shown view under root with exactly this text (or the parent that takes its taps); what it posted runs. */
    public static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown() || !text.equals(((TextView) v).getText().toString()) || taker(v) == null);
        assertFalse("no " + text, found.isEmpty());
        tap(found.get(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View taker(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps the entry showing this text and types text into the input dialog it opens, then confirms. */
    public static void type(Activity screen, String entry, String text) {
        tap(screen, entry);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_express_id)).setText(text);
        input.findViewById(R.id.btn_confirm).performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Pulls the pull-to-load layout up (load more; its list at its end) or down (refresh), as a finger would. */
    public static void pull(View layout, boolean up) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, up ? 100 : 500, 0));
    }

    /** A parcel of company 101 put into the cabinet through the app's api as the delivery screen puts it: cabinet info, then the parcel. */
    public static ExpressPackInfo deliver(long cabinet, String mailNum, String callee) {
        Object[] got = new Object[2];
        ExpressApi.getInstance().getDeliverCabinetInfo(cabinet, "", "", answer(ExpressApi.CabinetCallback.class, got));
        waitFor(() -> got[0] != null);
        assertEquals("onCabinet", got[0]);
        RequestDeliverInfo info = new RequestDeliverInfo();
        info.setMailNum(mailNum);
        info.setMailNumSource("1");
        info.setCallee(callee);
        info.setCompanyId(101);
        info.setCalleeType("0");
        info.setStartGroupNos("");
        info.setEndGroupNos("");
        got[0] = null;
        ExpressApi.getInstance().deliverExpressPack(String.valueOf(cabinet), info, answer(ExpressApi.DeliverExpressCallback.class, got));
        waitFor(() -> got[0] != null);
        assertEquals("onDeliverSuccess", got[0]);
        return (ExpressPackInfo) got[1];
    }

    /** A callback of the api that notes the first of its methods called and that one's first argument (onArray always comes first). */
    public static <T> T answer(Class<T> type, Object[] got) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (got[0] == null && !m.getDeclaringClass().equals(Object.class) && !m.getName().equals("onArray")) {
                got[1] = args == null ? null : args[0];
                got[0] = m.getName();
            }
            return null;
        }));
    }

    /** Lays a list out (as a screen frame would, its animations over) and counts its rows. */
    public static int rowCount(RecyclerView list) {
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            if (list.getItemAnimator() != null) {
                list.getItemAnimator().endAnimations();
            }
        }
        return list.getChildCount();
    }

    public static View rowAt(RecyclerView list, int i) {
        rowCount(list);
        return list.getChildAt(i);
    }
}
