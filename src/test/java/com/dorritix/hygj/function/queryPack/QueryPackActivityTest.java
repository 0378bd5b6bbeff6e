package com.dorritix.hygj.function.queryPack;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QueryPackActivityTest extends ParcelTest {

    private QueryPackActivity query;

    private RecyclerView list() {
        return query.findViewById(R.id.pack_recycler_view);
    }

    private void search(String word) {
        ((EditText) query.findViewById(R.id.mail_num_input)).setText(word);
        tap(query, "查询");
    }

    @Test
    public void findsByWaybillAndByPhoneTailPageByPage() throws Exception {
        MainActivity main = mainScreen();
        String callee = digits("138", 11);
        String mailNum = null;
        for (int i = 0; i < 11; i++) {
            mailNum = deliver(callee).getMailNum();
        }
        query = open(main, R.id.tv_query_pack, QueryPackActivity.class);
        search(mailNum);
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertEquals(mailNum, text(row(list(), 0), R.id.tv_mail_num));

        search(callee.substring(7));
        waitFor(() -> list().getAdapter().getItemCount() == 10);
        assertEquals(callee, text(row(list(), 9), R.id.tv_callee));
        pullUp(query.findViewById(R.id.load_more_layout), list());
        waitFor(() -> list().getAdapter().getItemCount() == 11);
    }

    @Test
    public void refusesAQueryShorterThanFourCharacters() throws Exception {
        query = open(mainScreen(), R.id.tv_query_pack, QueryPackActivity.class);
        search("123");
        assertEquals("请输入正确的查询条件", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().getAdapter().getItemCount());
    }
}
