/*
 * Holds four TensorFlow Lite interpreters, each built from the bytes of a .png asset, together
 * with their input tensors and image processors, plus helpers that turn NV21 frames into rotated
 * bitmaps. initObj, initJsObj and initObjOcr each build their interpreter only once and then set a
 * ready flag; the first two also need the CRNN interpreter. loadModelBuffer chooses the asset by
 * type through openImageFd and memory-maps the bytes after a fixed offset for that type. Each load
 * method replaces the shared tensor field, so a returned tensor is overwritten by the next call
 * for the same model.
 */
package com.dorritix.hygj.camera;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.dorritix.hygj.util.FileUtils;

import app.express.api.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;

public class TfLiteHelper {
    /**
     * Created on first getInstance call.
     */
    private static TfLiteHelper instance;

    private Interpreter objInterpreter;
    private TensorImage objInputTensor;
    private org.tensorflow.lite.support.image.ImageProcessor objImageProcessor;
    /**
     * Set only when both the object and CRNN interpreters were built.
     */
    private boolean objReady = false;

    private Interpreter jsObjInterpreter;
    private TensorImage jsObjInputTensor;
    private org.tensorflow.lite.support.image.ImageProcessor jsObjImageProcessor;
    private boolean jsObjReady = false;

    private Interpreter crnnInterpreter;
    private TensorImage crnnInputTensor;
    private org.tensorflow.lite.support.image.ImageProcessor crnnImageProcessor;

    private Interpreter objOcrInterpreter;
    private TensorImage objOcrInputTensor;
    private org.tensorflow.lite.support.image.ImageProcessor objOcrImageProcessor;
    /**
     * Set once the object-OCR interpreter exists; ObjectOcrManager checks it before queueing work.
     */
    private boolean objOcrReady = false;

    public static TfLiteHelper getInstance() {
        if (instance == null) {
            instance = new TfLiteHelper();
        }
        return instance;
    }

    /**
     * bitmap 旋转一定角度
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
        try {
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            return bmp;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Swaps the axes for a 90 degree turn. With dstWidth 1080 and src (100,200,400,600), the
     * result is (200,680,600,980): left comes from top, top is 1080-400, and width and height
     * trade places.
     */
    public static Rect rotateRect(int dstWidth, Rect srcRect) {
        Rect dstRect = new Rect();
        dstRect.left = srcRect.top;
        dstRect.top = dstWidth - srcRect.right;
        dstRect.right = dstRect.left + srcRect.height();
        dstRect.bottom = dstRect.top + srcRect.width();
        return dstRect;
    }

    /**
     * Builds the CRNN interpreter from model type 2 only once, with 5 threads and NNAPI. ResizeOp
     * takes height then width, giving 32x224, and NormalizeOp(0,255) maps pixel 255 to 1.0. An
     * exception leaves crnnInterpreter null.
     */
    private void initCrnn(Context context) {
        if (crnnInterpreter == null) {
            try {
                Interpreter.Options options = new Interpreter.Options();
                options.setNumThreads(5);
                options.setUseNNAPI(true);
                MappedByteBuffer buffer = loadModelBuffer(context, 2);
                this.crnnInterpreter = new Interpreter(buffer, options);
                DataType imageDataType = crnnInterpreter.getInputTensor(0).dataType();
                this.crnnInputTensor =
                        new TensorImage(imageDataType);
                crnnImageProcessor =
                        new org.tensorflow.lite.support.image.ImageProcessor.Builder()
                                .add(
                                        new ResizeOp(
                                                32,
                                                224,
                                                ResizeOp.ResizeMethod.BILINEAR))
                                .add(new NormalizeOp(0, 255))
                                .build();
                AppLogger.error("CRNN初始化成功");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error(e);
            }
        }
    }

    public Interpreter getCrnnInterpreter() {
        return crnnInterpreter;
    }

    public TensorImage getCrnnInputTensor() {
        return crnnInputTensor;
    }

    /**
     * Types 1 to 4 each map to one asset; any other type returns null.
     */
    public AssetFileDescriptor openImageFd(Context context, int type) throws IOException {
        AssetFileDescriptor fd = null;
        if (1 == type) {
            fd = context.getResources().getAssets().openFd("image/bg_how_do_type_1.png");
        } else if (2 == type) {
            fd = context.getResources().getAssets().openFd("image/bg_how_do_type_2.png");
        } else if (3 == type) {
            fd = context.getResources().getAssets().openFd("image/bg_how_do_type_3.png");
        } else if (4 == type) {
            fd = context.getResources().getAssets().openFd("image/bg_how_do_type_7.png");
        }
        return fd;
    }

    public Interpreter getJsObjInterpreter() {
        return jsObjInterpreter;
    }

    public TensorImage loadJsObjInput(Bitmap bitmap) {
        jsObjInputTensor.load(bitmap);
        jsObjInputTensor = jsObjImageProcessor.process(jsObjInputTensor);
        return jsObjInputTensor;
    }

    /**
     * Maps the whole asset region and logs its size and MD5; it runs on every loadModelBuffer
     * call.
     */
    public String logModelMd5(Context context, int type) throws IOException {
        AssetFileDescriptor fileDescriptor = openImageFd(context, type);

        FileInputStream inputStream = fileDescriptor.createInputStream();
        FileChannel fileChannel = inputStream.getChannel();
        long startOffset = fileDescriptor.getStartOffset();
        long typeSize = fileDescriptor.getDeclaredLength();
        MappedByteBuffer buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset,
                typeSize);
        String md5 = FileUtils.getBufferMd5(buffer);
        AppLogger.debug("tflite:"+type+" typeSize:"+typeSize+" md5:"+md5);

        fileChannel.close();
        fileDescriptor.close();
        return md5;
    }

    public Interpreter getObjOcrInterpreter() {
        return objOcrInterpreter;
    }

    public Interpreter getObjInterpreter() {
        return objInterpreter;
    }

    public TensorImage loadObjInput(Bitmap bitmap) {
        objInputTensor.load(bitmap);
        objInputTensor = objImageProcessor.process(objInputTensor);
        return objInputTensor;
    }

    /**
     * NormalizeOp(127.5,127.5) maps pixels to -1..1, so 0 becomes -1 and 255 becomes 1. Ready only
     * if the CRNN build also succeeded.
     */
    public void initJsObj(Context context) {
        if (jsObjInterpreter == null) {
            try {
                Interpreter.Options options = new Interpreter.Options();
                options.setNumThreads(5);
                options.setUseNNAPI(true);
                MappedByteBuffer buffer = loadModelBuffer(context, 3);
                this.jsObjInterpreter = new Interpreter(buffer, options);
                DataType imageDataType = jsObjInterpreter.getInputTensor(0).dataType();
                jsObjInputTensor = new TensorImage(imageDataType);
                jsObjImageProcessor =
                        new org.tensorflow.lite.support.image.ImageProcessor.Builder()
                                .add(
                                        new ResizeOp(
                                                320,
                                                320,
                                                ResizeOp.ResizeMethod.BILINEAR))
                                .add(new NormalizeOp(127.5f, 127.5f))
                                .build();
                AppLogger.error("JSOBJ初始化成功");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error(e);
            }
        }

        initCrnn(context);
        if (crnnInterpreter != null && jsObjInterpreter != null) {
            jsObjReady = true;
        }
    }

    /**
     * Unlike initObj and initJsObj, readiness here needs only this interpreter, not CRNN.
     */
    public void initObjOcr(Context context) {
        if (objOcrInterpreter == null) {
            try {
                Interpreter.Options options = new Interpreter.Options();
                options.setNumThreads(5);
                options.setUseNNAPI(true);
                MappedByteBuffer buffer = loadModelBuffer(context, 4);
                this.objOcrInterpreter = new Interpreter(buffer, options);
                DataType imageDataType = objOcrInterpreter.getInputTensor(0).dataType();
                this.objOcrInputTensor = new TensorImage(imageDataType);
                objOcrImageProcessor =
                        new org.tensorflow.lite.support.image.ImageProcessor.Builder()
                                .add(
                                        new ResizeOp(
                                                320,
                                                320,
                                                ResizeOp.ResizeMethod.BILINEAR))
                                .add(new NormalizeOp(127.5f, 127.5f))
                                .build();
                AppLogger.error("OBJOCR初始化成功");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error(e);
            }
        }

        if (objOcrInterpreter != null) {
            objOcrReady = true;
        }
    }

    public void initObj(Context context) {
        if (objInterpreter == null) {
            try {
                Interpreter.Options options = new Interpreter.Options();
                options.setNumThreads(5);
                options.setUseNNAPI(true);
                MappedByteBuffer buffer = loadModelBuffer(context, 1);
                this.objInterpreter = new Interpreter(buffer, options);
                DataType imageDataType = objInterpreter.getInputTensor(0).dataType();
                objInputTensor = new TensorImage(imageDataType);
                objImageProcessor =
                        new org.tensorflow.lite.support.image.ImageProcessor.Builder()
                                .add(
                                        new ResizeOp(
                                                320,
                                                320,
                                                ResizeOp.ResizeMethod.BILINEAR))
                                .add(new NormalizeOp(127.5f, 127.5f))
                                .build();
                AppLogger.error("OBJ初始化成功");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error(e);
            }
        }

        initCrnn(context);
        if (crnnInterpreter != null && objInterpreter != null) {
            objReady = true;
        }
    }

    public boolean isObjOcrReady() {
        return objOcrReady;
    }

    public boolean isObjReady() {
        return objReady;
    }

    public boolean isJsObjReady() {
        return jsObjReady;
    }

    /**
     * The map starts offset bytes into the asset and runs to its end, so its length is the
     * declared length minus offset. The mapping stays valid after the channel is closed.
     */
    public MappedByteBuffer loadModelBuffer(Context context, int type) throws IOException {
        logModelMd5(context, type);
        // The model data follows a fixed-size prefix inside the image asset
        int offset = 358920;
        // Types 2 and 4 keep the first value, type 3 uses its own, and any other type uses the
        // third.
        if (3 == type) {
            offset = 260552;
        } else if (2 != type && 4 != type) {
            offset = 358916;
        }

        AssetFileDescriptor fileDescriptor = openImageFd(context, type);

        FileInputStream inputStream = fileDescriptor.createInputStream();
        FileChannel fileChannel = inputStream.getChannel();
        long startOffset = fileDescriptor.getStartOffset();
        long typeSize = fileDescriptor.getDeclaredLength();
        MappedByteBuffer buffer = fileChannel.map(
                FileChannel.MapMode.READ_ONLY, startOffset + offset, typeSize - offset);
        fileChannel.close();
        fileDescriptor.close();
        return buffer;
    }

    /**
     * Cuts the region out, then loads and processes it into the shared CRNN tensor, which is read
     * through getCrnnInputTensor. Needs initCrnn to have succeeded.
     */
    public Bitmap cropBitmap(Bitmap bitmap, int rectX, int rectY, int rectWidth, int rectHeight) {
        Bitmap targetBmp = Bitmap.createBitmap(bitmap, rectX, rectY,
                rectWidth, rectHeight, null, false);
        crnnInputTensor.load(targetBmp);
        crnnInputTensor = crnnImageProcessor.process(crnnInputTensor);
        return targetBmp;
    }

    /**
     * 按照截取框的大小生成bitmap
     */
    public Bitmap yuvToBitmapCopy(byte[] data, int width, int height, Rect rect) {
        try {
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (rect.bottom > width) {
                rect.bottom = width;
            }
            if (rect.right > height) {
                rect.right = height;
            }
            image.compressToJpeg(rotateRect(height, new Rect(rect)), 100, bos);

            byte[] bytes = bos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap newBitmap = rotateBitmap(bitmap, 90);
            bitmap.recycle();
            return newBitmap;
        } catch (Exception e) {
            AppLogger.error(e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按照截取框的大小生成bitmap
     */
    public Bitmap yuvToBitmapInPlace(byte[] data, int width, int height, Rect rect) {
        try {
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (rect.bottom > width) {
                rect.bottom = width;
            }
            if (rect.right > height) {
                rect.right = height;
            }
            image.compressToJpeg(rotateRect(height, rect), 100, bos);

            byte[] bytes = bos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap newBitmap = rotateBitmap(bitmap, 90);
            bitmap.recycle();
            return newBitmap;
        } catch (Exception e) {
            AppLogger.error(e);
            e.printStackTrace();
            return null;
        }
    }

}
