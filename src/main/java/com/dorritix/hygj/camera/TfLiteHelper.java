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
import org.tensorflow.lite.b_2;
import org.tensorflow.lite.c.a.e.a_2;
import org.tensorflow.lite.support.image.g_2;
import org.tensorflow.lite.support.image.ops.ResizeOp;

/**
 * Lazily builds interpreters for four models, each read from an image asset. A ready flag is true
 * only when its interpreter was built; the obj and jsObj flags also need the CRNN interpreter.
 */
public class TfLiteHelper {
    private static TfLiteHelper instance;

    private b_2 objInterpreter;
    private g_2 objInputTensor;
    private org.tensorflow.lite.support.image.e_2 objImageProcessor;
    private boolean objReady = false;

    private b_2 jsObjInterpreter;
    private g_2 jsObjInputTensor;
    private org.tensorflow.lite.support.image.e_2 jsObjImageProcessor;
    private boolean jsObjReady = false;

    private b_2 crnnInterpreter;
    private g_2 crnnInputTensor;
    private org.tensorflow.lite.support.image.e_2 crnnImageProcessor;

    private b_2 objOcrInterpreter;
    private g_2 objOcrInputTensor;
    private org.tensorflow.lite.support.image.e_2 objOcrImageProcessor;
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
        // Rotates about the centre with filtering. Returns null on OutOfMemoryError, so callers
        // must handle null.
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
     * Swaps axes for a 90° turn: top becomes left, dstWidth minus right becomes top, and width and
     * height swap. Example: dstWidth 1080 and src (100, 200, 400, 600) give (200, 680, 600, 980).
     */
    public static Rect rotateRect(int dstWidth, Rect srcRect) {
        Rect dstRect = new Rect();
        dstRect.left = srcRect.top;
        dstRect.top = dstWidth - srcRect.right;
        dstRect.right = dstRect.left + srcRect.height();
        dstRect.bottom = dstRect.top + srcRect.width();
        return dstRect;
    }

    private void initCrnn(Context context) {
        // Built only once. A failed load leaves the interpreter null, so the next call retries.
        // ResizeOp takes height first, so the input is 32 high by 224 wide.
        if (crnnInterpreter == null) {
            try {
                b_2.a_2 options = new b_2.a_2();
                options.a(5);
                options.b(true);
                MappedByteBuffer buffer = loadModelBuffer(context, 2);
                this.crnnInterpreter = new b_2(buffer, options);
                DataType imageDataType = crnnInterpreter.b(0).g();
                this.crnnInputTensor =
                        new g_2(imageDataType);
                crnnImageProcessor =
                        new org.tensorflow.lite.support.image.e_2.b_2()
                                .e(
                                        new ResizeOp(
                                                32,
                                                224,
                                                ResizeOp.ResizeMethod.BILINEAR))
                                .d(new a_2(0, 255))
                                .f();
                AppLogger.error("CRNN初始化成功");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.exception(e);
            }
        }
    }

    public b_2 getCrnnInterpreter() {
        return crnnInterpreter;
    }

    public g_2 getCrnnInputTensor() {
        return crnnInputTensor;
    }

    /**
     * Only types 1–4 have an asset; any other type returns null. Type 4 reads the type_7 file.
     * openFd requires the asset to be stored uncompressed.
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

    public b_2 getJsObjInterpreter() {
        return jsObjInterpreter;
    }

    public g_2 loadJsObjInput(Bitmap bitmap) {
        // The shared tensor field is refilled and replaced on every call, so each call overwrites
        // the tensor returned by the previous one.
        jsObjInputTensor.d(bitmap);
        jsObjInputTensor = jsObjImageProcessor.a(jsObjInputTensor);
        return jsObjInputTensor;
    }

    public String logModelMd5(Context context, int type) throws IOException {
        // Maps the whole asset only to log its size and MD5, using its own descriptor, which it
        // closes.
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

    public b_2 getObjOcrInterpreter() {
        return objOcrInterpreter;
    }

    public b_2 getObjInterpreter() {
        return objInterpreter;
    }

    public g_2 loadObjInput(Bitmap bitmap) {
        // Reuses one tensor field in the same way as loadJsObjInput.
        objInputTensor.d(bitmap);
        objInputTensor = objImageProcessor.a(objInputTensor);
        return objInputTensor;
    }

    public void initJsObj(Context context) {
        if (jsObjInterpreter == null) {
            try {
                b_2.a_2 options = new b_2.a_2();
                options.a(5);
                options.b(true);
                MappedByteBuffer buffer = loadModelBuffer(context, 3);
                this.jsObjInterpreter = new b_2(buffer, options);
                DataType imageDataType = jsObjInterpreter.b(0).g();
                jsObjInputTensor = new g_2(imageDataType);
                // Resized to 320×320; ObjectOcrManager scales box coordinates by 320 to match this
                // input size.
                jsObjImageProcessor =
                        new org.tensorflow.lite.support.image.e_2.b_2()
                                .e(
                                        new ResizeOp(
                                                320,
                                                320,
                                                ResizeOp.ResizeMethod.BILINEAR))
                                .d(new a_2(127.5f, 127.5f))
                                .f();
                AppLogger.error("JSOBJ初始化成功");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.exception(e);
            }
        }

        initCrnn(context);
        // jsObjReady needs both this interpreter and the CRNN one.
        if (crnnInterpreter != null && jsObjInterpreter != null) {
            jsObjReady = true;
        }
    }

    public void initObjOcr(Context context) {
        // Unlike initObj and initJsObj, readiness here needs no CRNN interpreter.
        if (objOcrInterpreter == null) {
            try {
                b_2.a_2 options = new b_2.a_2();
                options.a(5);
                options.b(true);
                MappedByteBuffer buffer = loadModelBuffer(context, 4);
                this.objOcrInterpreter = new b_2(buffer, options);
                DataType imageDataType = objOcrInterpreter.b(0).g();
                this.objOcrInputTensor = new g_2(imageDataType);
                objOcrImageProcessor =
                        new org.tensorflow.lite.support.image.e_2.b_2()
                                .e(
                                        new ResizeOp(
                                                320,
                                                320,
                                                ResizeOp.ResizeMethod.BILINEAR))
                                .d(new a_2(127.5f, 127.5f))
                                .f();
                AppLogger.error("OBJOCR初始化成功");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.exception(e);
            }
        }

        if (objOcrInterpreter != null) {
            objOcrReady = true;
        }
    }

    public void initObj(Context context) {
        if (objInterpreter == null) {
            try {
                b_2.a_2 options = new b_2.a_2();
                options.a(5);
                options.b(true);
                MappedByteBuffer buffer = loadModelBuffer(context, 1);
                this.objInterpreter = new b_2(buffer, options);
                DataType imageDataType = objInterpreter.b(0).g();
                objInputTensor = new g_2(imageDataType);
                objImageProcessor =
                        new org.tensorflow.lite.support.image.e_2.b_2()
                                .e(
                                        new ResizeOp(
                                                320,
                                                320,
                                                ResizeOp.ResizeMethod.BILINEAR))
                                .d(new a_2(127.5f, 127.5f))
                                .f();
                AppLogger.error("OBJ初始化成功");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.exception(e);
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

    public MappedByteBuffer loadModelBuffer(Context context, int type) throws IOException {
        logModelMd5(context, type);
        // The model data follows a fixed-size prefix inside the image asset
        int offset = 358920;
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
        // The mapped buffer stays valid after the channel and the descriptor are closed.
        fileChannel.close();
        fileDescriptor.close();
        return buffer;
    }

    public Bitmap cropBitmap(Bitmap bitmap, int rectX, int rectY, int rectWidth, int rectHeight) {
        // Besides returning the crop, this loads it into the CRNN input tensor, so initCrnn must
        // have succeeded first.
        Bitmap targetBmp = Bitmap.createBitmap(bitmap, rectX, rectY,
                rectWidth, rectHeight, null, false);
        crnnInputTensor.d(targetBmp);
        crnnInputTensor = crnnImageProcessor.a(crnnInputTensor);
        return targetBmp;
    }

    /**
     * 按照截取框的大小生成bitmap
     */
    public Bitmap yuvToBitmapCopy(byte[] data, int width, int height, Rect rect) {
        try {
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The rect is in the 90°-rotated view, where the frame width is the vertical extent,
            // so bottom is clamped to width and right to height. The clamp writes into the
            // caller's rect.
            if (rect.bottom > width) {
                rect.bottom = width;
            }
            if (rect.right > height) {
                rect.right = height;
            }
            // rotateRect maps the rect onto the NV21 frame. The JPEG at quality 100 is decoded and
            // turned 90° back. Returns null on any exception or when the rotation runs out of
            // memory.
            image.compressToJpeg(rotateRect(height, new Rect(rect)), 100, bos);

            byte[] bytes = bos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap newBitmap = rotateBitmap(bitmap, 90);
            bitmap.recycle();
            return newBitmap;
        } catch (Exception e) {
            AppLogger.exception(e);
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
            // Same steps as yuvToBitmapCopy, but the caller's rect is passed to rotateRect
            // directly.
            image.compressToJpeg(rotateRect(height, rect), 100, bos);

            byte[] bytes = bos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap newBitmap = rotateBitmap(bitmap, 90);
            bitmap.recycle();
            return newBitmap;
        } catch (Exception e) {
            AppLogger.exception(e);
            e.printStackTrace();
            return null;
        }
    }

}
