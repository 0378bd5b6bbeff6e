package com.dorritix.hygj.function.scanPick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.CameraFeed;
import com.dorritix.hygj.R;
import com.dorritix.hygj.ShadowYuvImage;
import com.dorritix.hygj.function.main.MainActivity;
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

    /** The parcel query's scan button, from the main screen: the waybill scanner, camera up. */
    static ScanMailNumActivity waybillScanner() throws Exception {
        MainActivity main = mainScreen();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.tv_query_pack).performClick();
        QueryPackActivity query = next(main, QueryPackActivity.class);
        CameraFeed.click(query, "扫码");
        ScanMailNumActivity scan = next(query, ScanMailNumActivity.class);
        CameraFeed.surfaceUp(scan.binding.previewSurface);
        return scan;
    }

    @Test
    public void waybillBarcodeReturnsItsNumber() throws Exception {
        ScanMailNumActivity scan = waybillScanner();
        BitMatrix barcode = CameraFeed.code(BarcodeFormat.CODE_128, "SF1234567890123", 400, 80);
        CameraFeed.show(barcode, 240, 281, scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("SF1234567890123", shadowOf(scan).getResultIntent().getStringExtra(ScanMailNumActivity.MAIL_NUM));
    }

    @Test
    public void frameWithoutCodeReturnsNothing() throws Exception {
        ScanMailNumActivity scan = waybillScanner();
        int[] frames = new int[1];
        CameraFeed.show(null, 240, 281, () -> ++frames[0] == 20);
        assertFalse(scan.isFinishing());
        scan.onBackPressed();
    }
}
