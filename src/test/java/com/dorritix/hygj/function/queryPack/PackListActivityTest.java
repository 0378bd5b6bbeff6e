/*
 * Checks the three tabs of the parcel list screen, each grouping parcels under a cabinet header.
 * Eleven parcels are picked up, one more stays waiting and another is aged 50 hours. The waiting
 * tab must show the cabinet with 2 parcels, one of them counted as detained. The 滞留件 tab shows
 * only the aged parcel, flagged with its tag, and the 已取件 tab pages through the picked-up ones ten
 * at a time.
 */
package com.dorritix.hygj.function.queryPack;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;

public class PackListActivityTest extends ParcelTest {

    @Test
    public void listsByStatusUnderTheirCabinetPageByPage() throws Exception {
        MainActivity main = mainScreen();
        String callee = digits("137", 11);
        for (int i = 0; i < 11; i++) {
            // Eleven parcels are delivered and reported picked up, so the 已取件 tab has more than
            // one page of ten.
            report("pickup", deliver(callee).getMailNum());
        }
        deliver(callee);
        report("age", deliver(callee).getMailNum(), "hours", "50");
        PackListActivity list = open(main, R.id.ll_pack_list, PackListActivity.class);
        RecyclerView waiting = list.findViewById(R.id.rv_wait_pick);
        // Three rows are the cabinet header at 0 and its two waiting parcels, the fresh one and
        // the aged one.
        waitFor(() -> waiting.getAdapter().getItemCount() == 3);
        View cabinet = row(waiting, 0);
        assertEquals("滨江小区大柜", text(cabinet, R.id.tv_cabinet_name));
        assertEquals("2件", text(cabinet, R.id.tv_express_sum));
        assertEquals("1", text(cabinet, R.id.tv_detained_num));

        tap(list, "滞留件");
        RecyclerView retained = list.findViewById(R.id.rv_retain_pick);
        // Two rows here are the header and the single aged parcel, which sits at 1.
        waitFor(() -> retained.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(retained, 1).findViewById(R.id.detained_tag).getVisibility());

        tap(list, "已取件");
        RecyclerView pickedUp = list.findViewById(R.id.rv_pick_read);
        waitFor(() -> pickedUp.getAdapter().getItemCount() == 10);
        assertEquals("已取件", text(row(pickedUp, 0), R.id.tv_pack_status));
        pullUp(list.findViewById(R.id.pull_layout), pickedUp);
        waitFor(() -> pickedUp.getAdapter().getItemCount() == 11);
    }
}
