/*
 * Drives the locker-scanning flow from the main screen through a simulated camera and checks where
 * each scanned cabinet leads. scanLocker grants the camera permission, opens the scanner, raises
 * its preview surface and shows a QR frame naming the cabinet, with an end condition built from
 * the scanner finishing or the caller's own check. One test reaches the delivery screen for a
 * known cabinet, one first meets and confirms the overtime notice, and one reads the error shown
 * for an unknown cabinet.
 */
package com.dorritix.hygj.function.scanPick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.CameraFeed;
import com.dorritix.hygj.R;
import com.dorritix.hygj.ShadowYuvImage;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.function.main.MainActivity;
import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.deliver.DeliverState;
import app.storage.AppPrefs;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowYuvImage.class)
public class ScanKDGActivityTest extends AppTest {

    /** From the main screen's scan button, the camera sees the locker's QR code. */
    static ScanKDGActivity scanLocker(MainActivity main, long cabinetId, BooleanSupplier done) throws Exception {
        // Granted before the scan button is tapped, so the scanner opens with camera access
        // already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(main, "扫码");
        ScanKDGActivity scan = screen(main, ScanKDGActivity.class);
        CameraFeed.surfaceUp(scan.binding.previewSurface);
        // The cabinet id rides in the QR text's query string, so cabinet 10001 gives
        // cabinetId=10001 followed by the codeType parameter.
        String qr = "https://127.0.0.1/d?cabinetId=" + cabinetId + "&codeType=delive_qrcode_url";
        CameraFeed.show(CameraFeed.code(BarcodeFormat.QR_CODE, qr, 200, 200), 240, 353,
                () -> scan.isFinishing() || done.getAsBoolean());
        return scan;
    }

    @Test
    public void lockerQrOpensDeliveryForThatCabinet() throws Exception {
        // A condition that is never true, so only the scanner finishing ends the scan.
        ScanKDGActivity scan = scanLocker(mainScreen(), 10001, () -> false);
        CameraFeed.surfaceDown(scan.binding.previewSurface);
        screen(scan, ScanDeliveryActivity.class);
        assertEquals("阳光花园1号柜", DeliverState.cabinetInfo.getCabinetName());
    }

    @Test
    public void parcelsPastTheFreeTimeBringTheOvertimeNotice() throws Exception {
        MainActivity main = mainScreen();
        // Built from the account phone with its first digit swapped for 8, so an account phone of
        // 13800001111 gives 83800001111.
        String mailNum = "8" + AppPrefs.getAccountPhone().substring(1);   // delivered yesterday
        deliver(10002L, mailNum, "13800001111");
        // Sets that parcel's age to 25 hours through StandIns before the locker is scanned.
        StandIns.control("age", "mailNum", mailNum, "hours", "25");
        ScanKDGActivity scan = scanLocker(main, 10002, () -> {
            TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
            return notice != null && notice.getText().toString().startsWith("该快递柜开启了收件人超时取件收费");
        });
        // Confirming the notice is what lets the flow go on to the delivery screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        screen(scan, ScanDeliveryActivity.class);
    }

    @Test
    public void unknownCabinetShowsServersMessage() throws Exception {
        TextView[] message = new TextView[1];
        // The condition both stores and tests the dialog's content view, so the one-element array
        // hands it to the assertion below; 424242 is the id this test expects to be unknown.
        scanLocker(mainScreen(), 424242, () -> (message[0] = ShadowDialog.getLatestDialog().findViewById(R.id.textview_content)) != null);
        assertEquals("快递柜不存在或已停用", message[0].getText().toString());
    }
}
