/*
 * Tests the pickup video screen. A parcel is delivered to cabinet 10003 and picked up, and the
 * pickup record's clips download once the phone is told it joined the cabinet's network. Each
 * camera's clip is then paid for separately. With enough balance, paying opens the player, which
 * shows a 04:00 clip, and the recharge balance drops by 1.00. With 0.50 the failure dialog offers
 * a recharge. downloadedPickupVideo does the shared setup and returns with the camera list dialog
 * showing, which payForCamera then uses.
 */
package com.dorritix.hygj.function.pickHistory;

import static com.dorritix.hygj.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.express.api.ExpressApi;
import app.storage.AppPrefs;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.Views;
import com.dorritix.hygj.db.model.PCouriersDepositAccount;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.me.RechargeActivity;
import com.dorritix.hygj.function.queryPack.QueryPackActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.math.BigDecimal;
import java.time.Duration;

public class LookRecordVideoActivityTest extends AppTest {
    // The stand-in's cabinet 10003 has a video recorder naming two cameras; watching costs 1.00.

    @Test
    public void videoOfThePickupDownloadsPerCameraAndPlaysOnceItIsPaid() throws Exception {
        LookRecordVideoActivity video = downloadedPickupVideo();
        // Read from the server before paying, so the drop can be compared afterwards.
        BigDecimal before = new BigDecimal(balance());
        payForCamera(0);
        PlayVideoActivity play = next(video, PlayVideoActivity.class);
        TextureView screen = play.findViewById(R.id.texture_view);
        // Calls the texture listener by hand with a new 320x240 SurfaceTexture so that playback
        // can begin.
        screen.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(1), 320, 240);   // the screen is ready
        // The play overlay is gone once playback has started.
        waitFor(() -> play.findViewById(R.id.play_overlay).getVisibility() == View.GONE);
        assertEquals("04:00", ((TextView) play.findViewById(R.id.total_time)).getText().toString());   // 2 minutes either side
        // The recharge balance fell by exactly the 1.00 the pay dialog asked for.
        assertEquals(before.subtract(BigDecimal.ONE), new BigDecimal(balance()));
    }

    @Test
    public void tooLittleBalanceForTheVideoOffersARecharge() throws Exception {
        LookRecordVideoActivity video = downloadedPickupVideo();
        // Sets the recharge balance to 0.50, under the 1.00 price, only after the download, so
        // only the payment step meets it.
        StandIns.control("balance", "phone", AppPrefs.getAccountPhone(), "recharge", "0.50");
        payForCamera(1);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("账户余额不足，支付失败！"));
        // The failure dialog's button is found by its label and leads to the recharge screen.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "充值");
        next(video, RechargeActivity.class);
    }

    /** A parcel delivered to cabinet 10003 and picked up; its video screen after downloading the pickup's clips. */
    private static LookRecordVideoActivity downloadedPickupVideo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);      // where the clips are kept
        MainActivity main = mainScreen();
        deliver(10003L, "ZT7700445566", "13800001234");
        // Marks the parcel as picked up, so its records include a pickup entry to open.
        StandIns.control("pickup", "mailNum", "ZT7700445566");
        QueryPackActivity query = PickHistoryActivityTest.parcelRow(main, "ZT7700445566");
        tap(Views.row(query.findViewById(R.id.pack_recycler_view), "ZT7700445566").findViewById(R.id.look_video_button));
        LookRecordVideoActivity video = next(query, LookRecordVideoActivity.class);
        RecyclerView records = video.findViewById(R.id.recycler_view);
        waitFor(() -> texts(records).contains("取件码取件"));
        tap(Views.row(records, "取件码取件").findViewById(R.id.action_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));     // watching costs 1.00: go on
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The download waits on a network callback. The test waits until one is registered, then
        // calls onAvailable on the first with a ShadowNetwork instance so the download goes on.
        waitFor(() -> !shadowOf(cm).getNetworkCallbacks().isEmpty());
        shadowOf(cm).getNetworkCallbacks().iterator().next().onAvailable(ShadowNetwork.newInstance(7));  // the phone joined the cabinet's Wi-Fi
        // Runs one second of delayed main-thread work queued after the network became available.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CameraListDialog);
        RecyclerView cameras = ShadowDialog.getLatestDialog().findViewById(R.id.camera_list);
        waitFor(() -> texts(cameras).contains("监控1视频") && texts(cameras).contains("监控2视频"));
        // Waits on the record row's downloaded state, not only on the camera list, so the clips
        // are on the phone before a test pays.
        waitFor(() -> texts(Views.row(records, "取件码取件")).contains("已下载"));     // every camera's clip is on the phone
        return video;
    }

    /** Views the clip of a camera in the list and agrees to pay for it. */
    private static void payForCamera(int position) {
        RecyclerView cameras = ShadowDialog.getLatestDialog().findViewById(R.id.camera_list);
        // position is the camera's row in the dialog: 0 for the first camera, 1 for the second.
        // getChildAt counts laid-out rows, so this relies on both rows being shown.
        tap(cameras.getChildAt(position).findViewById(R.id.action_button));
        Dialog pay = ShadowDialog.getLatestDialog();
        // Checks that the pay dialog states the 1.00 price before confirming.
        assertTrue(texts(pay.getWindow().getDecorView()).contains("查看监控需要支付1.00元"));
        tap(pay.findViewById(R.id.btn_confirm));
    }

    private static String balance() {
        Object[] got = new Object[2];
        // AppTest's answer builds a callback that fills got. A non-null got[0] marks it as called,
        // and got[1] is read as the deposit account.
        ExpressApi.getInstance().getDepositAccount(answer(ExpressApi.DepositAccountCallback.class, got));
        waitFor(() -> got[0] != null);
        // Returns the recharge balance as text; the callers turn it into BigDecimal.
        return ((PCouriersDepositAccount) got[1]).getRechargeBalance();
    }
}
