package com.dorritix.hygj.function.blindDeliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.CameraFeed;
import com.dorritix.hygj.R;
import com.dorritix.hygj.ShadowYuvImage;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.scanPick.ScanPhoneActivity;
import com.dorritix.hygj.util.view.CabinetGroupDialog;
import com.dorritix.hygj.util.view.CompanyChooseDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;

import app.storage.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowYuvImage.class)
public class ScanBlindDeliveryActivityTest extends AppTest {

    /**
     * A courier bound to a station scans the blind locker's QR code from Home and picks group 2: the blind delivery
     * screen, its session with the locker up and the delivery open.
     */
    public static ActivityController<ScanBlindDeliveryActivity> blindDelivery() throws Exception {
        MainActivity main = mainScreen("bindYizhan");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.tv_blind_deliver).performClick();
        ScanBlindDeliverQrCodeActivity scan = next(main, ScanBlindDeliverQrCodeActivity.class);
        CameraFeed.surfaceUp(scan.binding.previewSurface);
        String qr = "https://127.0.0.1/d?cabinetId=10003&codeType=delive_qrcode_url";
        CameraFeed.show(CameraFeed.code(BarcodeFormat.QR_CODE, qr, 200, 200), 240, 353, scan::isFinishing);
        ActivityController<ScanBlindDeliveryActivity> blind = started(scan, ScanBlindDeliveryActivity.class);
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
        return started(blind.get(), ScanPhoneActivity.class);
    }

    /** The courier types the callee's phone; the blind screen gets it back and comes to the front. */
    static void typePhone(ActivityController<ScanBlindDeliveryActivity> blind, ActivityController<ScanPhoneActivity> phone,
                          String callee) {
        type(phone.get(), "手输", callee);
        back(blind.get(), phone.get());
        blind.restart().resume();
        phone.pause().stop().destroy();
        CameraFeed.surfaceUp(blind.get().binding.previewSurface);
    }

    /** What the locker pushes when it saw action (blindPutIn: the waiting parcel went in; blindEnd). */
    static String locker(String action, String transId) throws Exception {
        return StandIns.control(action, "transId", transId).get("push").getAsString();
    }

    /** The dialog of that class on screen. */
    static <T extends Dialog> T shown(Class<T> type) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing())
                .findFirst().orElse(null)) != null);
        return type.cast(found[0]);
    }

    /** The stand-in's record of the courier's parcel: its company, its door, and how often it was put in. */
    static String stored(String mailNum) throws Exception {
        JsonObject p = JsonParser.parseString(StandIns.api("kdg.businessmanager/getPCouriersExpressInfoList", "{\"searchWord\":\""
                + mailNum + "\",\"pageSize\":10,\"currentPage\":1}", AppPrefs.getAccountUserId(), AppPrefs.getToken()))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("expressPackInfo").get(0).getAsJsonObject();
        String logs = StandIns.api("kdg.businessmanager/queryExpressLogBus", "{\"expressId\":" + p.get("expressId") + "}",
                AppPrefs.getAccountUserId(), AppPrefs.getToken());
        return p.get("companyId") + " " + p.get("gekouNo") + "号格口 " + (logs.split("投递入柜", -1).length - 1);
    }

    /**
     * Two parcels in one session: the locker first reports the one in a door, then withdraws that for two other doors
     * it saw shut, and the courier confirms where it is; the waybill of the other fits several companies, and the
     * courier picks one of those the server recommends. Each ends on its card, scanning going on.
     */
    @Test
    public void blindDeliveryOverIce() throws Exception {
        ActivityController<ScanBlindDeliveryActivity> blind = blindDelivery();
        String[] opened = StandIns.logged("BLIND");
        assertEquals("10003", opened[2]);
        assertEquals("2-2", opened[4]);
        ScanBlindDeliveryActivity screen = blind.get();
        typePhone(blind, waybill(blind, "YT200000001"), "13800000001");
        shown(ExpressDeliverDialog.class);
        JsonObject locker = StandIns.control("blindAbnormalPutIn", "transId", opened[1]);
        StandIns.icePush(locker.get("push").getAsString());
        waitFor(() -> screen.binding.cardMailNumText.getText().toString().equals("YT200000001"));
        StandIns.icePush(locker.get("retract").getAsString());
        BlindDeliverDialog doors = shown(BlindDeliverDialog.class);
        RecyclerView list = doors.findViewById(R.id.rv_list);
        rowAt(list, 0).findViewById(R.id.btn_gekou).performClick();
        waitFor(() -> ((TextView) rowAt(list, 0).findViewById(R.id.tv_status)).getText().toString().equals("格口已打开"));
        rowAt(list, 1).findViewById(R.id.iv_check).performClick();
        String door = ((TextView) rowAt(list, 1).findViewById(R.id.tv_gekou_no)).getText().toString();
        doors.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> screen.binding.cardLayout.getVisibility() == View.VISIBLE && !doors.isShowing());
        assertEquals(door + "号格口", screen.binding.cardGekouText.getText().toString());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ExpressDeliverDialog && d.isShowing()));
        assertEquals("102 " + door + "号格口 1", stored("YT200000001"));

        typePhone(blind, waybill(blind, "YT200000000002"), "13800000002");
        RecyclerView companies = shown(CompanyChooseDialog.class).findViewById(R.id.rv_list);
        assertEquals(4, rowCount(companies));
        rowAt(companies, 1).findViewById(R.id.click_area).performClick();
        shown(ExpressDeliverDialog.class);
        String push = locker("blindPutIn", opened[1]);
        assertEquals("OK {\"Result\":\"Success\",\"Message\":\"发送成功\"}", StandIns.icePush(push));
        waitFor(() -> screen.binding.cardMailNumText.getText().toString().equals("YT200000000002"));
        assertEquals("13800000002", screen.binding.cardCalleeText.getText().toString());
        assertEquals("103 " + screen.binding.cardGekouText.getText() + " 1", stored("YT200000000002"));
        assertEquals("OK {\"Result\":\"Success\",\"Message\":\"Transaction ID 重复\"}", StandIns.icePush(push));
        StandIns.icePush(locker("blindEnd", opened[1]));
        waitFor(() -> screen.binding.chooseGroupButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.binding.endBlindButton.getVisibility());
        assertEquals("可用格口 0 个（2-2组）", screen.binding.gekouCountText.getText().toString());
        CameraFeed.surfaceDown(screen.binding.previewSurface);
        leave(blind.pause().stop());
    }

    /** Destroys the stopped blind screen as a device does; its session with the locker ends with it. */
    public static void leave(ActivityController<ScanBlindDeliveryActivity> blind) {
        Thread session = ReflectionHelpers.getField(ReflectionHelpers.getField(blind.get(), "manager"), "sessionThread");
        blind.destroy();
        waitFor(() -> !session.isAlive());
    }
}
