/*
 * Exercises the upload-record screen for a courier whose data sync with company 101 is switched
 * on: parcels are delivered, ended and picked up through StandIns calls, then the tabs, the pull
 * to load, delete, re-upload and edit actions are checked by counting rows by their result text.
 * courier must run first, since it sets main and the account whose phone feeds the waybill
 * numbers; open then sets records and list, which items reads. Each check waits on a row count
 * rather than asserting at once.
 */
package com.dorritix.hygj.function.syndate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.scanPick.PackInfoEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.storage.AppPrefs;

/** Upload records of a courier who syncs data with 中通 (waybill numbers of 12 to 15 characters). */
public class SynDateTest extends AppTest {
    /**
     * Set by courier and open; they stay null until those run.
     */
    private MainActivity main;
    private SynDateActivity records;
    private RecyclerView list;

    @Test
    public void tabsPageThroughRecords() throws Exception {
        courier();
        for (int i = 0; i < 6; i++) {
            // Six parcels with 10-character waybills, each ended and picked up.
            deliver(bad(i), true, true);
        }
        deliver(good(0), false, false);
        deliver(good(1), true, true);
        open();
        // Ten failed rows show first and two more after the refresh layout is pulled, so the first
        // page holds ten.
        waitFor(() -> items("失败") == 10);
        pull(records.findViewById(R.id.refresh_layout), true);
        waitFor(() -> items("失败") == 12);
        // good(0) was never ended, so one row sits under this tab; good(1) was ended and picked
        // up, and the success tab is expected to show two rows.
        tap(records, "上传中");
        waitFor(() -> items("上传中") == 1);
        tap(records, "上传成功");
        waitFor(() -> items("上传成功") == 2);
    }

    @Test
    public void repeatedWaybillDeleted() throws Exception {
        courier();
        deliver(good(0), true, true);
        // The same waybill again, ended but not picked up; its row is the one flagged as already
        // uploaded.
        deliver(good(0), true, false);
        open();
        waitFor(() -> items("运单已上传过") == 1);
        tap(records, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> records.findViewById(R.id.empty_layout).isShown());
    }

    @Test
    public void refusedWhileCompanyDownUploadedAgain() throws Exception {
        courier();
        // Company 101 is marked down while both parcels are handled and back up before the screen
        // opens, so the records carry the busy reply and a re-upload can succeed.
        StandIns.control("companyDown", "companyId", "101", "down", "true");
        deliver(good(0), true, true);
        deliver(good(1), true, true);
        StandIns.control("companyDown", "companyId", "101", "down", "false");
        open();
        waitFor(() -> items("系统繁忙") == 4);
        // Re-uploading everything empties the failure list; the success tab then shows the four
        // rows.
        tap(records, "全部重新上传");
        waitFor(() -> records.findViewById(R.id.empty_layout).isShown());
        tap(records, "上传成功");
        waitFor(() -> items("上传成功") == 4);
    }

    @Test
    public void wrongWaybillEdited() throws Exception {
        courier();
        deliver(bad(0), true, false);
        open();
        waitFor(() -> items("不符合") == 1);
        tap(records, "修改");
        PackInfoEditActivity edit = next(records, PackInfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_mailNum)).setText("ZT123");
        tap(edit, "保存");
        assertEquals("请输入完整运单号", ShadowToast.getTextOfLatestToast());
        // Lets three seconds pass on the main looper before the number is changed and saved again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((EditText) edit.findViewById(R.id.et_mailNum)).setText(good(0));
        tap(edit, "保存");
        back(records, edit);
        waitFor(() -> records.findViewById(R.id.empty_layout).isShown());
        tap(records, "上传成功");
        waitFor(() -> items("上传成功") == 1);
        // The success tab's row carries the corrected waybill number.
        assertEquals(good(0), text(list, R.id.tv_odd_no));
    }

    /** A new courier who turned on data sync with 中通. */
    private void courier() throws Exception {
        main = mainScreen();
        // Registers an apply record for company 101 with status 1 under the account phone.
        api("kdg.businessmanager/openUserApplyCompany", "{\"userApplyInfos\":[{\"companyId\":101,\"phoneNum\":\""
                + AppPrefs.getAccountPhone() + "\",\"applyStatus\":\"1\"}]}");
    }

    /** A parcel the courier delivered; ended: the delivery finished; then maybe picked up. */
    private void deliver(String mailNum, boolean end, boolean pickedUp) throws Exception {
        // Cabinet 10004 and one fixed callee phone serve every parcel in these tests.
        long id = deliver(10004L, mailNum, "13700000001").getExpressId();
        if (end) {
            api("kdg.businessmanager/endDeliverExpressPack", "{\"expressId\":" + id + "}");
        }
        if (pickedUp) {
            StandIns.control("pickup", "mailNum", mailNum);
        }
    }

    private static String api(String method, String json) throws Exception {
        // Each call carries the signed-in account's user id and token.
        return StandIns.api(method, json, AppPrefs.getAccountUserId(), AppPrefs.getToken());
    }

    /** Waybill numbers of this courier: 10 characters (too short for 中通) or 13. */
    private static String bad(int i) {
        // substring(3) drops the phone's first three digits, so phone 13800001111 and i = 0 give
        // Z000001111, ten characters; an i above 9 adds one more.
        return "Z" + i + AppPrefs.getAccountPhone().substring(3);
    }

    private static String good(int i) {
        // Adds a T and a trailing 00 to the bad form: ZT00000111100 for the same phone and i = 0,
        // thirteen characters.
        return "ZT" + i + AppPrefs.getAccountPhone().substring(3) + "00";
    }

    /** Home → upload records. */
    private void open() {
        records = open(main, R.id.ll_syn_date, SynDateActivity.class);
        list = records.findViewById(R.id.recycler_view);
    }

    /** Record rows shown whose upload result reads state (date headers left out). */
    private int items(String state) {
        int n = 0;
        for (int i = 0; i < rowCount(list); i++) {
            TextView result = list.getChildAt(i).findViewById(R.id.tv_reslut);
            // contains rather than equals, so a state such as 失败 also matches a longer result
            // text.
            n += result != null && result.getText().toString().contains(state) ? 1 : 0;
        }
        return n;
    }
}
