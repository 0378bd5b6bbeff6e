/*
 * Singleton that owns the android.hardware.Camera and everything derived from its geometry. It
 * opens and configures the camera, starts and stops preview, and routes preview frames and
 * autofocus completions to a given Handler. It also controls the torch and computes the framing
 * rectangle in screen, preview and camera coordinates for the current scan type. Separately, it
 * builds the ML Kit barcode client from a saved list of format names and runs TensorFlow Lite
 * models through TfLiteHelper: a detector finds a number region and a CRNN model reads its digits.
 * init must run before getInstance returns anything, and changing the scan type or the stopped
 * flag clears every cached rectangle and the shared display matrix.
 */
package com.dorritix.hygj.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.dorritix.hygj.util.DensityUtil;
import com.dorritix.hygj.util.ImageUtils;
import app.express.api.AppLogger;
import app.storage.AppPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 说明：封装二维码扫描工具
 */
public final class CodeScanner {
    private static final String logTag = "c";
    private static CodeScanner instance;
    static final int sdkVersion = getSdkVersion();

    private Camera camera;
    /**
     * Starts as true. While stopped, crop-type geometry uses a 224 dp box height and a 200 dp top
     * offset; otherwise it uses the screen width and 75 dp.
     */
    private boolean stopped = true;


    private final Context context;

    // 拍照、自动对焦相关
    private Rect framingRect;
    /**
     * Caches filled lazily by getFramingRect and getFramingRectInPreview, and cleared by reset().
     */
    private Rect previewFramingRect;
    private Rect framingRectInCamera;
    /**
     * Set on the first openCamera and never cleared, so the configurer reads screen and camera
     * sizes only once per scanner instance.
     */
    private boolean cameraInitialized;
    private boolean previewing;
    private Camera.Parameters parameters;
    private final PreviewCallbackHandler previewCallback;
    private final AutoFocusListener autoFocusCallback;

    // decode相关
    private final CameraConfigurer configManager;
    /**
     * When true, each requestPreviewFrame delivers a single frame; otherwise the callback stays
     * registered until stopPreview removes it.
     */
    private final boolean oneShotPreview;
    private int scanType;
    /**
     * Passed to the camera configurer on every open; only the first init call sets it.
     */
    private String encodeTypes;
    private String resultText;
    private int defaultValue = -99999;
    private boolean autoDecodeFlag;
    private boolean encodeTypeMatched;

    /**
     * Turned off after the first type-3 framing computation, so those debug lines are logged only
     * once.
     */
    boolean debugLog = true;

    /**
     * Parsed once at class load; a non-numeric SDK string yields 10000.
     */
    private static int getSdkVersion() {
        int sdkVersion;
        try {
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 10000;
        }
        return sdkVersion;
    }

    private CodeScanner(Context context) {
        this.resultText = "";
        this.context = context;
        this.configManager = new CameraConfigurer(context);

        // One-shot preview callbacks are used above SDK level 3.
        oneShotPreview = Integer.parseInt(Build.VERSION.SDK) > 3;
        previewCallback = new PreviewCallbackHandler(configManager, oneShotPreview);
        autoFocusCallback = new AutoFocusListener();
    }

    /**
     * 识别预览帧中的号码，结果通过回调返回
     */
    public static void decodeFrame(byte[] byteData, int width, int height, ScanCallback2 scanCallback) {
        // Without a ready detector, the caller receives status -1 and no frame is processed.
        if (!TfLiteHelper.getInstance().isObjReady()) {
            scanCallback.onStatus(-1);
            return;
        }

        long t = SystemClock.currentThreadTimeMillis();
        // Converts the YUV frame into a bitmap covering only the camera-space framing rect. A null
        // bitmap ends the call with no status callback at all.
        Bitmap bitmap = TfLiteHelper.getInstance().yuvToBitmapInPlace(byteData, width, height, CodeScanner.getInstance().getFramingRectInCamera());
        if (bitmap == null) {
            return;
        }

        // Location 边界框的位置。一个形状为 [1, num_results, 4] 的多维数组，矩形上下值在[0，1]范围内。
        float[][][] outputLocation = new float[1][10][4];
        // Classes 每个检测结果关联的类索引。一个形状为 [1, num_results] 的二维数组
        float[][] outputClasses = new float[1][10];
        // Scores 每个目标的概率。由一个形状为 [1, num_results] 的二维数组表示
        float[][] outputScores = new float[1][10];
        // Number of detections 目标检测的数量
        float[] numDetections = new float[1];

        // Outputs are bound by index 0 to 3 to the location, class, score and count buffers, each
        // sized for ten detections.
        Object[] inputArray = {TfLiteHelper.getInstance().loadObjInput(bitmap).getBuffer()};
        Map<Integer, Object> outputMap = new HashMap<>();
        outputMap.put(0, outputLocation);
        outputMap.put(1, outputClasses);
        outputMap.put(2, outputScores);
        outputMap.put(3, numDetections);
        TfLiteHelper.getInstance().getObjInterpreter().runForMultipleInputsOutputs(inputArray, outputMap);
        long cost = (SystemClock.currentThreadTimeMillis() - t);
        Log.i(logTag, "tflite识别号码----结束：" + cost);
        // The count is capped at ten to match the buffers. With zero detections the bitmap is
        // freed here and the loop is skipped, so the final isRecycled check prevents a second
        // recycle.
        int num = (int) numDetections[0];
        num = Math.min(10, num);
        if (num == 0) {
            bitmap.recycle();
        }

        for (int i = 0; i < num; ++i) {
            // Only detections scoring above 0.8 are read. Box rows hold top, left, bottom, right,
            // scaled from 0–1 to the 320 px model input.
            if (outputScores[0][i] > 0.8F) {
                RectF position = new RectF(
                        outputLocation[0][i][1] * 320f,
                        outputLocation[0][i][0] * 320.f,
                        outputLocation[0][i][3] * 320f,
                        outputLocation[0][i][2] * 320f); //获取检测结果的rect，模型输入尺寸是320*320
                // The inverse display matrix maps the box from model space back into the cropped
                // bitmap's pixels.
                getDisplayMatrix().mapRect(position);
                // Boxes touching or crossing any edge of the bitmap are skipped.
                if ((int) position.left > 0 && (int) position.top > 0 && (int) position.right < bitmap.getWidth() && (int) position.bottom < bitmap.getHeight()) {
                    int left = (int) position.left;
                    int top = (int) position.top;
                    int width2 = (int) position.width();
                    int height2 = (int) position.height();

                    String number = recognizeDigits(bitmap, left, top, width2, height2);
                    Log.i(logTag, "tflite crnn识别号码----结束：" + cost + " 号码：" + number);

                    // The first readable number wins and the method returns. A true return from
                    // the callback leaves the bitmap to it; a false return recycles it here.
                    if (!"unkown".equals(number)) {
                        if (!scanCallback.onBarcodeFound(number, 1, left, top, width2, height2, bitmap, byteData, width, height)) {
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                        return;
                    }
                }
            }
        }

        // No detection produced a number: the bitmap is freed and the caller receives -1.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        scanCallback.onStatus(-1);
    }

    /**
     * ML Kit client, rebuilt on every init call.
     */
    private static BarcodeScanner scanner;

    /**
     * CRNN class indexes: 11 is the blank that separates repeats, and 10 is written as "_".
     */
    static int blankIndex = 11;
    static int spaceIndex = 10;

    /**
     * Follows the same detector flow as decodeFrame, but on a given bitmap and with the second
     * detector. Any score above 0.01 with class 0 qualifies, and nothing is recycled. The
     * BarcodeResult carries the bitmap back to the caller, with -1 for not ready, null input or no
     * readable number.
     */
    public static BarcodeResult decodeBitmap(final Bitmap bitmap) {
        if (!TfLiteHelper.getInstance().isJsObjReady() || bitmap == null) {
            return new BarcodeResult(-1, bitmap);
        }

        // Location 边界框的位置。一个形状为 [1, num_results, 4] 的多维数组，矩形上下值在[0，1]范围内。
        float[][][] outputLocation = new float[1][10][4];
        // Classes 每个检测结果关联的类索引。一个形状为 [1, num_results] 的二维数组
        float[][] outputClasses = new float[1][10];
        // Scores 每个目标的概率。由一个形状为 [1, num_results] 的二维数组表示
        float[][] outputScores = new float[1][10];
        // Number of detections 目标检测的数量
        float[] numDetections = new float[1];

        Object[] inputArray = {TfLiteHelper.getInstance().loadJsObjInput(bitmap).getBuffer()};
        Map<Integer, Object> outputMap = new HashMap<>();
        outputMap.put(0, outputLocation);
        outputMap.put(1, outputClasses);
        outputMap.put(2, outputScores);
        outputMap.put(3, numDetections);

        TfLiteHelper.getInstance().getJsObjInterpreter().runForMultipleInputsOutputs(inputArray, outputMap);

        int num = (int) numDetections[0];
        num = Math.min(10, num);
        if (num == 0) {
            return new BarcodeResult(-1, bitmap);
        }

        for (int i = 0; i < num; ++i) {
            if (outputScores[0][i] > 0.01F && outputClasses[0][i] == 0.0F) {
                RectF position = new RectF(
                        outputLocation[0][i][1] * 320f,
                        outputLocation[0][i][0] * 320.f,
                        outputLocation[0][i][3] * 320f,
                        outputLocation[0][i][2] * 320f); //获取检测结果的rect，模型输入尺寸是320*320
                getDisplayMatrix().mapRect(position);
                if ((int) position.left > 0 && (int) position.top > 0 && (int) position.right < bitmap.getWidth() && (int) position.bottom < bitmap.getHeight()) {
                    int left = (int) position.left;
                    int top = (int) position.top;
                    int width2 = (int) position.width();
                    int height2 = (int) position.height();

                    String number = recognizeDigits(bitmap, left, top, width2, height2);

                    if (!"unkown".equals(number)) {
                        return new BarcodeResult(number, 1, left, top, width2, height2, bitmap);
                    }
                }
            }
        }
        return new BarcodeResult(-1, bitmap);
    }

    /**
     * 裁剪号码区域并用crnn模型识别，按每步最大概率的索引拼出号码
     */
    private static String recognizeDigits(Bitmap bitmap, int left, int top, int width, int height) {
        // The crop is freed in finally on every path; the CRNN reads its input from TfLiteHelper's
        // tensor.
        Bitmap cropped = TfLiteHelper.getInstance().cropBitmap(bitmap, left, top, width, height);
        try {
            // Output is 55 time steps by 12 class scores.
            float[][][] output = new float[1][55][12];
            TfLiteHelper.getInstance().getCrnnInterpreter().run(TfLiteHelper.getInstance().getCrnnInputTensor().getBuffer(), output);
            StringBuffer buffer = new StringBuffer("");
            // Greedy decoding: each step takes its highest-scoring class, repeats collapse, blanks
            // are dropped, 10 becomes "_" and 0–9 are appended as digits. For step winners
            // 3,3,11,3,10,5 the result is "33_5"; the blank between the threes lets the second one
            // count.
            int lastIndex = blankIndex;
            for (int step = 0; step < output[0].length; step++) {
                float maxScore = -100000.0F;
                // A step whose scores never exceed the starting -100000 counts as blank.
                int maxIndex = blankIndex;
                for (int k = 0; k < output[0][step].length; k++) {
                    float score = output[0][step][k];
                    if (maxScore < score) {
                        maxIndex = k;
                        maxScore = score;
                    }
                }
                // 连续相同的索引只取一次，空白索引不输出
                if (lastIndex != maxIndex) {
                    if (maxIndex != blankIndex) {
                        if (maxIndex == spaceIndex) {
                            buffer.append("_");
                        } else {
                            buffer.append(maxIndex);
                        }
                    }
                    lastIndex = maxIndex;
                }
            }
            // Output that is all blank gives an empty string; only an exception yields the
            // "unkown" marker that callers reject.
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cropped.recycle();
        }
        return "unkown";
    }

    public static BarcodeScanner getScanner() {
        return scanner;
    }

    public static CodeScanner getInstance() {
        return instance;
    }

    /**
     * Value in pixels, used as the framing rect's top offset; scan types without their own branch
     * get 120 dp.
     */
    private int getFramingHeight() {
        if (scanType == 0 || scanType == 1) {
            return DensityUtil.dpToPx(160);
        } else if (scanType == 3) {
            return DensityUtil.dpToPx(120);
        } else if (scanType == 2) {
            return DensityUtil.dpToPx(200);
        } else if (scanType == 11) {
            return DensityUtil.dpToPx(140);
        } else {
            return DensityUtil.dpToPx(120);
        }
    }

    /**
     * Types 1, 2 and 4 use the full screen width, and 3 and 11 keep 20 dp and 40 dp side margins.
     * Other types take five-eighths of the width, clamped to 200–675 px: 1080 px gives 675 and 720
     * px gives 450.
     */
    private int getFramingWidth(Point screenResolution, int scanType) {
        int width = screenResolution.x;
        int framingWidth = width * 5 / 8;

        if (scanType == 1 || scanType == 2 || scanType == 4) {
            framingWidth = width;
        } else if (scanType == 3) {
            framingWidth = width - (DensityUtil.dpToPx(20) * 2);
        } else if (scanType == 11) {
            framingWidth = width - (DensityUtil.dpToPx(40) * 2);
        } else {
            if (framingWidth < 200) {
                framingWidth = 200;
            } else if (framingWidth > 675) {
                framingWidth = 675;
            }
        }

        return framingWidth;
    }

    /**
     * Shared cache of the inverse model-to-crop matrix; reset() clears it so it follows the
     * framing rect.
     */
    static Matrix displayMatrix = null;

    /**
     * Builds the transform from the camera-space framing size to the 320×320 model input, with the
     * remaining arguments 0 and false. It then inverts that transform so detector boxes map back
     * to crop pixels. The result stays cached until reset().
     */
    public static Matrix getDisplayMatrix() {
        if (displayMatrix == null) {
            Rect previewFramingRectCamera = getInstance().getFramingRectInCamera();
            Matrix m = ImageUtils.createTransformMatrix(previewFramingRectCamera.width(), previewFramingRectCamera.height(),
                    320,
                    320,
                    0, false);
            displayMatrix = new Matrix();
            m.invert(displayMatrix);
        }

        return displayMatrix;
    }

    /**
     * CodeScanner 单例初始化
     *
     * @param context
     * @param scanType       扫描类型
     * @param encodeTypeList 编码类型
     */
    public static void init(Context context, String encodeTypeList, int scanType) {
        // Any exception during setup is printed and swallowed, and the remaining steps are
        // skipped.
        try {
            String kdyCodeTypeList = AppPrefs.getUserStringOrDefault("KDY_BARCODE_ENCODETYPELIST", "");
            // The singleton is created once, so later calls ignore their context and
            // encodeTypeList. The barcode client, models and scan type are still refreshed on
            // every call.
            if (instance == null) {
                instance = new CodeScanner(context);
                instance.encodeTypes = encodeTypeList;
            }
            buildScanner(scanType, kdyCodeTypeList);
            TfLiteHelper.getInstance().initObj(context);
            TfLiteHelper.getInstance().initJsObj(context);
            instance.setScanType(scanType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void buildScanner(int scanType, String kdyCodeTypeList) {
        BarcodeScannerOptions.Builder optionsBuilder = new BarcodeScannerOptions.Builder();
        // CODE_128
        int codeFormat = 1;
        // Type 11 scans only the format marked QR_CODE and ignores the saved list.
        if (scanType == 11) {
            // QR_CODE
            codeFormat = 0x0100;
        } else {
            // An empty list keeps CODE_128 alone. Otherwise CODE_128 stays only if named, and each
            // other name found as a substring ORs in its bit: "CODE_39,EAN_13" gives 2 | 0x20 =
            // 0x22.
            if (!TextUtils.isEmpty(kdyCodeTypeList)) {
                if (kdyCodeTypeList.indexOf("CODE_128") >= 0) {
                    optionsBuilder.setBarcodeFormats(1);
                } else {
                    codeFormat = 0;
                }
                if (kdyCodeTypeList.indexOf("CODE_39") >= 0) {
                    codeFormat |= 2;
                }
                if (kdyCodeTypeList.indexOf("CODE_93") >= 0) {
                    codeFormat |= 4;
                }
                if (kdyCodeTypeList.indexOf("UPC_A") >= 0) {
                    codeFormat |= 0x200;
                }
                if (kdyCodeTypeList.indexOf("UPC_E") >= 0) {
                    codeFormat |= 0x400;
                }
                if (kdyCodeTypeList.indexOf("EAN_13") >= 0) {
                    codeFormat |= 0x20;
                }
                if (kdyCodeTypeList.indexOf("EAN_8") >= 0) {
                    codeFormat |= 0x40;
                }
            }
        }

        // This call sets the formats actually used, replacing the one made in the CODE_128 branch.
        optionsBuilder.setBarcodeFormats(codeFormat);
        scanner = BarcodeScanning.getClient(optionsBuilder.build());
    }

    /**
     * Types 1, 2 and 11 count as single-code; 4 is the crop type; 0 and 3 are full-frame.
     */
    public boolean isSingleCodeType(int scanType) {
        if (scanType == 1 || scanType == 2 || scanType == 11) {
            return true;
        }
        return false;
    }

    public boolean isCropType(int scanType) {
        return scanType == 4;
    }

    public boolean isFullFrameType(int scanType) {
        return scanType == 0 || scanType == 3;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * True when the back camera's sensor is mounted upside down (orientation 270), where focus
     * results are not posted back. A camera whose info cannot be read counts as not inverted.
     */
    public boolean isCameraInverted() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(0, info);
        } catch (RuntimeException e) {
            return false;
        }
        return info.orientation == 270;
    }

    /**
     * Does nothing when a camera is already open. Camera.open() returns null on devices without a
     * back-facing camera, and that case is reported as IOException. Parameters are reapplied on
     * every open.
     */
    public void openCamera(SurfaceView container) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException();
            }
            camera.setPreviewDisplay(container.getHolder());

            if (!cameraInitialized) {
                cameraInitialized = true;
                configManager.initFromCamera(container, camera);
            }
            configManager.setDesiredParameters(camera, encodeTypes);
        }
    }

    /**
     * Ignored unless the camera is open and previewing. The handler and message are stored in the
     * focus callback, replacing any earlier pair.
     */
    public void requestAutoFocus(Handler handler, int message) {
        Log.e(logTag, "requestAutoFocus: " + previewing + " " + message);
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            camera.autoFocus(autoFocusCallback);
            Log.i(logTag, "requestAutoFocus focusing");
        }
    }

    /**
     * Ignored unless previewing. In one-shot mode each call yields at most one frame, which is why
     * CaptureHandler re-requests after every result.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            if (oneShotPreview) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    public void setAutoDecodeFlag(String autoDecodeFlag) {
        this.autoDecodeFlag = "1".equals(autoDecodeFlag);
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public void applyEncodeTypes(Context context, String accountList) {
        String userPhone = AppPrefs.getAccountPhone();
        // Assignment inside the test: if accountList contains the account phone as a substring,
        // encodeTypeMatched is set and the OCR models are loaded.
        if (encodeTypeMatched = accountList.contains(userPhone)) {
            TfLiteHelper.getInstance().initObjOcr(context);
            ObjectOcrManager.getInstance().init(context);
        }
    }

    /**
     * Changing the type clears cached geometry so the next getFramingRect recomputes it.
     */
    public void setScanType(int scanType) {
        AppLogger.info("setScanType:" + scanType);
        this.scanType = scanType;
        reset();
    }

    /**
     * Also clears geometry, because crop-type size and offset depend on this flag.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        AppLogger.info("setStopJs" + stopped);
        reset();
    }

    public void startPreview() {
        Camera cameraObj = camera;
        // The previewing flag prevents a second start and gates frame and focus requests.
        if (cameraObj != null && !previewing) {
            cameraObj.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        Camera cameraObj = camera;
        if (cameraObj != null && previewing) {
            // Non-one-shot callbacks are unregistered first. Errors from stopPreview are logged,
            // and the handlers are still detached afterwards.
            if (!oneShotPreview) {
                cameraObj.setPreviewCallback(null);
            }
            try {
                cameraObj.stopPreview();
            } catch (Exception e) {
                AppLogger.error(e);
            }
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Releases and forgets the camera so openCamera can open a new one; previewing is not reset
     * here.
     */
    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void flashOff() {
        if (camera == null) {
            return;
        }

        if (isFlashOn()) {
            // Parameters are fetched fresh so the torch change is applied to the camera's current
            // settings.
            parameters = camera.getParameters();
            CameraConfigurer.setTorch(parameters, false);
            camera.setParameters(parameters);
        }
    }

    public void flashOn() {
        if (camera == null) {
            return;
        }
        if (isFlashOn()) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        parameters = params;
        CameraConfigurer.setTorch(parameters, true);
        camera.setParameters(parameters);
    }

    /**
     * Treats "on" and "torch" as lit. No camera, no flash mode, or any exception reads as off.
     */
    public boolean isFlashOn() {
        try {
            if (camera != null && camera.getParameters() != null) {
                String flashMode = camera.getParameters().getFlashMode();
                // Check if camera flash exists
                if (flashMode != null) {
                    if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode) || "torch".equals(flashMode)) {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public Point getScreenResolution() {
        return configManager.getScreenResolution();
    }

    public boolean isContinuousFocus() {
        return configManager.isContinuousFocus();
    }

    /**
     * Computed once and cached until reset, and null while the camera or either resolution is
     * unknown. Camera resolution is landscape, so screen x pairs with camera y and screen y with
     * camera x.
     */
    public Rect getFramingRect() {
        Point screenResolution = configManager.getScreenResolution();
        Point cameraResolution = configManager.getCameraResolution();
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }
            if (screenResolution == null) {
                return null;
            }
            if (cameraResolution == null) {
                return null;
            }
            AppLogger.debugTagged(logTag, "getFramingRect screenResolution: " + screenResolution);
            AppLogger.debugTagged(logTag, "getFramingRect cameraResolution: " + cameraResolution);
            int width, height, leftOffset, topOffset;
            // Type 3 builds a camera box whose short side is a tenth of camera x and whose long
            // side is five times that. The box is mapped to the screen and centred horizontally;
            // with a 1920×1080 camera the sides are 192 and 960.
            if (3 == scanType) {
                double scaleX = Double.valueOf(screenResolution.x) / Double.valueOf(cameraResolution.y);
                double scaleY = Double.valueOf(screenResolution.y) / Double.valueOf(cameraResolution.x);
                double tmpDouble;
                width = (cameraResolution.x / 10) * 1;
                height = (width) * 5;
                if (debugLog) AppLogger.debug("getFramingRect cameraHeight:" + width + "cameraWidth:" + height);

                tmpDouble = height;
                int widthTemp = (int) Math.floor((tmpDouble * scaleX));
                int MaxscreenWidth = screenResolution.x - DensityUtil.dpToPx(20) * 2;
                // If the box would exceed the screen width minus 40 dp, its long side is cut to
                // fit and rounded down to a multiple of 5, so the short side stays exactly a
                // fifth. With scaleX 1.0 and a 1003 px limit, this gives 1000 and 200.
                if (widthTemp > MaxscreenWidth) {
                    tmpDouble = MaxscreenWidth;
                    height = (int) Math.floor(tmpDouble / scaleX);
                    height = height - height % 5;
                    width = height / 5;
                    if (debugLog) AppLogger.debug("getFramingRect tmpScreenWidth:" + widthTemp + ">MaxScreenWidth:" + MaxscreenWidth + " cameraHeight:" + width + "cameraWidth:" + height);
                }
                tmpDouble = height;
                int screenWidth = (int) Math.floor(tmpDouble * scaleX);
                tmpDouble = width;
                int screenHeight = (int) Math.floor(tmpDouble * scaleY);

                if (debugLog) AppLogger.debug("getFramingRect screenHeight:" + screenHeight + "screenWidth:" + screenWidth);
                leftOffset = (int) Math.floor((screenResolution.x - screenWidth) / 2);
                topOffset = getFramingHeight();
                framingRect = new Rect(leftOffset, topOffset, screenWidth + leftOffset, screenHeight + topOffset);
                if (debugLog) AppLogger.debug("getFramingRect framingRect:" + framingRect);

                // The same box in camera coordinates, centred across camera y and placed at the
                // screen top offset divided by scaleY.
                leftOffset = (int) Math.floor((cameraResolution.y - height) / 2);
                topOffset = (int) Math.floor(topOffset / scaleY);
                framingRectInCamera = new Rect(leftOffset, topOffset, height + leftOffset, width + topOffset);
                if (debugLog) AppLogger.debug("getFramingRect framingRectInCamera:" + framingRectInCamera);
                debugLog = false;
            }

            // This is not joined to the type-3 branch by else. For type 3 the else branch also
            // runs and replaces framingRect, while framingRectInCamera keeps the type-3 box.
            if (4 == scanType) {
                // Type 4 maps a full-width screen box to a camera square whose side is the screen
                // width divided by scaleX. The square is placed from the screen offsets and
                // clamped to the camera frame. Its screen height comes from adjustWidth: 224 dp
                // while stopped, otherwise the screen width.
                double scaleX = Double.valueOf(screenResolution.x) / Double.valueOf(cameraResolution.y);
                double scaleY = Double.valueOf(screenResolution.y) / Double.valueOf(cameraResolution.x);
                double tmpDouble;
                width = getFramingWidth(screenResolution, scanType);
                tmpDouble = width;
                int cameraSize = (int) Math.floor(tmpDouble / scaleX);
                tmpDouble = cameraSize;
                Math.floor(tmpDouble * scaleY);
                height = adjustWidth(screenResolution.x);
                leftOffset = (screenResolution.x - width) / 2;
                topOffset = getTopOffset();
                tmpDouble = leftOffset;
                int cameraLeft = (int) Math.floor(tmpDouble / scaleX);
                tmpDouble = topOffset;
                int cameraTop = (int) Math.floor(tmpDouble / scaleY);
                framingRectInCamera = new Rect(cameraLeft, cameraTop, cameraLeft + cameraSize, cameraSize + cameraTop);

                // Bottom is clamped to camera x and right to camera y, which are the rotated
                // frame's height and width.
                if (framingRectInCamera.bottom > cameraResolution.x)
                    framingRectInCamera.bottom = cameraResolution.x;
                if (framingRectInCamera.right > cameraResolution.y)
                    framingRectInCamera.right = cameraResolution.y;
                framingRect = new Rect(leftOffset, topOffset, width + leftOffset, height + topOffset);
            } else {
                // 扫描框宽高按扫描类型计算
                int framingWidth = getFramingWidth(screenResolution, scanType);
                int framingHeight = getFramingHeightFor(screenResolution, scanType);
                // 扫描框水平居中
                leftOffset = (screenResolution.x - framingWidth) / 2;
                // The top offset comes from getFramingHeight for the scan type. Only types 3 and 4
                // set framingRectInCamera.
                topOffset = getFramingHeight();

                framingRect = new Rect(leftOffset, topOffset, leftOffset + framingWidth, topOffset + framingHeight);
                AppLogger.debug("getFramingRect framingRect:" + framingRect);
            }
            Log.d(logTag, "Calculated framing rect: " + framingRect);
        }
        return framingRect;
    }

    /**
     * Returns a copy, so callers can change it without touching the cache.
     */
    public Rect getFramingRectInCamera() {
        if (framingRectInCamera == null) {
            getFramingRect();
        }
        return new Rect(framingRectInCamera);
    }

    /**
     * Scales the screen rect into camera pixels with axes swapped, multiplying before dividing.
     * With a 720×1280 screen and a 1920×1080 camera, left 135 becomes 135×1080/720 = 202 and top
     * 200 becomes 200×1920/1280 = 300.
     */
    public Rect getFramingRectInPreview() {
        if (previewFramingRect == null) {
            Rect framingRect_i = new Rect(getFramingRect());
            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();
            framingRect_i.left = framingRect_i.left * cameraResolution.y / screenResolution.x;
            framingRect_i.right = framingRect_i.right * cameraResolution.y / screenResolution.x;

            framingRect_i.top = framingRect_i.top * cameraResolution.x / screenResolution.y;
            framingRect_i.bottom = framingRect_i.bottom * cameraResolution.x / screenResolution.y;
            previewFramingRect = framingRect_i;
        }

        return previewFramingRect;
    }

    /**
     * Only the stopped flag matters here: while stopped, the input is replaced by 224 dp.
     */
    public int adjustWidth(int framingWidth) {
        if (stopped) {
            framingWidth = DensityUtil.dpToPx(224);
        }
        return framingWidth;
    }

    public int getTopOffset() {
        if (stopped) {
            return DensityUtil.dpToPx(200);
        } else {
            return DensityUtil.dpToPx(75);
        }
    }

    public String getResultText() {
        return resultText;
    }

    public Point getCameraResolution() {
        return configManager.getCameraResolution();
    }

    /**
     * The default is a tenth of the screen height, clamped to 96–384 px (2160 gives 216). Types 1
     * and 2 use a fifth, 11 uses a height equal to its width so the box is square, and 4 uses the
     * full screen width.
     */
    public int getFramingHeightFor(Point screenResolution, int scanType_i) {
        int framingHeight = screenResolution.y;
        framingHeight = framingHeight * 1 / 10;

        if (scanType_i == 2 || scanType_i == 1) {
            framingHeight = screenResolution.y * 1 / 5;
        } else if (scanType_i == 11) {
            framingHeight = screenResolution.x - DensityUtil.dpToPx(40) * 2;
        } else if (scanType_i == 4) {
            framingHeight = screenResolution.x;
        } else {
            if (framingHeight < 96) {
                framingHeight = 96;
            } else if (framingHeight > 384) {
                framingHeight = 384;
            }
        }
        return framingHeight;
    }

    public int getScanType() {
        return scanType;
    }

    /**
     * Clears all cached geometry, including the static display matrix shared by the decode
     * methods.
     */
    private void reset() {
        framingRect = null;
        previewFramingRect = null;
        framingRectInCamera = null;
        displayMatrix = null;
    }

    /**
     * Both flags count only in crop mode (type 4).
     */
    public boolean isAutoDecodeEnabled() {
        return autoDecodeFlag && 4 == scanType;
    }

    public boolean isEncodeMatched() {
        return encodeTypeMatched && 4 == scanType;
    }
}
