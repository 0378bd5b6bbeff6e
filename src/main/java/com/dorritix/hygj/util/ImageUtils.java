/*
 * Builds a matrix that maps a decoded bitmap onto a display area. It moves the bitmap's centre to
 * the origin, rotates, scales, then moves the centre to the middle of the display. With no
 * rotation no centring is done, so the scaling happens about the top-left corner.
 */
package com.dorritix.hygj.util;

import android.graphics.Matrix;

public class ImageUtils {

    /**
     * @param decodeW          解码后bitmap的宽度
     * @param decodeH          解码后bitmap的高度
     * @param displayW         显示区域的宽度
     * @param displayH         显示区域的高度
     * @param displayAngle     要显示的角度
     * @param isCenterCropType 是否支持CenterCrop类型的显示
     */
    public static Matrix createTransformMatrix(int decodeW, int decodeH,
                                               int displayW, int displayH, int displayAngle, boolean isCenterCropType) {
        Matrix matrix = new Matrix();

        // 在生成的Bitmap上旋转图片
        if (displayAngle != 0) {
            matrix.postTranslate(-decodeW / 2.0f, -decodeH / 2.0f);
            matrix.postRotate(displayAngle);
        }

        // 如果倍数不为整数，则旋转90度或270度可以使解码后图片的长宽和要显示的图片的长宽边倒，所以需要特殊考虑
        boolean showTwist = (Math.abs(displayAngle) + 90) % 180 == 0;
        final int showWidth = showTwist ? decodeH : decodeW;
        final int showHeight = showTwist ? decodeW : decodeH;

        final boolean needReScale = (showWidth != displayW || showHeight != displayH);

        // 调整到合适的大小(伸缩)
        if (needReScale) {
            final float scalex = (float) displayW / showWidth;
            final float scaley = (float) displayH / showHeight;
            if (isCenterCropType) {
                // 选择宽度（高度）缩放比例较大的进行缩放，这样更能体现CENTER_CROP的特性
                final float scale = Math.max(scalex, scaley);
                matrix.postScale(scale, scale);
            } else {
                matrix.postScale(scalex, scaley);
            }
        }

        // 把旋转变换矩阵平移到视口中央
        if (displayAngle != 0) {
            matrix.postTranslate(displayW / 2.0f, displayH / 2.0f);
        }

        return matrix;
    }

    /**
     * Checked exception that carries a message and, optionally, a cause.
     */
    public static final class ImageLoaderException extends Exception {
        private static final long serialVersionUID = -8569052327420319850L;

        public ImageLoaderException(String detailMessage) {
            super(detailMessage);
        }

        public ImageLoaderException(String message, Throwable cause) {
            super(message, cause);
        }
    }

}
