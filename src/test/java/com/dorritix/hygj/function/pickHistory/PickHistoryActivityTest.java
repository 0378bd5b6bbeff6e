/*
 * Delivers a parcel to cabinet 10001, marks it picked up through StandIns and finds it with the
 * waybill query. It then opens the parcel's pickup history and checks that both the courier
 * delivery and the pickup are listed. parcelRow, the query step, is package-visible and is also
 * used by LookRecordVideoActivityTest.
 */
package com.dorritix.hygj.function.pickHistory;

import static com.dorritix.hygj.Views.texts;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.Views;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.queryPack.QueryPackActivity;

import org.junit.Test;

public class PickHistoryActivityTest extends AppTest {

    @Test
    public void pickupRecordsShowTheDeliveryAndThePickup() throws Exception {
        MainActivity main = mainScreen();
        deliver(10001L, "ZT7700112233", "13800001234");
        StandIns.control("pickup", "mailNum", "ZT7700112233");
        QueryPackActivity query = parcelRow(main, "ZT7700112233");
        tap(Views.row(query.findViewById(R.id.pack_recycler_view), "ZT7700112233").findViewById(R.id.pick_history_button));
        PickHistoryActivity records = next(query, PickHistoryActivity.class);
        // Waits until the pickup entry has loaded, then checks the delivery entry in the same list
        // without further waiting.
        waitFor(() -> texts(records.findViewById(R.id.record_list)).contains("取件码取件"));
        assertTrue(texts(records.findViewById(R.id.record_list)).contains("快递员投递"));
    }

    /** Home, query by waybill number: the screen with the parcel's row. */
    static QueryPackActivity parcelRow(MainActivity main, String mailNum) {
        QueryPackActivity query = open(main, R.id.tv_query_pack, QueryPackActivity.class);
        ((EditText) query.findViewById(R.id.mail_num_input)).setText(mailNum);
        // Taps the search button by its label and waits until the results contain the waybill
        // number, so callers can look up its row straight away.
        tap(query, "查询");
        waitFor(() -> texts(query.findViewById(R.id.pack_recycler_view)).contains(mailNum));
        return query;
    }
}
