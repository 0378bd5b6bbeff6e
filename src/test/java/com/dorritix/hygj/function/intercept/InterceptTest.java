/*
 * Adds two interception records through the add screen, then deletes one and reopens the list to
 * see that the deletion was kept. The first record is refused once for a short waybill, and the
 * second has its company picked by hand. The list field is set once the list screen opens; add
 * taps 添加拦截 on it and submit returns to it, so both need it set first.
 */
package com.dorritix.hygj.function.intercept;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class InterceptTest extends AppTest {
    private InterceptListActivity list;

    @Test
    public void addTwoThenDeleteOne() throws Exception {
        MainActivity main = mainScreen();
        list = open(main, R.id.ll_intercept, InterceptListActivity.class);
        // A new courier starts with no records, so the empty view shows.
        waitFor(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        AddInterceptActivity add = add("1234567");
        tap(add, "提交");
        // 1234567 is too short: the add screen stays open and shows this toast.
        assertEquals("请输入完整运单号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_mail_num)).setText("ZT1234567801");
        submit(add);
        add = add("YT9876543210");
        ((View) add.findViewById(R.id.tv_company).getParent()).performClick();
        RecyclerView companies = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        rowAt(companies, 1).findViewById(R.id.click_area).performClick();
        submit(add);
        RecyclerView records = list.findViewById(R.id.rv_records);
        waitFor(() -> rowCount(records) == 2);
        // Row 0 holds the record added second, so the newest record comes first.
        assertEquals("圆通速递", text(rowAt(records, 0), R.id.tv_company_name));
        // Deleting row 1, the ZT record, leaves YT9876543210, which a freshly opened list still
        // shows.
        rowAt(records, 1).findViewById(R.id.btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> rowCount(records) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView again = open(main, R.id.ll_intercept, InterceptListActivity.class).findViewById(R.id.rv_records);
        waitFor(() -> rowCount(again) == 1);
        assertEquals("YT9876543210", text(rowAt(again, 0), R.id.tv_mailnum));
    }

    private AddInterceptActivity add(String mailNum) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(list, "添加拦截");
        AddInterceptActivity add = next(list, AddInterceptActivity.class);
        ((EditText) add.findViewById(R.id.et_mail_num)).setText(mailNum);
        return add;
    }

    private void submit(AddInterceptActivity add) {
        tap(add, "提交");
        back(list, add);
    }
}
