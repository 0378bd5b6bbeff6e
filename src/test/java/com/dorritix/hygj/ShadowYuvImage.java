package com.dorritix.hygj;

import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Robolectric has no YuvImage: its JPEG encoder is native and does nothing on the JVM. This one encodes the
 * crop's luminance (the Y plane of NV21 camera frames) with ImageIO, so frames reach the decoders as taken.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {
    @Implementation
    protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height, int[] offsets,
                                                  int[] strides, int quality, OutputStream stream, byte[] tempStorage) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int l = yuv[offsets[0] + y * strides[0] + x] & 0xff;
                image.setRGB(x, y, 0xff000000 | l << 16 | l << 8 | l);
            }
        }
        try {
            return ImageIO.write(image, "jpg", stream);
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
