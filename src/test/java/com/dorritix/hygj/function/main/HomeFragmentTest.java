/*
 * Checks Home's four counts against parcels delivered on the server side, and checks the app's
 * upgrade path from the About screen. answered collects request urls from the shared request queue
 * from the moment it is called, so each caller calls it before the screen that makes the request.
 * download taps the upgrade dialog and waits until one more MD5 check is logged under tag hygj,
 * then returns the activity intent started, or null. The upgrade test sets the server's version
 * code back in finally.
 */
package com.dorritix.hygj.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.function.me.AboutActivity;
import com.dorritix.hygj.util.view.UpdateDialog;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.deliver.FilePaths;
import app.express.api.ExpressApi;
import app.storage.AppPrefs;
import sun.misc.Unsafe;

public class HomeFragmentTest extends AppTest {

    @Test
    public void countsComeFromTheParcelsTheServerHolds() throws Exception {
        // The listener goes on before Home opens, so the dataHomepage request is not missed.
        List<String> answered = answered();
        MainActivity main = mainScreen();
        waitFor(() -> answered.stream().anyMatch(url -> url.endsWith("dataHomepage")));
        // A new courier holds no parcels, so all four counts are 0.
        assertEquals("0 0 0 0", counts(main));
        // Mail numbers are 73, then the account phone, then 1 to 4, e.g. 7313800000001 followed by
        // 1 for the first.
        String mailNum = "73" + AppPrefs.getAccountPhone();
        for (int i = 1; i <= 4; i++) {
            deliver(10001L, mailNum + i, "13800000001");
        }
        // From the four delivered: parcel 1 aged 49 hours is the one retained, leaving 3 delivered
        // today; parcels 2 and 3 get notice result 2, giving 2 failed notices; all 4 wait for
        // pickup.
        StandIns.control("age", "mailNum", mailNum + "1", "hours", "49");
        StandIns.control("notify", "mailNum", mailNum + "2", "result", "2");
        StandIns.control("notify", "mailNum", mailNum + "3", "result", "2");
        pull(main.findViewById(R.id.ptrl), false);
        // retained, waiting for pickup, delivered today, notice failed
        waitFor(() -> "1 4 3 2".equals(counts(main)));
    }

    @Test
    public void newerVersionIsInstalledOnlyWhenItsDownloadMatchesTheMd5() throws Exception {
        // The first offer comes with an md5 argument, and the download after it must start
        // nothing.
        StandIns.control("newVersion", "code", "3093001", "md5", "00000000000000000000000000000000");
        try {
            // FilePaths keeps (final) the directory of the JVM's first Application; a device has one per process.
            Field apkDir = FilePaths.class.getDeclaredField("apkDir");
            // Unsafe writes the field directly because plain reflection cannot set a static final
            // field; the new directory sits under this test's application.
            Unsafe unsafe = ReflectionHelpers.getStaticField(Unsafe.class, "theUnsafe");
            unsafe.putObject(unsafe.staticFieldBase(apkDir), unsafe.staticFieldOffset(apkDir),
                    RuntimeEnvironment.getApplication().getExternalFilesDir("") + "/zng_apk/");
            MainActivity main = mainScreen();
            // Robolectric runs no service that the app binds: bind FileDownloader's own service, as Android would.
            FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(service, service.getClass()), service.onBind(new Intent()));
            assertNull(download());
            // The same version is offered again without an md5 argument, and this download ends in
            // an install intent.
            StandIns.control("newVersion", "code", "3093001");
            tap(me(main).findViewById(R.id.ll_about));
            AboutActivity about = next(main, AboutActivity.class);
            // iv_new shows once the About screen has seen the newer version.
            waitFor(() -> about.findViewById(R.id.iv_new).getVisibility() == View.VISIBLE);
            tap(about.findViewById(R.id.ll_version_check));
            Intent install = download();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Back to 3092801, below the 3093001 offered, whatever the outcome.
            StandIns.control("newVersion", "code", "3092801");
        }
    }

    /** Upgrades from the upgrade dialog shown: what the app started once the download was checked. */
    private static Intent download() {
        // Checks are counted before the tap, so the wait is for this download's check and not an
        // earlier one.
        int checks = md5Checks();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));   // it hands its callbacks over every 10 ms
            return md5Checks() > checks;
        });
        // null when nothing was started, as after the first download.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int md5Checks() {
        return (int) ShadowLog.getLogsForTag("hygj").stream().filter(log -> log.msg.startsWith("toDownApk MD5")).count();
    }

    private static String counts(MainActivity main) {
        StringBuilder counts = new StringBuilder();
        for (int id : new int[]{R.id.tv_count1, R.id.tv_count2, R.id.tv_count3, R.id.tv_count4}) {
            // The counts are joined by single spaces, e.g. "1 4 3 2".
            counts.append(counts.length() > 0 ? " " : "").append(text(main, id));
        }
        return counts.toString();
    }

    /** The urls of the app's requests that are answered and handled from now on. */
    public static List<String> answered() {
        List<String> urls = new ArrayList<>();
        // The list fills from the queue's finished callbacks, so it holds only requests that
        // finish after this call.
        ExpressApi.getInstance().getRequestQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        return urls;
    }

    /** The main screen's Me tab, shown, the profile it asks for on showing answered. */
    public static View me(MainActivity main) {
        List<String> answered = answered();
        tap(main.findViewById(R.id.ll_me));
        // Waits for the profile request before taking the fragment's view from
        // MeFragment.getInstance().
        waitFor(() -> answered.stream().anyMatch(url -> url.endsWith("getPCouriersBasicsInfo")));
        return MeFragment.getInstance().getView();
    }
}
