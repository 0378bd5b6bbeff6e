package com.dorritix.hygj.function.blindDeliver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.CameraFeed;
import com.dorritix.hygj.R;
import com.dorritix.hygj.ShadowYuvImage;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.function.LoginActivity;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.scanPick.ScanPhoneActivity;
import com.dorritix.hygj.util.view.CabinetGroupDialog;
import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowYuvImage.class)
public class ScanBlindDeliveryActivityTest extends AppTest {

    /**
     * A courier bound to a station scans the blind locker's QR code from Home and picks group 2: the blind delivery
     * screen, its session with the locker up and the delivery open.
     */
    public static ActivityController<ScanBlindDeliveryActivity> blindDelivery() throws Exception {
        LoginActivity login = startToLogin();
        String phone = registerCourier();
        StandIns.control("bindYizhan", "phone", phone);
        logIn(login, phone, PASSWORD);
        MainActivity main = next(login, MainActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.tv_blind_deliver).performClick();
        ScanBlindDeliverQrCodeActivity scan = next(main, ScanBlindDeliverQrCodeActivity.class);
        CameraFeed.surfaceUp(scan.binding.previewSurface);
        String qr = "https://127.0.0.1/d?cabinetId=10003&codeType=delive_qrcode_url";
        CameraFeed.show(CameraFeed.code(BarcodeFormat.QR_CODE, qr, 200, 200), 240, 353, scan::isFinishing);
        ActivityController<ScanBlindDeliveryActivity> blind = open(scan, ScanBlindDeliveryActivity.class);
        Dialog[] groups = new Dialog[1];
        waitFor(() -> (groups[0] = ShadowDialog.getLatestDialog()) instanceof CabinetGroupDialog);
        RecyclerView grid = groups[0].findViewById(R.id.recycler_view);
        for (int i = 0; i < 2; i++) {
            grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        groups[0].findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> blind.get().binding.endBlindButton.getVisibility() == View.VISIBLE);
        CameraFeed.surfaceUp(blind.get().binding.previewSurface);
        return blind;
    }

    /** The camera sees a parcel's waybill: the phone screen opens, the blind screen stopped behind it. */
    public static ActivityController<ScanPhoneActivity> waybill(ActivityController<ScanBlindDeliveryActivity> blind,
                                                                 String mailNum) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        CameraFeed.show(CameraFeed.code(BarcodeFormat.CODE_128, mailNum, 400, 80), 240, 281,
                () -> shadowOf(blind.get()).peekNextStartedActivity() != null);
        CameraFeed.surfaceDown(blind.get().binding.previewSurface);
        blind.pause().stop();
        return open(blind.get(), ScanPhoneActivity.class);
    }

    /** The courier types the callee's phone; the blind screen gets it back and comes to the front. */
    static void typePhone(ActivityController<ScanBlindDeliveryActivity> blind, ActivityController<ScanPhoneActivity> phone,
                          String callee) {
        CameraFeed.click(phone.get(), "手输");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_express_id)).setText(callee);
        input.findViewById(R.id.btn_confirm).performClick();
        shadowOf(blind.get()).receiveResult(phone.getIntent(), shadowOf(phone.get()).getResultCode(),
                shadowOf(phone.get()).getResultIntent());
        blind.restart().resume();
        phone.pause().stop().destroy();
        CameraFeed.surfaceUp(blind.get().binding.previewSurface);
    }

    /** What the locker pushes when it saw action (blindPutIn: the waiting parcel went in; blindEnd). */
    static String locker(String action, String transId) throws Exception {
        return StandIns.control(action, "transId", transId).get("push").getAsString();
    }

    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent[0]).setup();
    }

    @Test
    public void blindDeliveryOverIce() throws Exception {
        ActivityController<ScanBlindDeliveryActivity> blind = blindDelivery();
        String[] opened = StandIns.logged("BLIND");
        assertEquals("10003", opened[2]);
        assertEquals("2-2", opened[4]);
        ScanBlindDeliveryActivity screen = blind.get();
        String push = null;
        for (String[] parcel : new String[][]{{"YT200000001", "13800000001"}, {"YT200000002", "13800000002"}}) {
            typePhone(blind, waybill(blind, parcel[0]), parcel[1]);
            waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ExpressDeliverDialog && d.isShowing()));
            push = locker("blindPutIn", opened[1]);
            assertEquals("OK {\"Result\":\"Success\",\"Message\":\"发送成功\"}", StandIns.icePush(push));
            waitFor(() -> screen.binding.cardMailNumText.getText().toString().equals(parcel[0]));
            assertEquals(parcel[1], screen.binding.cardCalleeText.getText().toString());
            assertEquals(parcel[0], StandIns.logged("NOTIFY " + parcel[1])[2]);
        }
        assertEquals("OK {\"Result\":\"Success\",\"Message\":\"Transaction ID 重复\"}", StandIns.icePush(push));
        StandIns.icePush(locker("blindEnd", opened[1]));
        waitFor(() -> screen.binding.chooseGroupButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.binding.endBlindButton.getVisibility());
        assertEquals("可用格口 0 个（2-2组）", screen.binding.gekouCountText.getText().toString());
    }
}
