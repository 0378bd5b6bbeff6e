package com.dorritix.hygj.function.queryPack;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

public class QueryHistoryPackActivityTest extends ParcelTest {

    @Test
    public void showsTheMonthsParcelsByPhoneAndByWaybill() throws Exception {
        MainActivity main = mainScreen();
        String callee = digits("134", 11);
        deliver(callee);
        String mailNum = deliver(callee).getMailNum();
        QueryPackActivity query = open(main, R.id.tv_query_pack, QueryPackActivity.class);
        tap(query, "历史包裹");
        QueryHistoryPackActivity history = next(query, QueryHistoryPackActivity.class);
        tap(history, "请选择查询月份");
        tap(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(history.findViewById(R.id.layout_main), R.id.tv_date));

        tap(history, "按手机号");
        EditText number = history.findViewById(R.id.et_query_num);
        number.setText(callee);
        tap(history, "查询");
        waitFor(() -> "共2条".equals(text(history.findViewById(R.id.layout_list), R.id.tv_count)));

        tap(history, "按运单号");
        number.setText(mailNum);
        tap(history, "查询");
        waitFor(() -> "共1条".equals(text(history.findViewById(R.id.layout_list), R.id.tv_count)));
    }
}
