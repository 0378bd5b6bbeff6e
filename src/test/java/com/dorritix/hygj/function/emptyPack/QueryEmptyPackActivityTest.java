/*
 * Covers the empty-compartment list and booking from it, for the cabinet named by CABINET. The
 * tests check the free counts per type, check that an hour's booking is priced, recorded and
 * lowers the stock, check that an over-booking is refused, and check that delivery can start from
 * a row. emptyPacks opens the list from Home and waits for the cabinet's row. book then opens the
 * booking screen from that row and submit books. Rows are found by their shown text through
 * Views.row, so a changed label changes which row is found.
 */
package com.dorritix.hygj.function.emptyPack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorritix.hygj.Views.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deliver.DeliverState;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.Views;
import com.dorritix.hygj.function.bookGeKou.BookGeKouActivity;
import com.dorritix.hygj.function.bookGeKou.BookRecordActivity;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.scanPick.ScanDeliveryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class QueryEmptyPackActivityTest extends AppTest {
    // The stand-in's cabinet of 3 groups of SSSSMMML; 3 of its small compartments hold the new courier's send orders.
    private static final String CABINET = "阳光花园1号柜";

    @Test
    public void listShowsFreeCountsPerCabinetAndType() throws Exception {
        // Small is 3 groups × 4 S less the 3 held by send orders, so 9; medium is 3 × 3, so 9;
        // large is 3 × 1, so 3.
        assertTrue(texts(row(emptyPacks(mainScreen()))).contains("小格口 9 中格口 9 大格口 3"));
    }

    @Test
    public void bookingTwoForAnHourIsPricedLowersStockAndCountsDown() throws Exception {
        MainActivity main = mainScreen();
        BookGeKouActivity book = book(emptyPacks(main), "小格口", 2);
        assertEquals("1.0", text(book, R.id.tv_total));             // 2 x (0.30 + 0.10 x 60/30)
        submit(book);
        // Confirming the dialog that submit waited for is what opens the records screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        BookRecordActivity records = next(book, BookRecordActivity.class);
        waitFor(() -> texts(records.findViewById(R.id.rv_list)).contains("保留中"));
        // The remaining time is read, two seconds pass, and the wait needs the text to change, so
        // a countdown that stands still fails here.
        String left = text(records, R.id.tv_remark_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !left.equals(text(records, R.id.tv_remark_time)));
        assertTrue(texts(records.findViewById(R.id.rv_list)).contains(CABINET));
        // A booking screen opened again with no plus taps shows the small stock down from 9 to 7
        // after the two booked.
        assertTrue(texts(gekouRow(book(emptyPacks(main), "小格口", 0), "小格口")).contains("小格口 7"));
    }

    @Test
    public void bookingMoreThanAreFreeShowsTheStockMessage() throws Exception {
        QueryEmptyPackActivity list = emptyPacks(mainScreen());
        // All 3 large compartments are booked, while the list screen keeps the counts it loaded
        // before.
        submit(book(list, "大格口", 3));
        BookGeKouActivity stale = book(list, "大格口", 1);             // the list still shows the 3 just booked
        submit(stale);
        waitFor(() -> "格口库存已变化，请重新选择".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the refusal, the booking screen's large row shows 0 free.
        assertTrue(texts(gekouRow(stale, "大格口")).contains("大格口 0"));
    }

    @Test
    public void deliverFromARowOpensTheDeliveryScreenForThatCabinet() throws Exception {
        QueryEmptyPackActivity list = emptyPacks(mainScreen());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(row(list).findViewById(R.id.btn_deliver));
        screen(list, ScanDeliveryActivity.class);
        // Delivery from this row targets cabinet 10001, the id the delivery flow keeps in
        // DeliverState.
        assertEquals(10001L, DeliverState.cabinetInfo.getCabinetId());
    }

    private static QueryEmptyPackActivity emptyPacks(MainActivity main) {
        QueryEmptyPackActivity list = open(main, R.id.tv_empty_pack, QueryEmptyPackActivity.class);
        waitFor(() -> texts(list.findViewById(R.id.ptrl)).contains(CABINET));
        return list;
    }

    /** Opens booking from the cabinet's row, picks 60 minutes and taps plus count times on the type's row. */
    private static BookGeKouActivity book(QueryEmptyPackActivity list, String type, int count) {
        tap(row(list).findViewById(R.id.btn_book));
        BookGeKouActivity book = next(list, BookGeKouActivity.class);
        // The duration field takes the tap on its parent view and opens a dialog; the option
        // tapped is child 1 of that dialog's list.
        tap((View) book.findViewById(R.id.tv_duration).getParent());
        RecyclerView durations = ShadowDialog.getLatestDialog().findViewById(R.id.rv_duration);
        // At least two options must be laid out before index 1 can be read.
        waitFor(() -> durations.getChildCount() > 1);
        durations.getChildAt(1).findViewById(R.id.tv_duration).performClick();
        for (int i = 0; i < count; i++) {
            gekouRow(book, type).findViewById(R.id.iv_plus).performClick();
            // A wait whose condition is already true sits between the taps, so the work from each
            // plus tap is handled before the next one.
            waitFor(() -> true);
        }
        return book;
    }

    private static void submit(BookGeKouActivity book) {
        ((android.widget.CheckBox) book.findViewById(R.id.cb_agree)).setChecked(true);
        tap(book, "立即预约");
        // Returns on either outcome, a toast (refused) or a dialog with a confirm button
        // (accepted), so each caller checks which one came.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
    }

    private static View row(QueryEmptyPackActivity list) {
        return Views.row(list.findViewById(R.id.ptrl), CABINET);
    }

    private static View gekouRow(BookGeKouActivity book, String type) {
        return Views.row(book.findViewById(R.id.rv_list), type);
    }
}
