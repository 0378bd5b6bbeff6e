/*
 * Checks the waybill scanner reached from the parcel query: a scanned barcode comes back as the
 * activity's result and becomes the query's search, and frames without a code leave the scanner
 * open. parcelQuery grants the camera and opens the query screen; waybillScanner taps its scan
 * button and raises the preview surface so the feed has a surface to draw into. Each scan needs a
 * fresh scanner, since a successful one finishes.
 */
package com.dorritix.hygj.function.scanPick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.CameraFeed;
import com.dorritix.hygj.R;
import com.dorritix.hygj.ShadowYuvImage;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.queryPack.ParcelTest;
import com.dorritix.hygj.function.queryPack.QueryPackActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowYuvImage.class)
public class ScanMailNumActivityTest extends AppTest {

    /** The parcel query, from the main screen, the camera allowed. */
    static QueryPackActivity parcelQuery(MainActivity main) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return open(main, R.id.tv_query_pack, QueryPackActivity.class);
    }

    /** The parcel query's scan button: the waybill scanner, camera up. */
    static ScanMailNumActivity waybillScanner(QueryPackActivity query) {
        tap(query, "扫码");
        ScanMailNumActivity scan = screen(query, ScanMailNumActivity.class);
        CameraFeed.surfaceUp(scan.binding.previewSurface);
        return scan;
    }

    @Test
    public void scannedWaybillsAreEachSearchedInTheParcelQuery() throws Exception {
        MainActivity main = mainScreen();
        String callee = ParcelTest.digits("135", 11);
        // Two parcels for the same callee, giving two distinct waybill numbers to scan in turn.
        String[] mailNums = {ParcelTest.deliver(callee).getMailNum(), ParcelTest.deliver(callee).getMailNum()};
        QueryPackActivity query = parcelQuery(main);
        RecyclerView list = query.findViewById(R.id.pack_recycler_view);
        for (String mailNum : mailNums) {
            ScanMailNumActivity scan = waybillScanner(query);
            BitMatrix barcode = CameraFeed.code(BarcodeFormat.CODE_128, mailNum, 400, 80);
            // The feed stops once the scanner finishes, which happens only after it has read the
            // code.
            CameraFeed.show(barcode, 240, 281, scan::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
            assertEquals(mailNum, shadowOf(scan).getResultIntent().getStringExtra(ScanMailNumActivity.MAIL_NUM));
            back(query, scan);
            leave();
            // Exactly one row holding the number just scanned shows that the second search
            // replaces the first rather than adding to it.
            waitFor(() -> list.getChildCount() == 1 && mailNum.equals(text(list.getChildAt(0), R.id.tv_mail_num)));
        }
    }

    @Test
    public void frameWithoutCodeReturnsNothing() throws Exception {
        ScanMailNumActivity scan = waybillScanner(parcelQuery(mainScreen()));
        int[] frames = new int[1];
        // No barcode is drawn; the counter ends the feed on the 20th frame.
        CameraFeed.show(null, 240, 281, () -> ++frames[0] == 20);
        // Twenty frames without a code must not finish the scanner.
        assertFalse(scan.isFinishing());
        scan.onBackPressed();
    }
}
