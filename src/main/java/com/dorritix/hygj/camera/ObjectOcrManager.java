/*
 * Runs object detection and text reading on camera frames, one task at a time on a single worker
 * thread. init copies the model, label and config files from assets to external storage, passes
 * their paths to the native engine, then creates the lock, the pending map and the queue and
 * starts the worker; choosePhone synchronizes on the lock without a check, so it needs init to
 * have run. startRecognize stores a pending entry keyed by file name and queues a type 102 task.
 * choosePhone completes the entry for the latest file name and queues a type 103 task. The worker
 * takes tasks in queue order, so a frame's detection runs before the save step that a later
 * choosePhone queues. The save step writes the result JSON, moves the images to the upload
 * directory, starts an upload and drops the entry.
 */
package com.dorritix.hygj.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Log;

import com.dorritix.hygj.db.model.ObjOcrInfo;
import com.dorritix.hygj.db.model.ObjOcrJsonInfo;
import com.dorritix.hygj.db.model.ObjOcrKeyInfo;
import com.dorritix.hygj.db.model.ObjOcrTaskInfo;
import com.dorritix.hygj.util.BitmapUtils;
import com.dorritix.hygj.util.FileUtils;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.executor.TaskExecutorHolder;

import app.express.api.AppLogger;
import app.express.api.ObjOcrResultSender;
import app.deliver.FilePaths;
import app.storage.AppPrefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class ObjectOcrManager {
    private static final String TAG = "k";

    /**
     * Created on first use inside the synchronized getInstance.
     */
    private static ObjectOcrManager instance;

    private TaskThread worker;

    /**
     * Cleared by onDestroy; the worker loop checks it before each take.
     */
    static boolean running;

    /**
     * Entries keyed by file name and guarded by lock: added by startRecognize, removed by
     * saveOcrResult after a successful save, cleared by onDestroy.
     */
    HashMap<String, ObjOcrInfo> pendingInfos;

    Object lock;

    /**
     * Overwritten on every startRecognize call, so choosePhone always completes the most recent
     * frame. For example, startRecognize("A") then startRecognize("B") then choosePhone attaches
     * the phone to "B".
     */
    public static String currentFileName;

    /**
     * Unbounded queue shared with the worker; each task has type 102 (detect) or 103 (save).
     */
    static LinkedBlockingQueue<ObjOcrTaskInfo> taskQueue;

    /**
     * Set up in init, called once per cropped region in runObjectDetection, and released in
     * onDestroy.
     */
    static Native nativeEngine = new Native();

    /**
     * Set only after every step of init completes without throwing; it gates startRecognize and
     * onDestroy.
     */
    boolean initialized;


    protected String detModelName = "det_opt.nb";
    protected String recModelName = "rec_opt.nb";
    protected String clsModelName = "cls_opt.nb";
    protected String keysFileName = "ppocr_keys_v1.txt";
    protected String configFileName = "config.txt";

    /**
     * Passed to the native engine in init together with the five file paths.
     */
    protected int threadNum = 4;
    protected String powerMode = "LITE_POWER_HIGH";

    public static synchronized ObjectOcrManager getInstance() {
        if (instance == null) {
            instance = new ObjectOcrManager();
        }
        return instance;
    }

    /**
     * Marks the entry as chosen and queues the save step. If no entry exists for currentFileName
     * (it was never started, or it was already saved), only a log line is written and nothing is
     * queued.
     */
    public void choosePhone(String phone,String cabinetId) {
        AppLogger.debug("chosePhone----选择号码" + phone);
        ObjOcrInfo info;
        synchronized (lock) {
            info = pendingInfos.get(currentFileName);
        }
        if (info != null) {
            info.setChoseOk(true);
            info.setChosePhone(phone);
            info.setCabinetId(cabinetId);

            // Because the queue is FIFO, this save task runs after any detection task queued
            // earlier for the same file.
            ObjOcrTaskInfo task = new ObjOcrTaskInfo();
            task.setType(103);
            task.setInfo(info);
            try {
                taskQueue.put(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
                AppLogger.errorWithCause("startObjOcr: ", e);
            }
        } else {
            AppLogger.debug("找不到ocr内容流程 phone：" + phone);
        }
    }

    /**
     * Each asset is copied first and its absolute path in the external files dir is then passed
     * on. Any Throwable stops init at that point and leaves initialized false; if the failure
     * comes before the worker starts, lock, pendingInfos and taskQueue remain unset.
     */
    public void init(Context context) {
        try {
            FileUtils.copyAssetToExternalFiles(context, keysFileName);
            String label_path = new File(context.getExternalFilesDir(null), keysFileName).getAbsolutePath();

            FileUtils.copyAssetToExternalFiles(context, configFileName);
            String config_path = new File(context.getExternalFilesDir(null), configFileName).getAbsolutePath();

            FileUtils.copyAssetToExternalFiles(context, detModelName);
            String det_model_path = new File(context.getExternalFilesDir(null), detModelName).getAbsolutePath();

            FileUtils.copyAssetToExternalFiles(context, clsModelName);
            String cls_model_path = new File(context.getExternalFilesDir(null), clsModelName).getAbsolutePath();

            FileUtils.copyAssetToExternalFiles(context, recModelName);
            String rec_model_path = new File(context.getExternalFilesDir(null), recModelName).getAbsolutePath();

            // Arguments go in this order: detection, classification, recognition, config, labels,
            // then thread count and power mode.
            nativeEngine.a(
                    context,
                    det_model_path,
                    cls_model_path,
                    rec_model_path,
                    config_path,
                    label_path,
                    threadNum,
                    powerMode);

            // These are created only after native setup succeeds, so a failure there leaves the
            // manager without a queue or a worker.
            lock = new Object();
            pendingInfos = new HashMap<>();
            taskQueue = new LinkedBlockingQueue();
            running = true;
            worker = new TaskThread();
            worker.start();

            initialized = true;

            AppLogger.debug("对象识别OCR启动成功");

            Log.i(TAG, "对象识别OCR启动成功");

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        if (initialized) {
            Log.i(TAG, "对象识别OCRonDestroy");
            // The worker reads this flag before each take(). The interrupt wakes a worker blocked
            // in take(), and the join waits for a running task to finish.
            running = false;
            worker.interrupt();
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;

            // Called after the worker has joined, so no crop is still being passed to the engine.
            if (nativeEngine != null) {
                nativeEngine.c();
            }

            if (lock != null) {
                synchronized (lock) {
                    pendingInfos.clear();
                }
            }
            // Removes the collected photos, including those of entries that were never saved.
            FileUtils.deleteFile(FilePaths.getOcrCollectDir());

            initialized = false;
        }
    }

    /**
     * 开始识别
     */
    public void startRecognize(String mailNo, String fileName, byte[] data, int width, int height) {
        // This runs before the readiness check, so choosePhone sees the new name even when this
        // call queues nothing.
        currentFileName = fileName;
        // Readiness needs a completed init and the TfLite object-OCR model. When either is
        // missing, no entry is stored and no task is queued.
        if (!initialized || !TfLiteHelper.getInstance().isObjOcrReady()) {
            Log.i(TAG, "对象识别未初始化");
            AppLogger.error("对象识别未初始化");
            return;
        }
        Log.i(TAG, "开始识别");

        // A fresh entry has an empty key list and both flags set to false. The raw frame bytes
        // stay on it until the worker has converted them.
        ObjOcrInfo info = new ObjOcrInfo();
        info.setMailNum(mailNo);
        info.setFileName(fileName);
        info.setKeyInfos(new ArrayList<>());
        info.setChoseOk(false);
        info.setOcrOk(false);
        info.setData(data);
        info.setWidth(width);
        info.setHeight(height);


        // If the same fileName is used again, this replaces the older entry in the map, but an
        // already queued 102 task still holds the old object.
        synchronized (lock) {
            this.pendingInfos.put(fileName, info);
        }


        ObjOcrTaskInfo task = new ObjOcrTaskInfo();
        task.setType(102);
        task.setInfo(info);
        try {
            taskQueue.put(task);
        } catch (InterruptedException e) {
            e.printStackTrace();
            AppLogger.errorWithCause("startObjOcr: ", e);
        }
    }

    /**
     * Runs only when both the phone choice and the detection have succeeded; otherwise it logs and
     * leaves the entry in the map. The JSON is written first and the images are moved next, so the
     * upload started afterwards sees both in the upload directory. On IOException the entry also
     * stays in the map.
     */
    private void saveOcrResult(ObjOcrInfo info) {
        if (info.isChoseOk() && info.isOcrOk()) {
            try {
                //保存json文件
                ObjOcrJsonInfo jsonInfo = new ObjOcrJsonInfo();
                jsonInfo.setFileName(info.getFileName());
                jsonInfo.setMailNum(info.getMailNum());
                jsonInfo.setChosePhone(info.getChosePhone());
                jsonInfo.setKeyInfos(info.getKeyInfos());
                jsonInfo.setObjTime(info.getObjTime());
                jsonInfo.setUserId(AppPrefs.getAccountUserId());
                jsonInfo.setCabinetId(info.getCabinetId());

                // The result file is named <fileName>.json and placed in the upload directory.
                File file = new File(FilePaths.getOcrUploadDir(), info.getFileName() + ".json");
                FileUtils.writeStringToFile(file.getAbsolutePath(), JsonUtil.toJson(jsonInfo), false);

                //把照片从采集目录，移动到上传目录
                FileUtils.moveFilesContaining(FilePaths.getOcrCollectDir(), info.getFileName(),
                        FilePaths.getOcrUploadDir());

                //上传
                TaskExecutorHolder.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ObjOcrResultSender.getInstance().upload();
                    }
                });

                //移除对象
                synchronized (lock) {
                    pendingInfos.remove(info.getFileName());
                }
            } catch (IOException e) {
                e.printStackTrace();
                AppLogger.error(e);
            }

        } else {
            AppLogger.error("数据失步");
        }
    }

    /**
     * Converts the NV21 frame, cut to the camera framing rect, into a bitmap and saves it. It then
     * runs the TFLite model and, for the first box of each of classes 2, 3 and 4 that scores above
     * 0.1, saves a crop and passes the crop's path to the native engine. Each result is stored as
     * a key info on the entry.
     */
    private void runObjectDetection(ObjOcrInfo info) {
        Bitmap tmpBitmap = TfLiteHelper.getInstance().yuvToBitmapInPlace(
                info.getData(), info.getWidth(),
                info.getHeight(),
                CodeScanner.getInstance().getFramingRectInCamera());
        // A failed conversion returns here, so ocrOk stays false; the frame bytes are freed.
        if (tmpBitmap == null) {
            info.setData(null);
            return;
        }


        try {
            //保存照片原始照片，以文件名存储
            BitmapUtils.saveBitmap(tmpBitmap, new File(FilePaths.getOcrCollectDir()),
                    info.getFileName() + ".png");
            AppLogger.debug("对象识别保存本地照片完成 文件名：" + info.getFileName());

            //对象识别
            float[][][] outputLocations = new float[1][10][4];
            float[][] outputClasses = new float[1][10];
            float[][] outputScores = new float[1][10];
            float numDetections[] = new float[1];

            // The buffer comes from loadObjInput, whose tensor and processor are set up by
            // initObj. The interpreter used here is the object-OCR one.
            Object[] inputArray = {TfLiteHelper.getInstance().loadObjInput(tmpBitmap).getBuffer()};
            Map<Integer, Object> outputMap = new HashMap<>();
            outputMap.put(0, outputLocations);
            outputMap.put(1, outputClasses);
            outputMap.put(2, outputScores);
            outputMap.put(3, numDetections);

            // elapsedRealtime measures wall-clock time, covering all interpreter threads.
            long start = SystemClock.elapsedRealtime();
            TfLiteHelper.getInstance().getObjOcrInterpreter().runForMultipleInputsOutputs(inputArray, outputMap);
            info.setObjTime(SystemClock.elapsedRealtime() - start);//单位毫秒
            Log.i(TAG, "tflite识别对象----耗时：" + info.getObjTime());

            // The count is capped at 10 to match the output arrays, and the cast truncates the
            // float, for example 3.0 becomes 3.
            int count = Math.min(10, (int) numDetections[0]);
            // With no detections the bitmap is recycled here and the loop does not run; the
            // isRecycled check in finally prevents a second recycle.
            if (count == 0) {
                tmpBitmap.recycle();
            }

            //每个标签只截取第一个框：2:name；3:phone；4:address
            //过滤置信度小于0.1的对象，把图片存储到本地
            boolean nameFlag = false, phoneFlag = false, addressFlag = false;
            for (int i = 0; i < count; i++) {
                boolean needOcr = false;
                String resName = "";
                // Classes are compared as floats. Any class other than 2, 3 or 4, including 5,
                // leaves needOcr false and is skipped.
                if (outputClasses[0][i] == 0 || outputClasses[0][i] == 1) {
                    //不需要进行ocr
                } else if (outputClasses[0][i] == 2) {
                    if (!nameFlag) {
                        needOcr = true;
                        nameFlag = true;
                        resName = "name";
                    }
                } else if (outputClasses[0][i] == 3) {
                    if (!phoneFlag) {
                        needOcr = true;
                        phoneFlag = true;

                        resName = "phone";
                    }
                } else if (outputClasses[0][i] == 4) {
                    if (!addressFlag) {
                        needOcr = true;
                        addressFlag = true;

                        resName = "address";
                    }
                } else if (outputClasses[0][i] > 5) {
                }

                if (!needOcr) {
                    continue;
                }

                // The test is strict, so a score of exactly 0.1 is dropped.
                if (outputScores[0][i] > 0.1F) {
                    //保存识别结果
                    RectF rectF = new RectF(outputLocations[0][i][1] * 320,
                            outputLocations[0][i][0] * 320,
                            outputLocations[0][i][3] * 320,
                            outputLocations[0][i][2] * 320);
                    CodeScanner.getDisplayMatrix().mapRect(rectF);
                    // The box is kept only if it lies strictly inside the bitmap, which keeps
                    // createBitmap's bounds check from throwing; a box that touches the left or
                    // top edge at 0 is dropped.
                    if ((int) rectF.left > 0 && (int) rectF.top > 0 &&
                            (int) rectF.right < tmpBitmap.getWidth() &&
                            (int) rectF.bottom < tmpBitmap.getHeight()) {
                        int width = (int) rectF.width();
                        int height = (int) rectF.height();

                        Bitmap ocrBitmap = Bitmap.createBitmap(tmpBitmap, (int) rectF.left,
                                (int) rectF.top, width,
                                height, null, false);

                        // The crop name includes the frame's file name, so saveOcrResult's move
                        // picks this file up.
                        String ocrFilename = info.getFileName() + "-" + resName;
                        BitmapUtils.saveBitmap(ocrBitmap, new File(FilePaths.getOcrCollectDir()),
                                ocrFilename + ".png");
                        ocrBitmap.recycle();

                        long ocrStart = SystemClock.elapsedRealtime();
                        //对截图进行文字识别
                        String result = nativeEngine.b(
                                new File(FilePaths.getOcrCollectDir() + "/" + ocrFilename + ".png")
                                        .getAbsolutePath());

                        long ocrTime = SystemClock.elapsedRealtime() - ocrStart;

                        ObjOcrKeyInfo keyInfo = new ObjOcrKeyInfo();
                        keyInfo.setKey(resName);
                        keyInfo.setText(result);
                        // The score is stored as text, and the rect as "left,top,width,height" in
                        // mapped bitmap pixels.
                        keyInfo.setScore("" + outputScores[0][i]);
                        keyInfo.setRect((int) rectF.left + "," +
                                (int) rectF.top + "," + width + "," + height);
                        keyInfo.setOcrTime(ocrTime);

                        info.getKeyInfos().add(keyInfo);
                    }
                }

            }
            // Reached only if the loop finishes. An exception is printed and leaves ocrOk false,
            // so the later save step only logs.
            info.setOcrOk(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Once conversion has succeeded, every path through here frees the bitmap and drops
            // the frame bytes.
            if (!tmpBitmap.isRecycled()) {
                tmpBitmap.recycle();
            }
            info.setData(null);
        }
    }

    /**
     * Single consumer of taskQueue. An interrupt while it is blocked in take ends that take with
     * InterruptedException, which is logged before the loop checks running again. Task types other
     * than 102 and 103 are taken and ignored.
     */
    class TaskThread extends Thread {
        TaskThread() {
        }

        @Override
        public void run() {
            while (running) {
                try {
                    ObjOcrTaskInfo task = taskQueue.take();
                    switch (task.getType()) {
                        case 102:
                            runObjectDetection(task.getInfo());
                            break;
                        case 103:
                            saveOcrResult(task.getInfo());
                            break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    AppLogger.errorWithCause("CoreThreadRun run InterruptedException: ", e);
                }
            }
        }
    }
}
