package com.dorritix.hygj.function.scanPick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.camera.CodeScanner;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.function.main.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import app.deliver.DeliverState;
import app.express.api.ExpressApi;

public class ScanDeliveryActivityTest extends AppTest {
    private static final Random RANDOM = new Random();

    @Test
    public void twoParcelsGoIntoTwoCompartments() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = mainScreen();
        ScanDeliveryActivity scan = open(main, 10002L);
        String first = deliver(scan, waybill(), "13800001111");
        String second = deliver(scan, waybill(), "13800002222");
        assertNotEquals(first, second);
        click(scan, "Finish");
        MainActivity home = next(scan, MainActivity.class);
        waitFor(() -> "2".equals(text(home, R.id.tv_count3)));
    }

    /** The delivery screen of a cabinet, opened as the locker QR scan opens it, its camera reading waybills. */
    static ScanDeliveryActivity open(Activity from, long cabinetId) {
        DeliverCabinetInfo[] info = new DeliverCabinetInfo[1];
        ExpressApi.getInstance().getDeliverCabinetInfo(cabinetId, "", "", new ExpressApi.CabinetCallback() {
            public void onCabinet(DeliverCabinetInfo i) {
                info[0] = i;
            }

            public void onFailure(int code, String message) {
            }

            public void onError() {
            }

            public void onSpecialError(String msg) {
            }
        });
        waitFor(() -> info[0] != null);
        DeliverState.cabinetInfo = info[0];
        ScanDeliveryActivity.StartActivityModel(from, "ScanKDGActivity");
        ScanDeliveryActivity scan = next(from, ScanDeliveryActivity.class);
        SurfaceView surface = scan.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            cb.surfaceCreated(surface.getHolder());
        }
        scan.findViewById(R.id.tv_switch_mode).performClick();
        return scan;
    }

    /** Scans a waybill, types the phone and returns the compartment the parcel went into. */
    static String deliver(ScanDeliveryActivity scan, String mailNum, String phone) throws Exception {
        showToCamera(mailNum, () -> scan.findViewById(R.id.layout_scan_phone).getVisibility() == View.VISIBLE);
        click(scan, "Type phone");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_express_id)).setText(phone);
        input.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> scan.findViewById(R.id.layout_pack_info).getVisibility() == View.VISIBLE
                && text(scan, R.id.tv_pack_mail_num).endsWith(mailNum));
        assertEquals(phone, text(scan, R.id.tv_callee));
        confirmDialogs();
        return text(scan, R.id.tv_gekou_no);
    }

    /** Taps the confirming button of the notices the screen shows, as a courier does, until none is left. */
    static void confirmDialogs() {
        for (Dialog d; (d = ShadowDialog.getLatestDialog()) != null && d.isShowing(); ) {
            d.findViewById(R.id.btn_confirm).performClick();
            waitFor(() -> true);
        }
    }

    /** Holds a CODE_128 barcode of text in the scan frame of the camera until done. */
    static void showToCamera(String text, java.util.function.BooleanSupplier done) throws Exception {
        Point cam = CodeScanner.getInstance().getCameraResolution();
        Rect box = CodeScanner.getInstance().getFramingRectInPreview();
        BitMatrix bars = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, box.width() * 3 / 4, box.height() / 2);
        int left = box.centerX() - bars.getWidth() / 2, top = box.centerY() - bars.getHeight() / 2;
        byte[] nv21 = new byte[cam.x * cam.y * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < cam.y; y++) {
            for (int x = 0; x < cam.x; x++) {
                // the sensor's frame is the portrait preview turned by 90 degrees
                int px = cam.y - 1 - y - left, py = x - top;
                boolean bar = px >= 0 && py >= 0 && px < bars.getWidth() && py < bars.getHeight() && bars.get(px, py);
                nv21[y * cam.x + x] = (byte) (bar ? 16 : 235);
            }
        }
        Camera camera = ReflectionHelpers.getField(CodeScanner.getInstance(), "camera");
        waitFor(() -> {
            shadowOf(camera).invokePreviewCallback(nv21);
            return done.getAsBoolean();
        });
    }

    /** A waybill number of 11 digits, a length that only one company uses. */
    static String waybill() {
        return "8" + (1000000000L + (long) (RANDOM.nextDouble() * 8000000000L));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view of the screen that shows this text, a courier's moment after the last click. */
    static void click(Activity activity, String label) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
