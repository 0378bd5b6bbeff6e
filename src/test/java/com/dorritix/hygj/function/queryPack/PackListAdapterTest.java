/*
 * Checks two actions on parcel rows of the parcel list screen, each behind a confirm dialog. One
 * test makes a parcel's notice fail and resends it. It expects 已接收 both on the same row and after
 * the list is reopened. The other test ages a parcel into the retained tab, returns and redelivers
 * it, and expects it gone from that tab. The parcel must then be back in the waiting tab with no
 * detained tag and a stock time of zero days.
 */
package com.dorritix.hygj.function.queryPack;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PackListAdapterTest extends ParcelTest {

    /** The parcel row under the only cabinet of the list that the Home entry opens. */
    private static View parcel(MainActivity main, int entry, int list) {
        RecyclerView rows = open(main, entry, PackListActivity.class).findViewById(list);
        // Two rows are the cabinet header at 0 and one parcel at 1, so each test must leave
        // exactly one parcel in the list it opens.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        return row(rows, 1);
    }

    /**
     * Taps the action on the row, then 确定 in the dialog that the tap opened.
     */
    private static void confirm(View row, String action) {
        tap(row, action);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void resendsThePickupNotice() throws Exception {
        MainActivity main = mainScreen();
        report("notify", deliver(digits("132", 11)).getMailNum(), "result", "2");
        View row = parcel(main, R.id.ll_pack_list, R.id.rv_wait_pick);
        assertEquals("发送失败", text(row, R.id.tv_notify_result));
        confirm(row, "重发通知");
        // The row view's parent is the list it sits in, so that same list can be polled after the
        // resend.
        RecyclerView rows = (RecyclerView) row.getParent();
        waitFor(() -> "已接收".equals(text(row(rows, 1), R.id.tv_notify_result)));
        // A freshly opened list reads 已接收 too, so the new result is kept beyond the row that
        // showed it.
        assertEquals("已接收", text(parcel(main, R.id.ll_pack_list, R.id.rv_wait_pick), R.id.tv_notify_result));
    }

    @Test
    public void returnsAndRedeliversARetainedParcel() throws Exception {
        MainActivity main = mainScreen();
        report("age", deliver(digits("131", 11)).getMailNum(), "hours", "50");
        View row = parcel(main, R.id.ll_pack_list_type2, R.id.rv_retain_pick);
        assertEquals(View.VISIBLE, row.findViewById(R.id.detained_tag).getVisibility());
        confirm(row, "退回并重投");
        RecyclerView rows = (RecyclerView) row.getParent();
        // The count drops to zero, header included, once the parcel leaves the retained tab.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        row = parcel(main, R.id.ll_pack_list, R.id.rv_wait_pick);
        assertEquals(View.GONE, row.findViewById(R.id.detained_tag).getVisibility());
        assertEquals("已存放0天", text(row, R.id.tv_stock_duration));
    }
}
