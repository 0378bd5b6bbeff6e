/*
 * Exercises the courier's send-order screen. Its tabs list the seeded orders and load more on a
 * pull. An order taken from its compartment moves to 待寄出, one cancelled with a reason moves to
 * 快递员已取消, and a typed waybill shows in the finished list and in the detail. sendOrders opens the
 * screen from Home once the waiting count is in; take opens a compartment for a locker's first
 * waiting order; tab switches tabs and waits until the loading dialog is gone. The waiting tab has
 * its own list, rv_list_wait, while the other tabs share rv_list_read.
 */
package com.dorritix.hygj.function.expressSendOrder;

import static com.dorritix.hygj.Views.find;
import static com.dorritix.hygj.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.CameraFeed;
import com.dorritix.hygj.ShadowYuvImage;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.function.scanPick.ScanKDGActivity;
import com.google.zxing.BarcodeFormat;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.Views;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.util.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExpressSendOrderActivityTest extends AppTest {
    // The stand-in seeds 6 send orders for a new courier, in two cabinets; it pages them by 5 (login settings).

    @Test
    public void tabsListTheOrdersAndPage() throws Exception {
        ExpressSendOrderActivity orders = sendOrders();              // opens on the waiting tab: the orders are waiting
        String waiting = texts(orders.findViewById(R.id.rv_list_wait));
        // Six orders over two cabinets, three each, hence 3件 on both rows.
        assertTrue(waiting, waiting.contains("阳光花园1号柜 3件") && waiting.contains("科技园B座柜 3件"));
        RecyclerView all = (RecyclerView) tab(orders, R.id.tv_all);
        // The first page holds 5 of the 6 orders.
        assertEquals(5, all.getAdapter().getItemCount());
        all.scrollToPosition(4);
        // Scrolls to the last loaded row and waits until the list cannot scroll further down, so
        // the pull that follows asks for the next page.
        waitFor(() -> !all.canScrollVertically(1));
        pull(orders.findViewById(R.id.ptrl), true);
        // The pull brings in the sixth order, on page 2.
        waitFor(() -> all.getAdapter().getItemCount() == 6);
    }

    @Test
    public void takingAnOrderMovesItToUnsent() throws Exception {
        ExpressSendOrderActivity orders = sendOrders();
        String taken = take(orders);
        RecyclerView waiting = orders.findViewById(R.id.rv_list_wait);
        // Taking one from 阳光花园1号柜 drops its waiting count from 3件 to 2件 and removes its
        // compartment from the waiting list.
        waitFor(() -> !texts(waiting).contains(taken) && texts(waiting).contains("阳光花园1号柜 2件"));
        String unsent = texts(tab(orders, R.id.tv_send_order));
        assertTrue(unsent, unsent.contains("待寄出 ") && unsent.contains(taken));
    }

    @Test
    public void cancellingWithAReasonMovesItToCancelled() throws Exception {
        ExpressSendOrderActivity orders = sendOrders();
        String taken = take(orders);
        // The reason goes into the remark dialog that 取消订单 opens on the unsent tab.
        tap(tab(orders, R.id.tv_send_order), "取消订单");
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_remark_add_remark_dialog)).setText("寄件人要求退回");
        tap(reason.findViewById(R.id.btn_confirm_add_remark_dialog));
        // Success is read from the title of the latest dialog, through dialogTitle.
        waitFor(() -> "取消成功！".equals(dialogTitle()));
        String cancelled = texts(tab(orders, R.id.tv_cancel));
        assertTrue(cancelled, cancelled.contains("快递员已取消 ") && cancelled.contains(taken));
    }

    @Test
    public void aTypedWaybillShowsInTheListAndDetailAndAnEmptyOneIsRefused() throws Exception {
        ExpressSendOrderActivity orders = sendOrders();
        take(orders);
        tap(tab(orders, R.id.tv_send_order), "填写运单号");
        Dialog input = ShadowDialog.getLatestDialog();
        // Confirming with the waybill field empty gives the toast checked below instead of a
        // success dialog.
        tap(input.findViewById(R.id.btn_confirm));
        assertEquals("请输入完整的运单号", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_express_id)).setText("YT8800112233");
        tap(input.findViewById(R.id.btn_confirm));
        waitFor(() -> "运单号回填成功".equals(dialogTitle()));
        // The success dialog is closed before the tv_over tab is opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        View done = tab(orders, R.id.tv_over);
        assertTrue(texts(done).contains("YT8800112233"));
        // Tapping the row's ll_item opens the detail screen for that order.
        tap(Views.row(done, "YT8800112233").findViewById(R.id.ll_item));
        ExpressSendOrderDetailActivity detail = next(orders, ExpressSendOrderDetailActivity.class);
        assertEquals("YT8800112233", ((TextView) detail.findViewById(R.id.tv_mail_num)).getText().toString());
    }

    /** Me with the seeded orders, and one a sender left at each of the lockers given; the send-order screen. */
    private static ExpressSendOrderActivity sendOrders(long... lockers) throws Exception {
        MainActivity main = mainScreen();
        for (long locker : lockers) {
            // Each locker id passed in adds one more order for this courier, priced 12, from a
            // fixed sender. With no ids, only the seeded six exist.
            StandIns.control("sendOrder", "phone", AppPrefs.getAccountPhone(), "cabinetId", "" + locker, "price", "12",
                    "itemTypeName", "文件", "senderName", "赵六", "senderPhone", "13700000021");
        }
        // Home shows the waiting orders' count once the business flags are in
        waitFor(() -> AppPrefs.getUserIntOrDefault("EXPRESS_SEND_UNTAKE_COUNT", 0) > 0);
        ExpressSendOrderActivity orders = open(main, R.id.ll_express_send, ExpressSendOrderActivity.class);
        // A waiting row showing its 件 count means the list has loaded.
        waitFor(() -> texts(orders.findViewById(R.id.rv_list_wait)).contains("件"));
        return orders;
    }

    private static String take(ExpressSendOrderActivity orders) throws Exception {
        return take(orders, "阳光花园1号柜");
    }

    /** Takes the locker's first waiting order out of its compartment; its compartment as the row shows it. */
    private static String take(ExpressSendOrderActivity orders, String locker) throws Exception {
        View waiting = tab(orders, R.id.tv_wait_pick);
        // Tapping the locker's row brings up its orders, and the first row that offers 开门取件 is the
        // one taken.
        tap(Views.row(waiting, locker));
        waitFor(() -> find(waiting, "开门取件") != null);
        View row = Views.row(waiting, "开门取件");
        // The compartment is read before the tap, since a taken order leaves the waiting list.
        String gekou = ((TextView) row.findViewById(R.id.tv_gekou)).getText().toString();
        // btn_type_two starts the pickup, and the confirm dialog it raises has to be accepted.
        tap(row.findViewById(R.id.btn_type_two));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        if (locker.equals("学府路双面柜")) {                          // a double-sided locker opens on its QR code scanned
            ScanKDGActivity scan = next(orders, ScanKDGActivity.class);
            CameraFeed.surfaceUp(scan.findViewById(R.id.sv_preview));
            // The QR code names cabinet 10003, the locker that sendOrders(10003) placed the order
            // in; frames keep coming until the scan screen finishes.
            CameraFeed.show(CameraFeed.code(BarcodeFormat.QR_CODE, "https://127.0.0.1/d?cabinetId=10003&codeType=delive_qrcode_url",
                    200, 200), 240, 353, scan::isFinishing);
            back(orders, scan);
        }
        // Both paths end on a 柜门已打开 dialog, which is closed before returning.
        waitFor(() -> "柜门已打开".equals(dialogTitle()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        return gekou;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShadowYuvImage.class)
    public void doubleSidedLockersOrderIsTakenWithItsQrCode() throws Exception {
        // The camera permission has to be granted before the scan screen opens in take.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // One order is added at cabinet 10003, which the list shows as 学府路双面柜.
        ExpressSendOrderActivity orders = sendOrders(10003);
        String taken = take(orders, "学府路双面柜");
        String unsent = texts(tab(orders, R.id.tv_send_order));
        assertTrue(unsent, unsent.contains("待寄出 ") && unsent.contains(taken));
    }

    /** Opens the tab named by the view and returns its list once loaded. */
    private static View tab(ExpressSendOrderActivity orders, int tabId) {
        tap(orders.findViewById(tabId));
        View list = orders.findViewById(tabId == R.id.tv_wait_pick ? R.id.rv_list_wait : R.id.rv_list_read);
        // Only a LoadingDialog that is the latest dialog and still showing holds this wait; any
        // other dialog does not.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing()));
        return list;
    }

    private static String dialogTitle() {
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        // This is null when the latest dialog has no tv_title, so a wait comparing the title with
        // a string simply goes on.
        return title == null ? null : title.getText().toString();
    }
}
