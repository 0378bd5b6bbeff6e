/*
 * Checks the detail list of one cabinet, opened by clicking the cabinet header in the waiting
 * list. Eleven parcels are delivered to one callee in the same cabinet, so the waiting list has
 * that cabinet as its single row. The detail screen, titled with the cabinet name, loads ten
 * parcels first and the eleventh after a pull-up.
 */
package com.dorritix.hygj.function.queryPack;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;

public class PackDetailListActivityTest extends ParcelTest {

    @Test
    public void listsACabinetsParcelsPageByPage() throws Exception {
        MainActivity main = mainScreen();
        String callee = digits("136", 11);
        // Eleven parcels are one more than the first page of ten, so a second page exists for the
        // pull-up to load.
        for (int i = 0; i < 11; i++) {
            deliver(callee);
        }
        PackListActivity lists = open(main, R.id.ll_pack_list, PackListActivity.class);
        RecyclerView waiting = lists.findViewById(R.id.rv_wait_pick);
        waitFor(() -> waiting.getAdapter().getItemCount() == 1);
        row(waiting, 0).findViewById(R.id.header).performClick();
        PackDetailListActivity cabinet = next(lists, PackDetailListActivity.class);
        assertEquals("滨江小区大柜", text(cabinet.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView list = cabinet.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(callee, text(row(list, 9), R.id.tv_callee));
        pullUp(cabinet.findViewById(R.id.ptrl), list);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }
}
