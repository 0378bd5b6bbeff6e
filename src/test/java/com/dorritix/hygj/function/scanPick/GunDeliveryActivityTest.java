/*
 * Tests delivery through the handheld scanner screen, reached from a cabinet's camera delivery
 * screen by its 巴枪 button. A scan is simulated by broadcasting the decode intent with the waybill,
 * which opens a phone screen. The phone is entered there, the screen is closed back to the scanner
 * screen, and the parcel's waybill, callee and compartment are read from it. Cabinets, waybills
 * and the notices after a delivery come from ScanDeliveryActivityTest. In these tests a cabinet
 * built from SPEED leads to the digit-box screen InputPhontActivity, and the others lead to
 * ScanPhoneActivity.
 */
package com.dorritix.hygj.function.scanPick;

import static com.dorritix.hygj.function.scanPick.ScanDeliveryActivityTest.cabinet;
import static com.dorritix.hygj.function.scanPick.ScanDeliveryActivityTest.waybill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.ShadowYuvImage;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.queryPack.QueryPackActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = ShadowYuvImage.class)
public class GunDeliveryActivityTest extends AppTest {
    /** A cabinet whose delivery asks the server for the callee and lets the courier type it in part. */
    private static final String[] SPEED = {"groups", "1", "layout", "SSSM", "speedUp", "1", "inputMatch", "1"};

    @Test
    public void twoScannedWaybillsWithTypedPhonesAreDelivered() throws Exception {
        // Turns on ENABLE_HIDE_CALLEE_QUERY so the hidden-number button can appear on the callee
        // step.
        MainActivity main = mainScreen("config", "key", "ENABLE_HIDE_CALLEE_QUERY", "value", "1");
        GunDeliveryActivity gun = gunScreen(main, cabinet("groups", "1", "layout", "SSM"));
        // The hidden-number control belongs to a waybill's callee step: not before a waybill, nor after its delivery
        assertFalse(gun.findViewById(R.id.btn_hide_callee).isShown());
        String mailNum = waybill();
        ScanPhoneActivity phoneScreen = scanned(gun, mailNum, ScanPhoneActivity.class);
        assertTrue(gun.findViewById(R.id.btn_hide_callee).isShown());
        // The phone is entered through the phone screen's 手输 entry.
        type(phoneScreen, "手输", "13800001111");
        back(gun, phoneScreen);
        String first = delivered(gun, mailNum, "13800001111");
        assertFalse(gun.findViewById(R.id.btn_hide_callee).isShown());
        // The second parcel goes through the whole helper and must land in a compartment other
        // than the first.
        String second = deliver(gun, waybill(), "13800002222");
        assertNotEquals(first, second);
    }

    @Test
    public void lastFourDigitsOfferTheCabinetsCalleesAndDeliverToThePickedOne() throws Exception {
        GunDeliveryActivity gun = gunScreen(mainScreen(), cabinet(SPEED));
        String first = waybill(), second = waybill(), third = waybill();
        // Typing from box 0 fills all eleven digits, so after two such deliveries the cabinet has
        // two callees ending in 5678.
        typed(gun, first, 0, "13800005678");
        delivered(gun, first, "13800005678");
        typed(gun, second, 0, "13900005678");
        delivered(gun, second, "13900005678");
        // Only four digits go in, starting at box 7, which is et_digit8 to et_digit11, so the
        // phone is incomplete and the matching callees are offered in a dialog.
        typed(gun, third, 7, "5678");
        // Picking the first callee's number in that dialog is what delivers the third parcel to
        // it.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "13800005678");
        delivered(gun, third, "13800005678");
    }

    @Test
    public void correctedPhoneIsShownWhenTheParcelIsQueried() throws Exception {
        GunDeliveryActivity gun = gunScreen(mainScreen(), cabinet("groups", "1", "layout", "S"));
        String mailNum = waybill();
        deliver(gun, mailNum, "13800001111");
        tap(gun, "编辑");
        // The edit screen from 编辑 belongs to the parcel just delivered.
        PackInfoEditActivity edit = screen(gun, PackInfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_callee)).setText("13800003333");
        tap(edit, "保存");
        back(gun, edit);
        // The scanner screen's callee changes once the save has come back.
        waitFor(() -> "13800003333".equals(text(gun, R.id.tv_callee)));
        tap(gun, "结束投递");
        MainActivity home = next(gun, MainActivity.class);
        QueryPackActivity query = open(home, R.id.tv_query_pack, QueryPackActivity.class);
        ((EditText) query.findViewById(R.id.mail_num_input)).setText(mailNum);
        tap(query, "查询");
        RecyclerView list = query.findViewById(R.id.pack_recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        // The query result carries the corrected phone, so the edit reached the stored parcel and
        // not just the screen.
        assertEquals("13800003333", text(list.getChildAt(0), R.id.tv_callee));
    }

    @Test
    public void phoneOfWrongLengthIsRefused() throws Exception {
        GunDeliveryActivity gun = gunScreen(mainScreen(), cabinet(SPEED));
        InputPhontActivity input = scanned(gun, waybill(), InputPhontActivity.class);
        // Ten digits fill boxes 1 to 10, one short of a full 11-digit phone.
        type(input, 0, "1380000111");
        tap(input, "确认");
        assertEquals("请输入完整手机号或手机号的前三后四位或后四位", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal, so the number can be corrected there.
        assertFalse(input.isFinishing());
    }

    /** The handheld scanner's screen of a cabinet: the camera screen's switch to the scanner. */
    static GunDeliveryActivity gunScreen(Activity from, long cabinetId) {
        // Opens the camera screen the same way ScanDeliveryActivityTest does, then switches to the
        // scanner.
        ScanDeliveryActivity scan = ScanDeliveryActivityTest.open(from, cabinetId);
        tap(scan, "巴枪");
        return screen(scan, GunDeliveryActivity.class);
    }

    /** The scanner reads a waybill (its broadcast): the screen that asks for the callee's phone. */
    static <T extends Activity> T scanned(GunDeliveryActivity gun, String mailNum, Class<T> phoneScreen) {
        // The barcode travels in the barcode_string extra of an app-wide broadcast with the decode
        // action, as a hardware scanner sends it.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", mailNum));
        // The caller names which phone screen it expects, and that must match the cabinet's
        // settings.
        return screen(gun, phoneScreen);
    }

    /** A waybill scanned and the phone typed on the phone screen: the compartment it went into. */
    static String deliver(GunDeliveryActivity gun, String mailNum, String phone) {
        ScanPhoneActivity phoneScreen = scanned(gun, mailNum, ScanPhoneActivity.class);
        type(phoneScreen, "手输", phone);
        back(gun, phoneScreen);
        return delivered(gun, mailNum, phone);
    }

    /**
     * Waits until the waybill label ends with mailNum, checks the shown callee, closes the
     * delivery notices and returns the compartment number on screen.
     */
    static String delivered(GunDeliveryActivity gun, String mailNum, String phone) {
        waitFor(() -> text(gun, R.id.tv_company_mail_num).endsWith(mailNum));
        assertEquals(phone, text(gun, R.id.tv_callee));
        // Closing the notices makes the next ShadowDialog.getLatestDialog refer to a dialog the
        // next step opened.
        ScanDeliveryActivityTest.confirmNotices();
        return text(gun, R.id.tv_gekou_no);
    }

    /** A waybill scanned, then digits typed into the phone boxes from box first on and confirmed. */
    static void typed(GunDeliveryActivity gun, String mailNum, int first, String digits) {
        InputPhontActivity input = scanned(gun, mailNum, InputPhontActivity.class);
        type(input, first, digits);
        tap(input, "确认");
        back(gun, input);
    }

    /**
     * Puts one digit in each box: the i-th digit goes to et_digit(first + i + 1), looked up by
     * resource name. For example, first 7 with 5678 fills et_digit8 to et_digit11.
     */
    static void type(InputPhontActivity input, int first, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            int id = input.getResources().getIdentifier("et_digit" + (first + i + 1), "id", input.getPackageName());
            ((EditText) input.findViewById(id)).setText(digits.substring(i, i + 1));
        }
    }
}
