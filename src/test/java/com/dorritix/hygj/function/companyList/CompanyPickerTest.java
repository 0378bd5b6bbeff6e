/*
 * Drives the delivery screen's company picker, reached from Home through a scanned locker code. It
 * checks the company name the screen shows after a row is picked, after a default is set or
 * cleared, and after a typed parcel is moved to another company. Each test first stores Home in
 * main, which deliveryScreen and pick read, so mainScreen() must come before either.
 * deliveryScreen gets past the camera by passing a decoded frame straight to the scan screen.
 */
package com.dorritix.hygj.function.companyList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.camera.FrameInfo;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.scanPick.ScanDeliveryActivity;
import com.dorritix.hygj.function.scanPick.ScanKDGActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.storage.AppPrefs;

/** The company pickers of the delivery screen (rows: 自动识别, then 中通, 圆通, 韵达 …). */
public class CompanyPickerTest extends AppTest {
    /**
     * Home for the running test: set at the start of each test, and tapped for 扫码 by
     * deliveryScreen.
     */
    private MainActivity main;

    @Test
    public void companyPickedThenDefaultSetAndCleared() throws Exception {
        main = mainScreen();
        ScanDeliveryActivity deliver = deliveryScreen();
        assertEquals("自动识别", company(deliver));
        pick(deliver, 1, R.id.ll_item);
        assertEquals("中通快递", company(deliver));
        // Setting row 3, 韵达快递, as default also makes it the company shown right away.
        pick(deliver, 3, R.id.btn_set_default);
        assertEquals("韵达快递", company(deliver));
        // A fresh delivery screen reads the stored default back, so 韵达快递 outlives the screen it
        // was set on.
        ScanDeliveryActivity again = deliveryScreen();
        assertEquals("韵达快递", company(again));
        // A second tap on row 3's default button clears the default: the stored id becomes 999,
        // and the next delivery screen falls back to 自动识别.
        RecyclerView rows = pick(again, 3, R.id.btn_set_default);
        assertEquals("取消默认", text(rowAt(rows, 3), R.id.btn_set_default));
        assertEquals(999, AppPrefs.getDefaultCompanyId());
        assertEquals("自动识别", company(deliveryScreen()));
    }

    @Test
    public void deliveredParcelMovedToAnotherCompany() throws Exception {
        main = mainScreen();
        ScanDeliveryActivity deliver = deliveryScreen();
        pick(deliver, 1, R.id.ll_item);
        // The waybill is YT followed by the account phone without its first three digits, e.g.
        // 13800000001 gives YT00000001; with 中通 picked, the screen is expected to show the
        // mismatch action for it.
        String mailNum = "YT" + AppPrefs.getAccountPhone().substring(3);
        type(deliver, "手输单号", mailNum);
        type(deliver, "手输号码", "13700000001");
        waitFor(() -> deliver.findViewById(R.id.tv_mismatch_action).isShown());
        deliver.findViewById(R.id.tv_mismatch_action).performClick();
        SelectPackCompanyActivity select = next(deliver, SelectPackCompanyActivity.class);
        ListView companies = select.findViewById(R.id.lv_company_activity_select_pack_company);
        // The view for adapter position 1 is clicked as item 1, which the assertion below shows is
        // 圆通速递.
        companies.performItemClick(companies.getAdapter().getView(1, null, companies), 1, 1);
        back(deliver, select);
        // The label puts the company in front of the mail number, and once it matches, the
        // mismatch action is hidden.
        assertEquals("圆通速递 " + mailNum, text(deliver, R.id.tv_pack_mail_num));
        assertFalse(deliver.findViewById(R.id.tv_mismatch_action).isShown());
    }

    /** Home → scan → the locker's delivery QR code in front of the camera: the delivery screen. */
    private ScanDeliveryActivity deliveryScreen() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(main, "扫码");
        ScanKDGActivity scan = screen(main, ScanKDGActivity.class);
        FrameInfo frame = new FrameInfo();
        // Only the frame's text is filled in, and it goes straight to handleDecoded with no camera
        // frames fed.
        frame.text = "https://cabinet.example/d?cabinetId=10004&codeType=delive_qrcode_url";
        scan.handleDecoded(frame);
        return screen(scan, ScanDeliveryActivity.class);
    }

    /** Opens the company picker and taps the row's view; the picker's list. */
    private RecyclerView pick(ScanDeliveryActivity deliver, int row, int view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        deliver.findViewById(R.id.tv_company_name).performClick();
        ChoseScanCompanyActivity picker = next(deliver, ChoseScanCompanyActivity.class);
        RecyclerView list = picker.findViewById(R.id.rl_list);
        // Rows count from 0 with 自动识别 first, so row 1 is 中通 and row 3 is 韵达.
        rowAt(list, row).findViewById(view).performClick();
        back(deliver, picker);
        // The list is still returned after the picker has closed, so a caller can read its rows,
        // as the default test does with row 3's button text.
        return list;
    }

    private static String company(ScanDeliveryActivity deliver) {
        return text(deliver, R.id.tv_company_name);
    }
}
