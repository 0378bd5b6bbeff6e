package com.dorritix.hygj.function.queryPack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.db.model.ExpressPackInfo;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.stream.Stream;

/** Parcels delivered through the app's api, and what a courier does on the query screens. */
public abstract class ParcelTest extends AppTest {
    static final Random RANDOM = new Random();
    /** The stand-in's cabinet these tests deliver into (stubs/server State). */
    static final long CABINET = 10004L;

    public static String digits(String head, int n) {
        StringBuilder b = new StringBuilder(head);
        while (b.length() < n) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    /** Delivers a parcel of company 101 into CABINET as the delivery screen does. */
    public static ExpressPackInfo deliver(String callee) {
        return deliver(CABINET, digits("7", 13), callee);
    }

    /** What a locker or the SMS service reports to the stand-in about a parcel (pickup, notify, age: StandInServer). */
    static void report(String action, String mailNum, String... pairs) throws Exception {
        JsonObject reply = StandIns.control(action, Stream.concat(Stream.of("mailNum", mailNum), Stream.of(pairs)).toArray(String[]::new));
        assertEquals(reply.toString(), 0, reply.get("retCode").getAsInt());
    }

    /** Types word into the parcel query and clicks 查询: the list of what the query finds. */
    static RecyclerView search(QueryPackActivity query, String word) {
        ((EditText) query.findViewById(R.id.mail_num_input)).setText(word);
        tap(query, "查询");
        return query.findViewById(R.id.pack_recycler_view);
    }

    /** The row at position, laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the list's end and pulls up, as a courier asks for the next page. */
    static void pullUp(View layout, RecyclerView list) {
        row(list, list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 100000);
        pull(layout, true);
    }
}
