/*
 * Decodes camera preview frames on the decode thread's looper and reports each outcome to
 * resultHandler as a message. Each frame message is routed by the current scan type: crop types go
 * to MlBarcodeScanner, single-code types run a synchronous ML Kit barcode pass on the framing-rect
 * crop, and full-frame types go to CodeScanner.decodeFrame, whose results come back through the
 * ScanCallback2 methods. Success messages carry a FrameInfo and failures carry no payload. A phone
 * number is reported only after two identical reads in a row, tracked in lastPhone. Images are
 * optionally saved on short-lived background threads.
 */
package com.dorritix.hygj.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.util.BitmapUtils;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.ReleaseKeys;
import app.storage.AppPrefs;
import app.express.api.AppLogger;
import app.deliver.FilePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

// 解码线程中的handler
final class BarcodeDecodeHandler extends Handler implements ScanCallback2 {
    private static final String TAG = BarcodeDecodeHandler.class.getSimpleName();

    /**
     * Target of every success and failure message sent from this class.
     */
    private Handler resultHandler;

    /**
     * Last phone-type text from the full-frame callback; a number is reported only when it equals
     * this, and non-phone text also overwrites it.
     */
    private String lastPhone = null;
    /**
     * Written by decodeBarcodeMl and read by sendResult; it is cleared before each ML attempt.
     */
    private String lastBarcode = null;
    /**
     * Fraction of the framing rect kept as a border that barcode bounds must stay inside; 0.03 of
     * a 600-pixel-wide rect gives 18-pixel left and right margins.
     */
    private double marginPercent = 0.03;
    /**
     * When true, accepted results also save the whole frame through saveTempImage.
     */
    private boolean uploadEnabled = false;
    private FrameInfo result = new FrameInfo();
    /**
     * Handles crop scan types and posts its results to resultHandler itself.
     */
    MlBarcodeScanner mlScanner;

    BarcodeDecodeHandler(Handler resultHandler) {
        // Either flag enables saving, and the switch defaults to "1", so an unset switch turns it
        // on.
        this.uploadEnabled = AppPrefs.isDeliverPhotoEnabled() ||
                AppPrefs.getUserStringOrDefault("KEY_SYS_DELIVER_IMG_UPLOAD_SWITCH", "1").equals("1");
        this.resultHandler = resultHandler;
        this.mlScanner = new MlBarcodeScanner(resultHandler, uploadEnabled);
        try {
            // If the stored value does not parse as a number, the exception is caught and 0.03
            // stays.
            marginPercent = Double.valueOf(AppPrefs.getUserStringOrDefault(
                    "KDY_BARCODE_MLSCAN_MARGIN_PERCENT", "0.03"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 处理图像
    private void processFrame(byte[] frameData, int frameWidth, int frameHeight) {
        // The scan type is read for every frame, so a change takes effect on the next frame; a
        // type that matches none of the three checks drops the frame and sends nothing.
        int scanType = CodeScanner.getInstance().getScanType();
        if (CodeScanner.getInstance().isCropType(scanType)) {
            // Nothing is sent from here; mlScanner works on this looper and reports to
            // resultHandler.
            mlScanner.scanFrame(getLooper(), frameData, frameWidth, frameHeight);
        } else if (CodeScanner.getInstance().isSingleCodeType(scanType)) {
            // This path is synchronous, so exactly one success or failure message follows each
            // frame.
            if (decodeBarcodeMl(frameData, frameWidth, frameHeight)) {
                sendResult();
            } else {
                sendFailure();
            }
        } else if (CodeScanner.getInstance().isFullFrameType(scanType)) {
            // The result arrives later through onBarcodeFound or onStatus.
            decodeFrame(frameData, frameWidth, frameHeight);
        }
    }

    // 识别一维码
    private boolean decodeBarcodeMl(byte[] frameData, int frameWidth, int frameHeight) {
        Bitmap bitmap = null;
        // rotateRect swaps the framing rect's axes so the crop is taken in the frame's own
        // orientation; the decoded crop is then handed to ML Kit with a 90-degree rotation.
        YuvImage image = new YuvImage(frameData, ImageFormat.NV21, frameWidth, frameHeight, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Rect frame = new Rect(CodeScanner.getInstance().getFramingRectInPreview());
        image.compressToJpeg(rotateRect(frameHeight, frame), 100, stream);
        bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
        InputImage img = InputImage.fromBitmap(bitmap, 90);

        lastBarcode = null;
        Task<List<Barcode>> task = CodeScanner.getScanner().process(img);

        try {
            // Spins until the ML Kit task completes, so this method returns synchronously and the
            // handler thread processes no other message meanwhile.
            while (!task.isComplete()) {
            }
            ;
            if (task.isSuccessful()) {
                List<Barcode> barcodes = task.getResult();
                // A barcode outside the margins ends the loop with false, and one inside returns
                // true unless it fails the express-id check, in which case the next barcode is
                // tried.
                for (Barcode barcode : barcodes) {
                    // Margins come from the framing rect size because the bounding box is relative
                    // to the cropped image; for a 600x400 rect at 0.03, the kept band is x from 18
                    // to 582 and y from 12 to 388.
                    int marginLeft = (int) Math
                            .floor(marginPercent * CodeScanner.getInstance().getFramingRectInPreview().width());
                    int marginTop = (int) Math
                            .floor(marginPercent * CodeScanner.getInstance().getFramingRectInPreview().height());
                    int marginRight = CodeScanner.getInstance().getFramingRectInPreview().width() - marginLeft;
                    int marginBottom = CodeScanner.getInstance().getFramingRectInPreview().height() - marginTop;
                    Rect displayBounds = barcode.getBoundingBox();
                    Log.d(TAG, "decodebarcodeMl: marginLeft:" + marginLeft + " marginTop:" + marginTop + " marginRight:"
                            + marginRight + " marginBottom:" + marginBottom);
                    Log.d(TAG, "decodebarcodeMl: bounds marginLeft:" + displayBounds.left + " marginTop:"
                            + displayBounds.top + " marginRight:" + displayBounds.right + " marginBottom:"
                            + displayBounds.bottom);
                    // 横向条码检查左右边距，纵向条码检查上下边距
                    if ((displayBounds.width() > displayBounds.height() && displayBounds.left >= marginLeft
                            && displayBounds.right <= marginRight)
                            || (displayBounds.width() <= displayBounds.height() && displayBounds.top >= marginTop
                            && displayBounds.bottom <= marginBottom)) {
                        // Shifts the box by the framing rect origin into preview coordinates
                        // before scaling it to the screen.
                        int yOffset = CodeScanner.getInstance().getFramingRectInPreview().top;
                        int xOffset = CodeScanner.getInstance().getFramingRectInPreview().left;
                        displayBounds.left += xOffset;
                        displayBounds.right += xOffset;
                        displayBounds.top += yOffset;
                        displayBounds.bottom += yOffset;

                        Point cameraResolution = CodeScanner.getInstance().getCameraResolution();
                        Point screenResolution = CodeScanner.getInstance().getScreenResolution();

                        // x is scaled by the screen width over the camera height (and y the
                        // reverse) because the axes are swapped; with a screen 720 wide and a
                        // camera 1080 high, left 160 becomes 160*720/1080 = 106 in integer
                        // arithmetic.
                        displayBounds.left = displayBounds.left * screenResolution.x / cameraResolution.y;
                        displayBounds.right = displayBounds.right * screenResolution.x / cameraResolution.y;
                        displayBounds.top = displayBounds.top * screenResolution.y / cameraResolution.x;
                        displayBounds.bottom = displayBounds.bottom * screenResolution.y / cameraResolution.x;

                        String scanResult = barcode.getDisplayValue();

                        // For scan type 11 the value is accepted without the express-id check or
                        // the image save.
                        if (11 == CodeScanner.getInstance().getScanType()) {
                            lastBarcode = scanResult;
                            return true;
                        }

                        // Rejected values move on to the next barcode instead of failing the
                        // frame.
                        if (!InputValidator.getInstance().isValidExpressId(scanResult)) {
                            continue;
                        }
                        lastBarcode = scanResult;

                        if (uploadEnabled) {
                            // Saves the full raw frame, not the crop, on another thread.
                            saveTempImage(frameData, frameWidth, frameHeight);
                        }
                        return true;
                    } else {
                        Log.d(TAG, "decodebarcodeMl: 超出边界被丢弃");
                        return false;
                    }
                }
            }
            Log.d(TAG, "decodebarcodeMl: 识别失败被丢弃");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "decodebarcodeMl: 异常被丢弃");
            return false;
        } finally {
            // The crop bitmap is recycled on every exit path once ML Kit is done with it.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    // 整帧识别，结果通过回调返回
    private void decodeFrame(byte[] data, int width, int height) {
        // A failure is sent here only when decodeFrame throws; otherwise the callbacks send the
        // outcome.
        boolean success = false;
        try {
            CodeScanner.decodeFrame(data, width, height, this);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!success) {
            sendFailure();
        }
    }

    /**
     * Rotates a rect by 90 degrees into a frame of height srcHeight, swapping its width and
     * height. Example: srcHeight 1080 and location (100,200,700,500) give left 200, top
     * 1080-700=380, right 200+300=500, bottom 380+600=980.
     */
    public static Rect rotateRect(int srcHeight, Rect location) {
        Rect result = new Rect();
        result.left = location.top - 0;
        result.top = srcHeight - location.right;
        result.right = result.left + location.height();
        result.bottom = result.top + location.width();
        return result;
    }

    // 返回值表示 bitmap 是否已交给 saveBitmap（由其回收）
    private boolean handleRecognized(String text, int type, boolean isRawResult, int x1, int y1, int x2, int y2,
            Bitmap bitmap, byte[] rawResult, int width, int height) {
        Log.d(TAG, "onRecognizeExp:" + text + "type:" + type);
        boolean success = false;
        boolean bitmapTaken = false;
        FrameInfo info = null;
        try {
            // Only type 1 under a full-frame scan type is handled; anything else falls through to
            // sendFailure.
            int scanType = CodeScanner.getInstance().getScanType();
            if (type == 1 && CodeScanner.getInstance().isFullFrameType(scanType)) {
                if (InputValidator.getInstance().isMobileNumber(text)) {
                    // Requires two identical reads in a row: the sequence A, A reports A, while A,
                    // B, A reports nothing until another A follows.
                    if (lastPhone != null && lastPhone.equals(text)) {
                        info = new FrameInfo();
                        info.path = text;
                        info.mode = 0;
                        if (uploadEnabled && bitmap != null) {
                            // The raw frame is saved only when a callback bitmap was also
                            // supplied.
                            saveTempImage(rawResult, width, height);
                        }
                        // Resetting to "" means the next report again needs a fresh pair of
                        // matching reads.
                        lastPhone = "";
                        success = true;
                        // Under release types 1 and 2 the callback bitmap is saved under a name
                        // built from the text, account phone, coordinates and current time.
                        if ((ReleaseKeys.releaseType == 1 ||
                                ReleaseKeys.releaseType == 2) && bitmap != null) {
                            // Tells the caller that saveBitmap now owns the bitmap and will
                            // recycle it.
                            bitmapTaken = true;
                            saveBitmap(bitmap,
                                    text + "-twoEnterPhone-" +
                                            AppPrefs.getAccountPhone() + "-" +
                                            ReleaseKeys.releaseSuffix + "-" +
                                            x1 + "_" + y1 + "_" + x2 + "_" + y2 + "-" + System.currentTimeMillis() + "-"
                                            + ReleaseKeys.releaseTimestamp + "-3092801.png");
                        }
                    } else {
                        lastPhone = text;
                        if ((ReleaseKeys.releaseType == 1 ||
                                ReleaseKeys.releaseType == 2) && bitmap != null) {
                            bitmapTaken = true;
                            saveBitmap(bitmap, text + "-enterPhone-" +
                                    AppPrefs.getAccountPhone() + "-" +
                                    ReleaseKeys.releaseSuffix + "-" +
                                    x1 + "_" + y1 + "_" + x2 + "_" + y2 + "-" + System.currentTimeMillis() + "-"
                                    + ReleaseKeys.releaseTimestamp + "-3092801.png");
                        }
                    }
                } else {
                    // Non-phone text also replaces lastPhone, which breaks any pending pair.
                    lastPhone = text;
                    if ((ReleaseKeys.releaseType == 1 ||
                            ReleaseKeys.releaseType == 2) && bitmap != null) {
                        bitmapTaken = true;
                        saveBitmap(bitmap, text + "-errPhone-" +
                                AppPrefs.getAccountPhone() + "-" +
                                ReleaseKeys.releaseSuffix + "-" +
                                x1 + "_" + y1 + "_" + x2 + "_" + y2 + "-" + System.currentTimeMillis() + "-"
                                + ReleaseKeys.releaseTimestamp + "-3092801.png");
                    }
                }
            }
            if (success) {
                AppLogger.info("识别出号码：" + info.path);
                // Uses the same message code as sendResult, but carries the number in path with
                // mode 0, where sendResult uses text with mode 1.
                Message msg = Message.obtain(resultHandler, 16777222, info);
                msg.sendToTarget();
            } else {
                // Every call that reports nothing, including the first read of a pair, sends a
                // failure.
                sendFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure();
        }

        return bitmapTaken;
    }

    // 识别失败
    private void sendFailure() {
        // Failure messages carry no payload.
        Message msg = Message.obtain(resultHandler, 16777223);
        msg.sendToTarget();
    }

    private void sendResult() {
        FrameInfo info = new FrameInfo();
        info.text = lastBarcode;
        info.mode = 1;
        AppLogger.infoTagged("lastDecodedExpressId==", "识别结果 单号==" + lastBarcode);
        Message msg = Message.obtain(resultHandler, 16777222, info);
        msg.sendToTarget();
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // 保存图片
    private void saveBitmap(Bitmap bitmap, String fileName) {
        // Writes on a new thread into a folder chosen by release type, and recycles the bitmap in
        // finally, so the caller must not touch it afterward.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ReleaseKeys.releaseType == 1) {
                        BitmapUtils.saveBitmap(bitmap,
                                MainApplication.getInstance().getExternalFilesDir("phoneNumber"),
                                fileName);
                    } else if (ReleaseKeys.releaseType == 2) {
                        BitmapUtils.saveBitmap(bitmap,
                                MainApplication.getInstance().getExternalFilesDir("tmpPhoneNumber"),
                                fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    recycleBitmap(bitmap);
                }
            }
        }).start();
    }

    /**
     * Converts the whole NV21 frame to JPEG and then to a bitmap, scales and rotates it, and saves
     * it as "tmp" in the temp directory. The array is read later on the new thread, so the buffer
     * must stay unchanged until then.
     */
    public static void saveTempImage(final byte[] rawResult, final int width, final int height) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Rect rect = new Rect(0, 0, width, height);
                    YuvImage image = new YuvImage(rawResult, ImageFormat.NV21, width, height, null);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    image.compressToJpeg(rect, 100, stream);
                    Bitmap srcBmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                    Bitmap dstBmp = null;
                    AppLogger.errorTagged("compressBitmap", "compressBitmap width==" + width + "==height==" + height);
                    int w = width;
                    int h = height;
                    float scaleWidth = 800f / w;
                    float scaleHeight = 600f / h;
                    // The larger factor is used so the result covers at least 800x600; a 1920x1080
                    // frame gives 0.417 and 0.556, so it is scaled by 0.556 to about 1067x600.
                    float scale = scaleWidth >= scaleHeight ? scaleWidth : scaleHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    AppLogger.infoTagged("compressBitmap",
                            "compressBitmap scaleWidth==" + scale + "==scaleHeight==" + scale);
                    dstBmp = Bitmap.createBitmap(srcBmp, 0, 0, w, h, matrix, true);
                    // createBitmap can return the source itself, and recycling it in that case
                    // would destroy the result.
                    if (dstBmp != srcBmp) {
                        srcBmp.recycle();
                    }

                    Bitmap bitmap = TfLiteHelper.rotateBitmap(dstBmp, 90);
                    dstBmp.recycle();
                    // The same file name is passed every time.
                    BitmapUtils.saveBitmap(bitmap,
                            new File(FilePaths.getTmpDir()),
                            "tmp");
                    bitmap.recycle();
                    AppLogger.info("生成图片文件成功");
                } catch (Exception e) {
                    AppLogger.error(e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onStatus(int errorCode) {
        Log.d(TAG, "onRecognizeError:" + errorCode);
        // Every error code is turned into a plain failure message.
        sendFailure();
    }

    @Override
    public boolean onBarcodeFound(String text, int type, int x1, int y1, int x2, int y2, Bitmap bitmap, byte[] rawResult,
            int width, int height) {
        // The return value tells the caller whether saveBitmap took ownership of the bitmap.
        return handleRecognized(text, type, true, x1, y1, x2, y2, bitmap, rawResult, width, height);
    }

    @Override
    public void handleMessage(Message message) {
        // Frame messages carry the NV21 bytes in obj, the width in arg1 and the height in arg2;
        // codes other than these two are ignored.
        switch (message.what) {
            case 16777217: {
                processFrame((byte[]) message.obj, message.arg1, message.arg2);
                break;
            }
            case 16777218: {
                // Quitting lets Looper.loop() return, which ends the decode thread's run method.
                Looper.myLooper().quit();
                break;
            }
        }
    }
}
