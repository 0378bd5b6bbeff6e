/*
 * Checks the monthly history search. Two parcels are delivered to one callee and both are aged
 * back into a chosen month. The history screen, reached from the query screen, is set to that
 * month in the picker dialog. A search by phone must give 共2条 and a search by the second waybill
 * 共1条. The chosen month depends on today's date, so the picker position is computed from it rather
 * than fixed.
 */
package com.dorritix.hygj.function.queryPack;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dorritix.hygj.R;
import com.dorritix.hygj.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

public class QueryHistoryPackActivityTest extends ParcelTest {

    @Test
    public void showsTheMonthsParcelsByPhoneAndByWaybill() throws Exception {
        MainActivity main = mainScreen();
        String callee = digits("134", 11);
        String[] mailNums = {deliver(callee).getMailNum(), deliver(callee).getMailNum()};
        String mailNum = mailNums[1];
        // A month of one digit, this one or the September before it, which the picker offers
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime month = now.getMonthValue() < 10 ? now : now.withMonth(9).withDayOfMonth(15);
        for (String delivered : mailNums) {
            // The age in hours is the time from the chosen month's date to now, so both parcels
            // count as delivered in that month; it is zero when the current month is used.
            report("age", delivered, "hours", String.valueOf(ChronoUnit.HOURS.between(month, now)));
        }
        QueryPackActivity query = open(main, R.id.tv_query_pack, QueryPackActivity.class);
        tap(query, "历史包裹");
        QueryHistoryPackActivity history = next(query, QueryHistoryPackActivity.class);
        tap(history, "请选择查询月份");
        View picker = ShadowAlertDialog.getLatestDialog().getWindow().getDecorView();
        // The month picker is taken by position: the second child of the first child of the
        // dialog's custom view.
        NumberPicker months = (NumberPicker) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(1);
        // The value is the picker's maximum minus the months between now and the chosen month. In
        // December the chosen month is September, three below the maximum. For months one to nine
        // it is the maximum itself.
        months.setValue(months.getMaxValue() - (now.getMonthValue() - month.getMonthValue()));
        tap(picker, "确定");
        // The header shows the year, 年, the month without a leading zero and 月, so for September
        // it ends in 9月.
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", text(history.findViewById(R.id.layout_main), R.id.tv_date));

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
