/*
 * Shrinks photos on disk and writes them out as JPEG. compressAndSave decodes with a coarse sample
 * size through decodeSampledBitmap, scales by matrix to the requested size, rotates landscape
 * results to portrait with rotateBitmap and writes the file. saveBitmap writes a bitmap that is
 * already decoded. Both writers read the JPEG quality from the user preference
 * KEY_KDG_DELIVER_PHOTO_COMPRESSION_RATIO and use 30 when it is missing or not positive.
 */
package com.dorritix.hygj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import app.express.api.AppLogger;
import app.storage.AppPrefs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    // Scales the image at srcPath, turns landscape images to portrait and saves it as JPEG to destPath
    public static boolean compressAndSave(float width, float height, String srcPath,
                                          String destPath) {
        // The result is false when decoding returns null or writing throws IOException, and true
        // after a successful write.
        Bitmap bitmap = decodeSampledBitmap(srcPath, width, height);
        if (bitmap == null) {
            AppLogger.error("compressAndSaveBitmap \u83b7\u53d6\u56fe\u7247\u8fdb\u884c\u5904\u7406\u5931\u8d25 decodeFile");
            return false;
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            AppLogger.errorTagged("compressBitmap", "compressBitmap width==" + w
                    + "==height==" + h);

            // Use the larger ratio so the result covers the requested size
            float scaleWidth = width / w;
            float scaleHeight = height / h;

            // Example: a 1000x500 bitmap asked for 800x600 gives ratios 0.8 and 1.2, both become
            // 1.2, and the result is 1200x600, which the rotation below turns into 600x1200.
            if (scaleWidth < scaleHeight) {
                scaleWidth = scaleHeight;
            } else {
                scaleHeight = scaleWidth;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            AppLogger.infoTagged("compressBitmap", "compressBitmap scaleWidth=="
                    + scaleWidth + "==scaleHeight==" + scaleHeight);

            Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            AppLogger.infoTagged("compressBitmap", "compressBitmap newbmWidth=="
                    + newbm.getWidth() + "==newbmHeight==" + newbm.getHeight());

            // createBitmap can return the source object itself when nothing changes, and recycling
            // it then would destroy newbm as well.
            if (newbm != bitmap) {
                bitmap.recycle();
            }

            // Landscape images are rotated to portrait
            w = newbm.getWidth();
            h = newbm.getHeight();
            if (w > h) {
                Bitmap newbmWithRotate = BitmapUtils.rotateBitmap(newbm, 90);
                if (newbmWithRotate != newbm) {
                    newbm.recycle();
                }
                newbm = newbmWithRotate;
            }
            File f = new File(destPath);
            int compress = AppPrefs.getUserIntOrDefault("KEY_KDG_DELIVER_PHOTO_COMPRESSION_RATIO", 30);
            if (compress <= 0) {
                compress = 30;
            }
            try (BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(f))) {
                newbm.compress(Bitmap.CompressFormat.JPEG, compress, bos);
                bos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // This method owns the scaled bitmap, so it is recycled after both success and
                // failure.
                newbm.recycle();
            }
        }
        return true;
    }

    // Decodes the file with a sample size derived from the requested size
    public static Bitmap decodeSampledBitmap(String uri, float reqWidth,
                                             float reqHeight) {
        Bitmap bitmap = null;
        try {

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri, options);
            // Calculate inSampleSize
            int photoW = options.outWidth;
            int photoH = options.outHeight;
            AppLogger.infoTagged("compressBitmap",
                    "getSampleSizeBitMap photoW==" + photoW + "==photoH=="
                            + photoH);

            // Example: a 4000x3000 photo asked for 1000x1000 gives min(4, 3) = 3. A photo smaller
            // than the request gives 0, which the decoder treats as 1.
            int inSampleSize = (int) Math.floor(Math.min(photoW / reqWidth,
                    photoH / reqHeight));

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            options.inPurgeable = true;
            bitmap = BitmapFactory.decodeFile(uri, options);
        } catch (Exception e) {
            AppLogger.error("getSampleSizeBitMap");
            AppLogger.error(e);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Draws origin onto a new ARGB_8888 bitmap with width and height swapped and returns it.
     * origin is not recycled here.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int mAngle) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(mAngle, (float) width / 2, (float) height / 2);
        float translateX = 0, translateY = 0;
        if (mAngle == 90) {
            translateX = (float) height;
            translateY = 0;
        } else if (mAngle == -90) {
            translateX = 0;
            translateY = (float) width;
        } else {
            translateX = (float) height;
            translateY = (float) width;
        }
        // Move the rotated image back into the visible area of the swapped-size bitmap
        float[] values = new float[9];
        matrix.getValues(values);
        float x1 = values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MTRANS_Y];
        // Subtracting the centre-rotation offset x1, y1 makes the final translation exactly
        // translateX, translateY. Example: a 400x300 image at 90 degrees ends with its corner at x
        // = 300 and fills the 300x400 canvas.
        matrix.postTranslate(translateX - x1, translateY - y1);
        Bitmap canvasBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(origin, matrix, paint);
        return canvasBitmap;
    }

    /**
     * Creates the folder when needed and writes bmp as JPEG. Write errors are logged, not thrown,
     * so the caller gets no sign of failure, and bmp is left for the caller to recycle. Because
     * the method is synchronized on the class, concurrent calls write one at a time.
     */
    public synchronized static void saveBitmap(Bitmap bmp, File path, String newFileName) {

        if (!path.exists()) {
            path.mkdirs();
        }
        File myCaptureFile = new File(path, newFileName);
        int compress = AppPrefs.getUserIntOrDefault("KEY_KDG_DELIVER_PHOTO_COMPRESSION_RATIO", 30);
        try {
            if (compress <= 0) {
                compress = 30;
            }
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
                bmp.compress(Bitmap.CompressFormat.JPEG, compress, bos);
                bos.flush();
            }
        } catch (IOException e) {
            AppLogger.error(e);
            e.printStackTrace();
        } finally {
            Log.e("saveBitmap", "saveBitmap finish");
        }
    }
}
