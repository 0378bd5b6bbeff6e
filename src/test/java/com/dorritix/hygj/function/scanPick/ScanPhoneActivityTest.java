/*
 * Checks voice entry of a phone number on the screen reached by scanning a waybill during blind
 * delivery: two recognizer results, the second final, are joined into one number and returned with
 * its source. The recognizer is polled until it listens, and the phone screen's controller is torn
 * down before the blind delivery is left.
 */
package com.dorritix.hygj.function.scanPick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.ShadowYuvImage;
import com.dorritix.hygj.function.blindDeliver.ScanBlindDeliveryActivity;
import com.dorritix.hygj.function.blindDeliver.ScanBlindDeliveryActivityTest;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowYuvImage.class)
public class ScanPhoneActivityTest extends AppTest {

    @Test
    public void phoneSaidInTwoPartsComesBackWhole() throws Exception {
        ActivityController<ScanBlindDeliveryActivity> blind = ScanBlindDeliveryActivityTest.blindDelivery();
        ActivityController<ScanPhoneActivity> screen = ScanBlindDeliveryActivityTest.waybill(blind, "YT300000003");
        ScanPhoneActivity phone = screen.get();
        tap(phone, "语音");
        waitFor(() -> SpeechRecognizer.getRecognizer() != null && SpeechRecognizer.getRecognizer().isListening());
        // A partial result with a space inside; the final one below ends with a full stop, and the
        // expected 13800138000 shows both are dropped and the parts joined.
        SpeechRecognizer.getRecognizer().writeText("138 0013", false);
        SpeechRecognizer.getRecognizer().writeText("8000。", true);
        waitFor(phone::isFinishing);
        assertEquals("13800138000", shadowOf(phone).getResultIntent().getStringExtra(ScanPhoneActivity.PHONE));
        // Source "2" is the value this test expects for a number entered by voice.
        assertEquals("2", shadowOf(phone).getResultIntent().getStringExtra(ScanPhoneActivity.PHONE_SOURCE));
        screen.pause().stop().destroy();
        ScanBlindDeliveryActivityTest.leave(blind);
    }
}
