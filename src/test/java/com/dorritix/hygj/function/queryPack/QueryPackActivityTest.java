/*
 * Checks the parcel query screen with eleven parcels for one callee. A search by the last waybill
 * finds just that parcel. A search by the last four digits of the phone finds ten, then all eleven
 * after a pull-up. A three-character query is refused with a toast and leaves the list empty.
 */
package com.dorritix.hygj.function.queryPack;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QueryPackActivityTest extends ParcelTest {

    @Test
    public void findsByWaybillAndByPhoneTailPageByPage() throws Exception {
        MainActivity main = mainScreen();
        String callee = digits("138", 11);
        String mailNum = null;
        for (int i = 0; i < 11; i++) {
            // Only the last waybill is kept, so the waybill search below expects that one parcel.
            mailNum = deliver(callee).getMailNum();
        }
        QueryPackActivity query = open(main, R.id.tv_query_pack, QueryPackActivity.class);
        RecyclerView list = search(query, mailNum);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(mailNum, text(row(list, 0), R.id.tv_mail_num));

        // substring(7) of an 11-digit phone is its last four digits, a query of the shortest
        // length the screen accepts.
        search(query, callee.substring(7));
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(callee, text(row(list, 9), R.id.tv_callee));
        pullUp(query.findViewById(R.id.load_more_layout), list);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void refusesAQueryShorterThanFourCharacters() throws Exception {
        RecyclerView list = search(open(mainScreen(), R.id.tv_query_pack, QueryPackActivity.class), "123");
        assertEquals("请输入正确的查询条件", ShadowToast.getTextOfLatestToast());
        // The list stays empty, so the refusal comes before any search result is shown.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
