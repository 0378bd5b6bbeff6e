/*
 * Checks that a parcel's log lists what was done to it, in order. A parcel is delivered, found on
 * the query screen by its waybill and given a confirmed 开门检查 (door check). The row's 查看日志 then
 * opens ExpressLogBusActivity, whose list must hold the delivery entry 投递入柜 first and the door
 * check second.
 */
package com.dorritix.hygj.function.queryPack;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ExpressLogBusActivityTest extends ParcelTest {

    @Test
    public void showsTheEntriesOfWhatWasDone() throws Exception {
        MainActivity main = mainScreen();
        String mailNum = deliver(digits("135", 11)).getMailNum();
        QueryPackActivity query = open(main, R.id.tv_query_pack, QueryPackActivity.class);
        RecyclerView found = search(query, mailNum);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        View row = row(found, 0);
        tap(row, "开门检查");
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.getWindow().getDecorView(), "确定");
        // The log is opened only after the confirm dialog has closed, so the check is on record
        // before the log is read.
        waitFor(() -> !confirm.isShowing());

        tap(row, "查看日志");
        RecyclerView log = next(query, ExpressLogBusActivity.class).findViewById(R.id.rv_list);
        // Two entries means the delivery and the check, and the rows below are asserted in the
        // order those actions happened.
        waitFor(() -> log.getAdapter().getItemCount() == 2);
        assertEquals("投递入柜", text(row(log, 0), R.id.tv_content));
        assertEquals("开门检查", text(row(log, 1), R.id.tv_content));
    }
}
