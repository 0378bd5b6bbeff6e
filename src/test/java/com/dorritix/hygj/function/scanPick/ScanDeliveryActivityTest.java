/*
 * Tests delivery on the camera delivery screen of a cabinet and supplies the helpers that
 * GunDeliveryActivityTest reuses. Each test installs a locker on the test server with cabinet and
 * opens its delivery screen with open, the way a locker QR scan would. Parcels are delivered by
 * feeding a drawn CODE_128 waybill to the camera and then entering the phone by typing or by
 * voice, and the compartment number on screen is the result. Tests then follow the effects through
 * the server: doors opened, full compartments, group ranges kept per courier, masked callees
 * matched to earlier ones, and the append setting reusing a callee's compartment.
 */
package com.dorritix.hygj.function.scanPick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.CameraFeed;
import com.dorritix.hygj.R;
import com.dorritix.hygj.ShadowYuvImage;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.camera.CodeScanner;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.function.LoginActivity;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.me.AppendDeliverActivity;
import com.dorritix.hygj.function.me.SettingV2Activity;
import com.dorritix.hygj.util.view.CalleeLabelDialog;
import com.google.zxing.BarcodeFormat;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import app.deliver.DeliverState;
import app.express.api.ExpressApi;

@Config(shadows = ShadowYuvImage.class)
public class ScanDeliveryActivityTest extends AppTest {
    private static final Random RANDOM = new Random();

    @Test
    public void twoParcelsGoIntoTwoCompartments() throws Exception {
        ScanDeliveryActivity scan = open(mainScreen(), cabinet("groups", "1", "layout", "SSM"));
        String first = deliver(scan, waybill(), "13800001111");
        String second = deliver(scan, waybill(), "13800002222");
        assertNotEquals(first, second);
        tap(scan, "结束投递");
        MainActivity home = next(scan, MainActivity.class);
        // Home's tv_count3 reads 2 once the screen has ended after the two deliveries.
        waitFor(() -> "2".equals(text(home, R.id.tv_count3)));
    }

    @Test
    public void phoneSaidInTwoPartsDeliversTheParcelOnce() throws Exception {
        // Voice input is used below, so the record-audio permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ScanDeliveryActivity scan = open(mainScreen(), cabinet("groups", "1", "layout", "SSM"));
        String mailNum = waybill();
        scanWaybill(scan, mailNum);
        scan.findViewById(R.id.btn_voice).performClick();
        // getRecognizer can be null until the voice button has created one, so the wait checks for
        // it before asking isListening.
        waitFor(() -> SpeechRecognizer.getRecognizer() != null && SpeechRecognizer.getRecognizer().isListening());
        // The phone comes as a partial result with a space, then a final result ending in 。, and
        // the screen must join them into 13800001111.
        SpeechRecognizer.getRecognizer().writeText("138 0000", false);
        SpeechRecognizer.getRecognizer().writeText("1111。", true);
        waitFor(() -> text(scan, R.id.tv_pack_mail_num).endsWith(mailNum));
        assertEquals("13800001111", text(scan, R.id.tv_callee));
        confirmNotices();
        // The next parcel goes in after every answer about this one came back
        deliver(scan, waybill(), "13800002222");
        // No duplicate-delivery toast appears, so the voice answer delivered the first parcel
        // exactly once.
        assertFalse(ShadowToast.showedToast("该运单已在柜中，不能重复投递"));
    }

    @Test
    public void fullCompartmentTypeShowsServersRefusal() throws Exception {
        ScanDeliveryActivity scan = open(mainScreen(), cabinet("groups", "1", "layout", "SL"));
        // The 大格口 type is chosen before delivering, so both parcels ask for that type.
        tap(scan.findViewById(R.id.rv_gekou), "大格口(1)");
        deliver(scan, waybill(), "13800001111");
        // The second parcel is only scanned and typed, because it never gets a compartment.
        scanAndType(scan, waybill(), "13800002222");
        // Waits for a dialog that has a content text view, then reads the server's refusal from
        // it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textview_content) != null);
        assertEquals("该类型格口已满，请更换格口类型或分组", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textview_content));
    }

    @Test
    public void reopenChangeTypeAbandonAndOpenAllReachTheLocker() throws Exception {
        long cabinet = cabinet("groups", "1", "layout", "SM");
        ScanDeliveryActivity scan = open(mainScreen(), cabinet);
        assertEquals("1", deliver(scan, waybill(), "13800001111"));
        tap(scan, "重开柜门");
        // The last OPEN line logged for this cabinet lists door 1 after the reopen.
        waitFor(() -> opened(cabinet).equals("OPEN " + cabinet + " 1"));
        tap(scan, "更换格口");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中格口(1)");
        // Changing to 中格口 moves the parcel to compartment 2.
        waitFor(() -> "2".equals(text(scan, R.id.tv_gekou_no)));
        tap(scan, "放弃投递");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // layout_abandoned becomes visible once the abandon has gone through.
        waitFor(() -> scan.findViewById(R.id.layout_abandoned).getVisibility() == View.VISIBLE);
        tap(scan.findViewById(R.id.rv_gekou), "全部打开");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // 全部打开 logs doors 1 and 2 together in one OPEN line.
        waitFor(() -> opened(cabinet).equals("OPEN " + cabinet + " 1 2"));
    }

    @Test
    public void chosenGroupRangeIsKeptForTheNextVisit() throws Exception {
        long cabinet = cabinet("groups", "2", "layout", "S");
        ScanDeliveryActivity scan = open(mainScreen(), cabinet);
        scan.findViewById(R.id.layout_group_entry).performClick();
        View groups = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // Tapping group 2 twice sets both ends of the range to group 2.
        tap(groups, "2");
        tap(groups, "2");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "2号-2号柜子".equals(text(scan, R.id.tv_group_range)));
        tap(scan, "结束投递");
        ScanDeliveryActivity again = open(next(scan, MainActivity.class), cabinet);
        assertEquals("2号-2号柜子", text(again, R.id.tv_group_range));
        // On a second visit the saved range is still shown, and the delivery lands in compartment
        // 2.
        assertEquals("2", deliver(again, waybill(), "13800001111"));
        tap(again, "结束投递");
        MainActivity main = next(again, MainActivity.class);
        ((View) main.findViewById(R.id.ll_me).getParent()).performClick();
        main.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        // A newly registered courier sees 全部柜子, so the saved range belonged to the courier who
        // chose it.
        logIn(login, registerCourier(), PASSWORD);
        assertEquals("全部柜子", text(open(next(login, MainActivity.class), cabinet), R.id.tv_group_range));
    }

    @Test
    public void hiddenNumberIsDeliveredToTheEarlierCalleeItMatches() throws Exception {
        MainActivity main = mainScreen("config", "key", "ENABLE_HIDE_CALLEE_QUERY", "value", "1");
        ScanDeliveryActivity scan = open(main, cabinet("groups", "1", "layout", "SSM"));
        deliver(scan, waybill(), "13812345678");
        String mailNum = waybill();
        StandIns.control("callee", "mailNum", mailNum, "callee", "138****5678");   // the company's data masks the number
        scanWaybill(scan, mailNum);
        assertTrue(scan.findViewById(R.id.btn_hide_callee).isShown());
        scan.findViewById(R.id.btn_hide_callee).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CalleeLabelDialog);
        // The masked number is shown in CalleeLabelDialog, and the earlier full number that fits
        // it is offered to tap.
        assertEquals("138****5678", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_phone));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "13812345678");
        waitFor(() -> text(scan, R.id.tv_pack_mail_num).endsWith(mailNum));
        assertEquals("13812345678", text(scan, R.id.tv_callee));
    }

    @Test
    public void appendSettingPutsTheCalleesNextParcelWithHisFirst() throws Exception {
        MainActivity main = mainScreen();
        main.findViewById(R.id.ll_me).performClick();
        AppendDeliverActivity append = open(open(main, R.id.tv_setting, SettingV2Activity.class), R.id.ll_append_delive,
                AppendDeliverActivity.class);
        // Waits for the tip text, a sign the settings have loaded, before changing them.
        waitFor(() -> ((TextView) append.findViewById(R.id.tv_switch_tip)).length() > 0);
        ((CheckBox) append.findViewById(R.id.switch_append)).setChecked(true);
        ((EditText) append.findViewById(R.id.et_gekou_limit)).setText("120");
        append.findViewById(R.id.btn_confirm).performClick();
        // The screen finishes once the setting has been saved.
        waitFor(append::isFinishing);
        ScanDeliveryActivity scan = open(main, cabinet("groups", "1", "layout", "SSM"));
        String first = deliver(scan, waybill(), "13800001111");
        // With the append setting on, the same callee's second parcel gets the first one's
        // compartment and shows the append tag.
        assertEquals(first, deliver(scan, waybill(), "13800001111"));
        assertTrue(scan.findViewById(R.id.tv_append_tag).isShown());
    }

    /** A new locker that the stand-in installs (groups, layout: compartment types of a group, ...): its id. */
    static long cabinet(String... keyValues) throws Exception {
        // Passes the key-value pairs to the server's cabinet control and returns the cabinetId of
        // its reply.
        return StandIns.control("cabinet", keyValues).get("cabinetId").getAsLong();
    }

    /** The delivery screen of a cabinet, opened as the locker QR scan opens it, its camera reading waybills. */
    static ScanDeliveryActivity open(Activity from, long cabinetId) {
        // got is filled through answer's callback: the wait and the assert expect the callback's
        // name at 0 and the cabinet info at 1.
        Object[] got = new Object[2];
        ExpressApi.getInstance().getDeliverCabinetInfo(cabinetId, "", "", answer(ExpressApi.CabinetCallback.class, got));
        waitFor(() -> got[0] != null);
        assertEquals("onCabinet", got[0]);
        // The screen is started only after DeliverState.cabinetInfo holds the fetched cabinet.
        DeliverState.cabinetInfo = (DeliverCabinetInfo) got[1];
        ScanDeliveryActivity.StartActivityModel(from, ScanKDGActivity.class.getSimpleName());
        ScanDeliveryActivity scan = screen(from, ScanDeliveryActivity.class);
        // Bringing up the camera surface lets the screen start taking frames.
        CameraFeed.surfaceUp(scan.findViewById(R.id.surface_view));
        // Only scan type 4 gets a click of tv_switch_mode; any other type is kept.
        if (CodeScanner.getInstance().getScanType() == 4) {
            scan.findViewById(R.id.tv_switch_mode).performClick();
        }
        return scan;
    }

    /** Scans a waybill, types the phone and returns the compartment the parcel went into. */
    static String deliver(ScanDeliveryActivity scan, String mailNum, String phone) throws Exception {
        scanAndType(scan, mailNum, phone);
        // The waybill check tells this parcel apart from an earlier one shown in the same layout.
        waitFor(() -> scan.findViewById(R.id.layout_pack_info).getVisibility() == View.VISIBLE
                && text(scan, R.id.tv_pack_mail_num).endsWith(mailNum));
        assertEquals(phone, text(scan, R.id.tv_callee));
        confirmNotices();
        return text(scan, R.id.tv_gekou_no);
    }

    /** Confirms the notices shown after a delivery ("door open"), as a courier does. */
    static void confirmNotices() {
        // Clicks btn_confirm on the latest dialog until the latest one is no longer showing, so a
        // chain of notices is closed one by one.
        for (Dialog d; (d = ShadowDialog.getLatestDialog()).isShowing(); ) {
            d.findViewById(R.id.btn_confirm).performClick();
        }
    }

    static void scanAndType(ScanDeliveryActivity scan, String mailNum, String phone) throws Exception {
        scanWaybill(scan, mailNum);
        type(scan, "手输号码", phone);
    }

    /** The camera reads the waybill: the screen asks for the callee's phone. */
    static void scanWaybill(ScanDeliveryActivity scan, String mailNum) throws Exception {
        // The code is drawn at the centre of the scanner's framing rectangle. The last argument is
        // the condition that the waybill was taken: layout_scan_phone showing.
        Rect frame = CodeScanner.getInstance().getFramingRectInPreview();
        CameraFeed.show(CameraFeed.code(BarcodeFormat.CODE_128, mailNum, 360, 80), frame.centerX(), frame.centerY(),
                () -> scan.findViewById(R.id.layout_scan_phone).getVisibility() == View.VISIBLE);
    }

    /** A waybill number of 11 digits, a length that only one company uses. */
    static String waybill() {
        // The result is 8 followed by a 10-digit number from 1000000000 to below 9000000000, 11
        // digits in all. For example, nextDouble 0.5 gives 5000000000 and the waybill 85000000000.
        return "8" + (1000000000L + (long) (RANDOM.nextDouble() * 8000000000L));
    }

    /** The doors of the cabinet that the locker opened last, as the stand-in logged them. */
    static String opened(long cabinet) {
        // An empty string means nothing is logged yet, so a waitFor on it keeps polling.
        // Exceptions from the log lookup become AssertionError, so the method fits in a waitFor
        // lambda.
        try {
            String[] words = StandIns.logged("OPEN " + cabinet);
            return words == null ? "" : String.join(" ", words);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
