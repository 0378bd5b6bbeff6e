/*
 * Decodes each camera frame twice in parallel, once with the in-app decoder and once with ML Kit,
 * and compares the results with the previous frame to decide when an express number and a mobile
 * phone number are confirmed. scanFrame builds one bitmap, merges decodeNative and decodeBarcodeMl
 * on IO threads, and gives both results to a ScanResultObserver on the caller's looper. The ML Kit
 * path builds its CapturedFrame with 0 and the native path with 1, the values of primaryType and
 * secondaryType that onNext uses to route a result to the express-number or phone slot. The fields
 * lastPhone, lastMailNo, lastTime and pendingNo carry state from one frame to the next. Each frame
 * ends with one handler message: one code with a FrameInfo when a pair is confirmed, another code
 * otherwise.
 */
package com.dorritix.hygj.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.util.BitmapUtils;
import com.dorritix.hygj.util.EventMessage;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.ReleaseKeys;

import app.storage.AppPrefs;
import app.express.api.AppLogger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MlBarcodeScanner {
    private static final String logTag = "i";
    /**
     * Fraction of the finder's width or height treated as an edge band; barcodes reaching into it
     * are dropped, and the constructor may replace this default from preferences.
     */
    private double margin = 0.03;
    private boolean saveImages;
    private Handler handler;
    /**
     * Sequence values onNext compares against; 0 matches the frame built by the ML Kit path, 1 the
     * frame built by the native path.
     */
    int primaryType = 0, secondaryType = 1;

    /**
     * State carried between frames by successive observers; a pair is confirmed only when the same
     * values are seen in consecutive frames, and all of it is cleared after a confirmation.
     */
    String lastPhone = "", lastMailNo = "";
    long lastTime = 0;
    /**
     * Express number seen once by handleRecognizedNo and waiting for a second identical sighting.
     */
    String pendingNo = "";

    public MlBarcodeScanner(Handler handler, boolean saveImages) {
        this.saveImages = saveImages;
        this.handler = handler;
        try {
            // A stored value that fails to parse leaves the 0.03 default in place, since the
            // exception is only printed.
            margin = Double.valueOf(AppPrefs.getUserStringOrDefault("KDY_BARCODE_MLSCAN_MARGIN_PERCENT",
                    "0.03"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms an express number only after two consecutive calls report the same value while no
     * result text is set. Example: a call with X sets pendingNo to X; a following call with X
     * stores X as the result, clears pendingNo and posts the event, while a call with Y instead
     * just replaces pendingNo with Y.
     */
    private void handleRecognizedNo(String nowMailNum, byte[] imageData, int x, int y) {
        if (TextUtils.isEmpty(CodeScanner.getInstance().getResultText())) {
            if (pendingNo.equals(nowMailNum)) {
                CodeScanner.getInstance().setResultText(nowMailNum);
                pendingNo = "";
                if (saveImages)
                    BarcodeDecodeHandler.saveTempImage(imageData, x, y);
                EventBus.getDefault().post(new EventMessage<>("识别到符合加速投递单号", nowMailNum));

                // OCR of the frame starts only when encoding is matched, under a name built from
                // the number and the current time.
                if (CodeScanner.getInstance().isEncodeMatched()) {
                    String imageName = nowMailNum + "-" + System.currentTimeMillis();
                    ObjectOcrManager.getInstance().startRecognize(nowMailNum, imageName, imageData, x, y);
                }
            } else {
                pendingNo = nowMailNum;
            }
        }
    }

    private boolean isMlScanEnabled() {
        // Abnormal-image saving is gated here: it needs scan type 4 and a non-zero release type.
        if (CodeScanner.getInstance().getScanType() == 4 && ReleaseKeys.releaseType != 0)
            return true;
        return false;
    }

    private BarcodeResult decodeBitmap(Bitmap bitmap) {
        return CodeScanner.decodeBitmap(bitmap);
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Writes on a new thread and recycles the bitmap in finally, so once this is called the caller
     * must not recycle or reuse it.
     */
    private void saveBitmapAsync(Bitmap bitmap, String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Release type 2 selects a different folder name.
                    String folder = ReleaseKeys.releaseType == 2 ? "mlTmpJsPhoneNumber" : "mlJsPhoneNumber";
                    // 保存到 Android/data/<包名>/files/ 目录
                    BitmapUtils.saveBitmap(bitmap, MainApplication.getInstance().getExternalFilesDir(folder), fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    recycleBitmap(bitmap);
                }
            }
        }).start();
    }

    /**
     * 保存异常图像（用于分析模式）
     *
     * @param bitmap          原始图像
     * @param logtype         日志类型：errPhone、twoEnterPhone、enterPhone
     * @param mailNo          快递号码
     * @param phone           电话号码
     * @param phoneRect       电话区域
     * @param currentTimes    电话时间
     * @param mailCurrentTime 快递时间
     * @return 是否开始保存
     */
    private boolean saveAbnormalImage(Bitmap bitmap, String logtype, String mailNo, String phone,
                                      Rect phoneRect, long currentTimes, long mailCurrentTime) {
        // Returns true only when a save was started, which tells onComplete the bitmap now belongs
        // to the saving thread. The file name packs the phone, log type, account phone, express
        // number, phone rect as left_top_width_height and both timestamps.
        if (isMlScanEnabled() && phoneRect != null) {
            String fileName = phone + "-" + logtype + "-" + AppPrefs.getAccountPhone() + "-" + mailNo + "-"
                    + phoneRect.left + "_" + phoneRect.top + "_" + phoneRect.width() + "_" + phoneRect.height()
                    + "-" + currentTimes + "-" + mailCurrentTime + "-3092801.png";
            saveBitmapAsync(bitmap, fileName);
            return true;
        }
        return false;
    }

    /**
     * Runs the in-app decoder on an IO thread and emits one frame; when encoding is already
     * matched it skips decoding and emits empty text with an empty rect.
     */
    Observable<CapturedFrame> decodeNative(Bitmap bitmap) {
        return Observable.fromCallable(new Callable<CapturedFrame>() {
            @Override
            public CapturedFrame call() throws Exception {
                if (CodeScanner.getInstance().isEncodeMatched()) {
                    return new CapturedFrame(1, "", new Rect(0, 0, 0, 0));
                } else {
                    BarcodeResult barcodeResult = decodeBitmap(bitmap);
                    // The decoder reports left, top, width and height, turned here into a Rect
                    // with right = left + width and bottom = top + height, e.g. left 10 and width
                    // 100 give right 110.
                    return new CapturedFrame(1, barcodeResult.getText(),
                            new Rect(barcodeResult.left, barcodeResult.top, barcodeResult.left + barcodeResult.width,
                                    barcodeResult.top + barcodeResult.height));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Runs ML Kit on the bitmap and emits one frame when the task finishes, whether it succeeded
     * or not; on failure or with no accepted barcode the text stays empty.
     */
    Observable<CapturedFrame> decodeBarcodeMl(Bitmap bitmap) {
        return Observable.create(new ObservableOnSubscribe<CapturedFrame>() {
            @Override
            public void subscribe(ObservableEmitter<CapturedFrame> emitter) throws Exception {
                // The completion listener fills this frame in, so it is created before the
                // asynchronous call and captured as final.
                final CapturedFrame capturedFrame = new CapturedFrame(0, "", null);

                final InputImage image = InputImage.fromBitmap(bitmap, 0);

                final Rect finderRect = CodeScanner.getInstance().getFramingRectInCamera();

                CodeScanner.getScanner().process(image).addOnCompleteListener(new OnCompleteListener<List<Barcode>>() {
                    @Override
                    public void onComplete(Task<List<Barcode>> task) {
                        if (task.isSuccessful()) {
                            List<Barcode> barcodes = task.getResult();
                            for (Barcode barcode : barcodes) {
                                // Edge bands in pixels from the finder size: with a 1000 px tall
                                // finder and margin 0.03 the top band is 30, and boxes ending
                                // below 970 are dropped.
                                int marginTopInFinder = (int) Math.floor(margin * finderRect.height()); // 过滤顶部的范围 (px)
                                int marginLeftInFinder = (int) Math.floor(margin * finderRect.width()); // 过滤左边的范围 (px)
                                int marginBottomInFinder = finderRect.height() - marginTopInFinder;
                                int marginRightInFinder = finderRect.width() - marginLeftInFinder;

                                Rect rect = barcode.getBoundingBox();
                                Log.d(logTag, "decodebarcodeMl: marginLeft:" + marginLeftInFinder + " marginTop:" + marginTopInFinder + " marginRight:" + marginRightInFinder + " marginBottom:" + marginBottomInFinder);
                                Log.d(logTag, "decodebarcodeMl: bounds marginLeft:" + rect.left + " marginTop:" + rect.top + " marginRight:" + rect.right + " marginBottom:" + rect.bottom);

                                // 横向条码检查左右边界，纵向条码检查上下边界
                                if (rect.width() > rect.height()) {
                                    // Only the axis along the barcode's length is checked, so a
                                    // wide box may still touch the top or bottom band; a square
                                    // box falls to the vertical check.
                                    if (rect.left < marginLeftInFinder || rect.right > marginRightInFinder) {
                                        Log.d(logTag, "decodebarcodeMl: 超出边界被丢弃");
                                        continue;
                                    }
                                } else {
                                    if (rect.top < marginTopInFinder || rect.bottom > marginBottomInFinder) {
                                        Log.d(logTag, "decodebarcodeMl: 超出边界被丢弃");
                                        continue;
                                    }
                                }
                                String phoneNum = barcode.getDisplayValue();
                                // Scan type 11 accepts any value; otherwise only a valid express
                                // id is taken, and the first accepted barcode wins.
                                if (11 == CodeScanner.getInstance().getScanType() || InputValidator.getInstance().isValidExpressId(phoneNum)) {
                                    capturedFrame.setText(phoneNum);
                                    break;
                                }
                            }


                            // A second pass over all barcodes, without the edge filter, only logs
                            // when several valid ids are visible; it changes nothing in the
                            // emitted frame.
                            if (11 != CodeScanner.getInstance().getScanType() && barcodes.size() > 1) {
                                List<String> validNos = new ArrayList<>();
                                for (Barcode barcode : barcodes) {

                                    String phoneNum = barcode.getDisplayValue();
                                    if (InputValidator.getInstance().isValidExpressId(phoneNum)) {
                                        // Duplicates are skipped only when they equal the first
                                        // collected id, so a repeat of a later id is still added.
                                        if (validNos.size() > 0 && validNos.get(0).equals(phoneNum)) {
                                            continue;
                                        }
                                        validNos.add(phoneNum);
                                    }
                                }

                                if (validNos.size() > 1) {
                                    StringBuffer nos = new StringBuffer();
                                    for (String no : validNos) {
                                        nos.append(no + ",");
                                    }
                                    AppLogger.debug("multi-barcode finded -识别单号数量超过1：" + nos.toString());
                                }
                            }

                        } else {
                            Log.d(logTag, "decodebarcodeMl: 识别失败被丢弃");
                        }

                        // Emitting and completing inside the ML Kit callback keeps the merged
                        // stream open until the asynchronous task is done.
                        emitter.onNext(capturedFrame);
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    public void scanFrame(Looper looper, byte[] imageData, int x, int y) {
        // The bitmap is built from the raw frame and the camera framing rect, shared by both
        // decoders, and then owned by the observer, which recycles it or hands it to a save.
        Bitmap bitmap = TfLiteHelper.getInstance().yuvToBitmapCopy(imageData, x, y, CodeScanner.getInstance().getFramingRectInCamera());

        // merge delivers the two results in whichever order they finish; observeOn moves every
        // observer callback, and so every read and write of the carried state, onto the given
        // looper.
        Observable.merge(decodeNative(bitmap), decodeBarcodeMl(bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.from(looper))
                .subscribe(new ScanResultObserver(bitmap, imageData, x, y));
    }

    /**
     * 汇总一帧的两路识别结果并与上一帧比较
     */
    class ScanResultObserver extends DisposableObserver<CapturedFrame> {
        /**
         * Per-frame results collected by onNext and consumed once in onComplete; a new observer is
         * created for each frame.
         */
        String lastMailNoFound = "";
        String nowPhone = "";
        Rect nowRect = null;
        /**
         * Timestamps of the phone and express results, passed into abnormal-image file names.
         */
        long nowTime = 0l;
        long nowMailTime=0l;
        byte[] imageData;
        int x;
        int y;
        Bitmap bitmap;

        public ScanResultObserver(Bitmap bitmap, byte[] imageData, int x, int y) {
            this.imageData = imageData;
            this.x = x;
            this.y = y;
            this.bitmap = bitmap;
        }

        @Override
        public void onNext(CapturedFrame capturedFrame) {
            // Any express result stamps the release timestamp, even when its text is empty.
            if (primaryType == capturedFrame.getSequence()) {
                ReleaseKeys.releaseTimestamp = System.currentTimeMillis();
                lastMailNoFound = capturedFrame.getPath();
                nowMailTime = capturedFrame.getTimestamp();
                if (!TextUtils.isEmpty(lastMailNoFound)) {
                    EventBus.getDefault().post(new EventMessage<>("单号识别流程一", lastMailNoFound));
                    // With auto-decode on, the express number also goes through the two-sighting
                    // check in handleRecognizedNo.
                    if (CodeScanner.getInstance().isAutoDecodeEnabled()) {
                        handleRecognizedNo(lastMailNoFound, imageData, x, y);
                    }
                }
            } else if (secondaryType == capturedFrame.getSequence()) {
                nowPhone = capturedFrame.getPath();
                nowRect = capturedFrame.getBounds();
                nowTime = capturedFrame.getTimestamp();
                // The event is posted only for a valid mobile number, but an invalid one is still
                // kept so onComplete can record it.
                if (!TextUtils.isEmpty(nowPhone) && InputValidator.getInstance().isMobileNumber(nowPhone)) {
                    EventBus.getDefault().post(new EventMessage<>("单号识别流程二", nowPhone));
                }
            }
        }

        @Override
        public void onComplete() {
            // Runs after both decoders have reported, so every decision below sees both results of
            // this frame.
            if (!TextUtils.isEmpty(lastMailNo) || !TextUtils.isEmpty(lastPhone) || !TextUtils.isEmpty(nowPhone) || !TextUtils.isEmpty(lastMailNoFound)) {
                AppLogger.info("比较2帧识别的结果lastPhone：" + lastPhone + " lastMailNun:" + lastMailNo + " nowPhone:" + nowPhone + " nowMailNun:" + lastMailNoFound
                        + "加速投递送出去单号：" + CodeScanner.getInstance().getResultText()
                        + "加速投递开关：" + CodeScanner.getInstance().isAutoDecodeEnabled());
            }

            // With no confirmed number yet, a frame that found one is kept as a temp image; once a
            // number is confirmed, a different number in the current frame raises a mismatch
            // event.
            if (TextUtils.isEmpty(CodeScanner.getInstance().getResultText())) {
                if (!TextUtils.isEmpty(lastMailNoFound)) {
                    if (saveImages)
                        BarcodeDecodeHandler.saveTempImage(imageData, x, y);
                }
            } else {
                if (!TextUtils.isEmpty(lastMailNoFound) && !lastMailNoFound.equals(CodeScanner.getInstance().getResultText())) {
                    AppLogger.info("jstdqrdh-加速投递确认单号和当前单号不一致,当前单号：" + lastMailNoFound + " 确认单号：" + CodeScanner.getInstance().getResultText());
                    EventBus.getDefault().post(new EventMessage<>("加速投递单号不一致"));
                }
            }

            // 电话号码不对
            boolean saveBitmap = false;
            // An invalid phone is saved as errPhone when an express number is known from this or
            // the previous frame, then discarded.
            if (!TextUtils.isEmpty(nowPhone) && !InputValidator.getInstance().isMobileNumber(nowPhone)) {
                if (!TextUtils.isEmpty(lastMailNoFound) || !TextUtils.isEmpty(lastMailNo)) {
                    saveBitmap = saveAbnormalImage(bitmap,
                            "errPhone",
                            (!TextUtils.isEmpty(lastMailNoFound) ? lastMailNoFound : lastMailNo),
                            nowPhone, nowRect, nowTime, (!TextUtils.isEmpty(lastMailNoFound) ? nowMailTime:lastTime));
                }
                nowPhone = "";
            }

            // 去掉电话与快递号重复的识别结果
            if (!TextUtils.isEmpty(lastMailNoFound) && !TextUtils.isEmpty(nowPhone) && lastMailNoFound.indexOf(nowPhone) >= 0) {
                nowPhone = "";
            }


            // Each phone path below calls saveAbnormalImage at most once, so the bitmap goes to at
            // most one saving thread.
            boolean autoCompleted = false;
            FrameInfo sendFlowFrame = null;

            // 识别到手机号
            if (!TextUtils.isEmpty(nowPhone)) {
                if (CodeScanner.getInstance().isAutoDecodeEnabled()) { // 当前处于加速投递流程一，
                    // In auto-decode mode completion needs a confirmed result text plus the same
                    // phone in this and the previous frame; the FrameInfo sent carries only the
                    // phone.
                    if (!TextUtils.isEmpty(CodeScanner.getInstance().getResultText())) {
                        // 如果这次识别的电话号码与上次相同，且已经识别到了快递号，则 自动完成
                        if (lastPhone.equals(nowPhone)) {
                            sendFlowFrame = new FrameInfo();
                            sendFlowFrame.path = nowPhone;

                            if (saveImages)
                                BarcodeDecodeHandler.saveTempImage(imageData, x, y);
                            saveBitmap = saveAbnormalImage(bitmap, "twoEnterPhone",
                                    CodeScanner.getInstance().getResultText(),
                                    nowPhone, nowRect, nowTime, nowMailTime);

                            autoCompleted = true;
                        }
                    }
                    if (false == autoCompleted) {
                        // 本帧或上一帧识别到了快递号，才需要进行此项分析
                        if (!TextUtils.isEmpty(lastMailNoFound) || !TextUtils.isEmpty(lastMailNo)) {
                            saveBitmap = saveAbnormalImage(bitmap, "enterPhone",
                                    (!TextUtils.isEmpty(lastMailNoFound)) ? lastMailNoFound : lastMailNo, nowPhone, nowRect, nowTime, (!TextUtils.isEmpty(lastMailNoFound))?nowMailTime: lastTime);
                        }
                    }
                } else { // 当前处于流程二
                    if (!TextUtils.isEmpty(lastMailNoFound) || !TextUtils.isEmpty(lastMailNo)) { // 本帧或上一帧识别到了快递号
                        // Without auto-decode both values must repeat: frame one finds phone P and
                        // number M, frame two finds P and M again, so the pair completes; since
                        // the outer check needs at least one number, equal numbers here are both
                        // non-empty.
                        if (nowPhone.equals(lastPhone) && lastMailNoFound.equals(lastMailNo)) { //且与上一帧识别到的相同，则 自动完成
                            sendFlowFrame = new FrameInfo();
                            sendFlowFrame.path = nowPhone;
                            sendFlowFrame.text = lastMailNoFound;
                            saveBitmap = saveAbnormalImage(bitmap, "twoEnterPhone",
                                    sendFlowFrame.text, sendFlowFrame.path,
                                    nowRect, nowTime, nowMailTime);
                            autoCompleted = true;
                        } else {
                            saveBitmap = saveAbnormalImage(bitmap, "enterPhone",
                                    (!TextUtils.isEmpty(lastMailNoFound)) ? lastMailNoFound : lastMailNo, nowPhone, nowRect, nowTime, (!TextUtils.isEmpty(lastMailNoFound))? nowMailTime:lastTime);
                        }
                    }
                }
            }

            // When no save started, the observer still owns the bitmap and frees it here.
            if (saveBitmap == false)
                recycleBitmap(bitmap);

            Message message;

            // A confirmation clears all carried state and, in auto-decode mode, the result text,
            // so the next item starts fresh.
            if (autoCompleted) {
                lastPhone = "";
                lastMailNo = "";
                lastTime = 0;
                nowPhone = "";
                lastMailNoFound = "";

                if (CodeScanner.getInstance().isAutoDecodeEnabled()) {
                    CodeScanner.getInstance().setResultText("");
                }
                message = Message.obtain(handler, 16777222, sendFlowFrame);
            } else {
                // An express number persists through frames without one until replaced or
                // confirmed, while lastPhone is overwritten every frame, even with empty text, so
                // a phone must appear in consecutive frames.
                if (!TextUtils.isEmpty(lastMailNoFound)) {
                    lastMailNo = lastMailNoFound;
                    lastTime = nowMailTime;
                }
                lastPhone = nowPhone;
                message = Message.obtain(handler, 16777223);
            }
            message.sendToTarget();
        }

        @Override
        public void onError(Throwable e) {
            // A failed frame sends the same code as an unconfirmed one and leaves the carried
            // state unchanged.
            Message message = Message.obtain(handler, 16777223);
            message.sendToTarget();
        }
    }
}
