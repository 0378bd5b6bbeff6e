// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning, whose engine runs only on
// Android: the client here decodes with ZXing (com.google.zxing:core), so a frame yields what it
// really holds. The task it returns is already complete.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Each client turns the options' format mask into a ZXing format list once. Each process call then
 * turns the bitmap upright and decodes every code found. It maps each result back to a Barcode
 * with a format bit and a box built from the result points.
 */
public final class BarcodeScanning {
    private static final int[] FORMAT_BITS = {Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39,
            Barcode.FORMAT_CODE_93, Barcode.FORMAT_CODABAR, Barcode.FORMAT_DATA_MATRIX, Barcode.FORMAT_EAN_13,
            Barcode.FORMAT_EAN_8, Barcode.FORMAT_ITF, Barcode.FORMAT_QR_CODE, Barcode.FORMAT_UPC_A,
            Barcode.FORMAT_UPC_E, Barcode.FORMAT_PDF417, Barcode.FORMAT_AZTEC};
    private static final BarcodeFormat[] ZXING_FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingScanner(options.getBarcodeFormats());
    }

    private static final class ZxingScanner implements BarcodeScanner {
        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

        ZxingScanner(int formats) {
            List<BarcodeFormat> wanted = new ArrayList<>();
            for (int i = 0; i < FORMAT_BITS.length; i++) {
                // 0 means every format, as in ML Kit.
                if (formats == 0 || (formats & FORMAT_BITS[i]) != 0) {
                    wanted.add(ZXING_FORMATS[i]);
                }
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            try {
                int width = image.getWidth();
                int height = image.getHeight();
                MultiFormatReader reader = new MultiFormatReader();
                reader.setHints(hints);
                BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, uprightPixels(image))));
                List<Barcode> barcodes = new ArrayList<>();
                Result[] results;
                try {
                    results = new GenericMultipleBarcodeReader(reader).decodeMultiple(binary, hints);
                } catch (NotFoundException e) {
                    results = new Result[0];
                }
                for (Result result : results) {
                    barcodes.add(new Barcode(result.getText(), formatBit(result.getBarcodeFormat()),
                            bounds(result.getResultPoints())));
                }
                return Tasks.forResult(barcodes);
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        }

        /**
         * The bitmap's pixels turned by the image's rotation (clockwise), so boxes come out in the
         * upright image, as ML Kit gives them.
         */
        private static int[] uprightPixels(InputImage image) {
            Bitmap bitmap = image.getBitmapInternal();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] src = new int[w * h];
            bitmap.getPixels(src, 0, w, 0, 0, w, h);
            int rotation = ((image.getRotationDegrees() % 360) + 360) % 360;
            if (rotation == 0) {
                return src;
            }
            int[] dst = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int p = src[y * w + x];
                    if (rotation == 90) {
                        dst[x * h + (h - 1 - y)] = p;
                    } else if (rotation == 180) {
                        dst[(h - 1 - y) * w + (w - 1 - x)] = p;
                    } else {
                        dst[(w - 1 - x) * h + y] = p;
                    }
                }
            }
            return dst;
        }

        private static Rect bounds(ResultPoint[] points) {
            if (points == null || points.length == 0) {
                return new Rect();
            }
            float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
            for (ResultPoint p : points) {
                if (p == null) {
                    continue;
                }
                left = Math.min(left, p.getX());
                top = Math.min(top, p.getY());
                right = Math.max(right, p.getX());
                bottom = Math.max(bottom, p.getY());
            }
            // The box is the smallest rectangle around ZXing's result points, such as finder
            // pattern centres for a QR code or two points on one row for a linear code. It can
            // therefore fall short of the whole code, unlike ML Kit's box.
            return new Rect((int) left, (int) top, (int) Math.ceil(right), (int) Math.ceil(bottom));
        }

        private static int formatBit(BarcodeFormat format) {
            for (int i = 0; i < ZXING_FORMATS.length; i++) {
                if (ZXING_FORMATS[i] == format) {
                    return FORMAT_BITS[i];
                }
            }
            return 0;
        }
    }
}
