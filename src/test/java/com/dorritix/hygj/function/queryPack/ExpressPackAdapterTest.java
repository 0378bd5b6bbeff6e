/*
 * Drives the actions on a query result row. A delivered parcel is found by its waybill and
 * returned through 开门退回 with the reason 地址错误 picked in a dialog. It then gets the remark 放在门卫
 * through the remark dialog. Each change must show on the row at once, and a fresh query screen
 * opened from Home must show all three again, so they outlive the screen that made them.
 */
package com.dorritix.hygj.function.queryPack;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ExpressPackAdapterTest extends ParcelTest {

    @Test
    public void returnsWithAReasonThenTakesARemark() throws Exception {
        MainActivity main = mainScreen();
        String mailNum = deliver(digits("133", 11)).getMailNum();
        QueryPackActivity query = open(main, R.id.tv_query_pack, QueryPackActivity.class);
        RecyclerView found = search(query, mailNum);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        tap(row(found, 0), "开门退回");
        // The reason is picked by its label in the latest dialog, which is the one the return
        // action just opened.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "地址错误");
        // The status text 已退回 signals that the return finished, and only then is the reason
        // checked.
        waitFor(() -> "已退回".equals(text(row(found, 0), R.id.tv_pack_status)));
        assertEquals("地址错误", text(row(found, 0), R.id.tv_refund_reason));

        tap(row(found, 0), "备注");
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_remark_add_remark_dialog)).setText("放在门卫");
        remark.findViewById(R.id.btn_confirm_add_remark_dialog).performClick();
        waitFor(() -> "放在门卫".equals(text(row(found, 0), R.id.tv_remark)));

        RecyclerView again = search(open(main, R.id.tv_query_pack, QueryPackActivity.class), mailNum);
        waitFor(() -> again.getAdapter().getItemCount() == 1);
        assertEquals("已退回", text(row(again, 0), R.id.tv_pack_status));
        assertEquals("地址错误", text(row(again, 0), R.id.tv_refund_reason));
        assertEquals("放在门卫", text(row(again, 0), R.id.tv_remark));
    }
}
