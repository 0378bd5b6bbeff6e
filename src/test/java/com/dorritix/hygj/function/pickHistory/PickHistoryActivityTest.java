package com.dorritix.hygj.function.pickHistory;

import static com.dorritix.hygj.Views.click;
import static com.dorritix.hygj.Views.find;
import static com.dorritix.hygj.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import app.express.api.ExpressApi;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.Views;
import com.dorritix.hygj.db.model.RequestDeliverInfo;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.queryPack.QueryPackActivity;

import org.junit.Test;

import java.lang.reflect.Proxy;

public class PickHistoryActivityTest extends AppTest {

    @Test
    public void pickupRecordsShowTheDeliveryAndThePickup() throws Exception {
        MainActivity main = mainScreen();
        deliver(10001L, "ZT7700112233");
        StandIns.control("pickup", "mailNum", "ZT7700112233");
        QueryPackActivity query = parcelRow(main, "ZT7700112233");
        click(Views.row(query.findViewById(R.id.pack_recycler_view), "ZT7700112233").findViewById(R.id.pick_history_button));
        PickHistoryActivity records = next(query, PickHistoryActivity.class);
        waitFor(() -> texts(records.findViewById(R.id.record_list)).contains("取件码取件"));
        assertTrue(texts(records.findViewById(R.id.record_list)).contains("快递员投递"));
    }

    /** Puts a parcel into a small compartment of the cabinet as the delivery screen does, through the app's api. */
    static void deliver(long cabinetId, String mailNum) {
        Object[] got = new Object[2];
        ExpressApi.getInstance().getDeliverCabinetInfo(cabinetId, "", "", answer(ExpressApi.CabinetCallback.class, got));
        waitFor(() -> got[0] != null);
        assertEquals("onCabinet", got[0]);
        RequestDeliverInfo info = new RequestDeliverInfo();
        info.setMailNum(mailNum);
        info.setCompanyId(101);
        info.setCallee("13800001234");
        info.setGekouType("S");
        got[0] = null;
        ExpressApi.getInstance().deliverExpressPack(String.valueOf(cabinetId), info, answer(ExpressApi.DeliverExpressCallback.class, got));
        waitFor(() -> got[0] != null);
        assertEquals("onDeliverSuccess", got[0]);
    }

    /** Home, query by waybill number: the screen with the parcel's row. */
    static QueryPackActivity parcelRow(MainActivity main, String mailNum) {
        click(main.findViewById(R.id.tv_query_pack));
        QueryPackActivity query = next(main, QueryPackActivity.class);
        ((EditText) query.findViewById(R.id.mail_num_input)).setText(mailNum);
        click(find(query.getWindow().getDecorView(), "查询"));
        waitFor(() -> texts(query.findViewById(R.id.pack_recycler_view)).contains(mailNum));
        return query;
    }

    /** A callback of the api that notes the first of its methods called and that one's first argument (onArray always comes first). */
    static <T> T answer(Class<T> type, Object[] got) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (got[0] == null && !m.getDeclaringClass().equals(Object.class) && !m.getName().equals("onArray")) {
                got[1] = args == null ? null : args[0];
                got[0] = m.getName();
            }
            return null;
        }));
    }
}
