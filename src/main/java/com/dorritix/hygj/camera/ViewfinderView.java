/*
 * Draws the scanning overlay over the camera preview, placed by the framing rectangle from the
 * CodeScanner singleton. Each onDraw darkens everything outside that rectangle. It then either
 * shows a result bitmap inside the rectangle, or draws a hint text, a border and a pulsing scan
 * line chosen by the scanner's scan type. While CaptureHandler reports previewing, onDraw
 * schedules a redraw of only the frame region every 100 ms, which drives the pulse. clearResult
 * and setHintString change what the next pass draws.
 */
package com.dorritix.hygj.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import com.dorritix.hygj.util.DensityUtil;

/**
 * 取景器
 */
public final class ViewfinderView extends View {

    private final int maskColor;           //!< 外部遮罩层颜色
    private final int resultMaskColor;     //!< 扫描到码后,外部遮罩层颜色
    private final int frameColor;          //!< 默认状态下,外框的颜色
    private final int errorColor;
	private final int whiteColor;
	private final int greenColor;
	private final int darkGrayColor;

    private final int scanLineColor;       //!< 扫描线颜色
    private final int highlightColor;
    private final int orangeColor;
    private final int defaultFrameColor;

    private final String processingHint = "正在处理中...";
    private final String scanPausedHint = "暂停扫描,点我继续扫描";

    private final Paint maskPaint;
    private final Paint textPaint;

    private final int processingTextWidth;
    private final int pauseTextWidth;

    private final Paint.FontMetrics textMetrics;

    /**
     * Index into pulseAlphas for the next scan line. It advances once per drawn line and wraps
     * after eight steps, so one fade in and out takes about 800 ms at the 100 ms redraw interval.
     */
    private int pulseIndex;
    private static final int[] pulseAlphas = { 0, 64, 128, 192, 255, 192, 128, 64 };

    private int topOffset = DensityUtil.dpToPx(40.0F);

    /**
     * Hint drawn below the frame for scan type 11; setHintString is the only way to replace it.
     */
    private String hintText = "请将快递柜屏幕上的投递二维码置于框内";

    private Context context;

    /**
     * When non-null, onDraw shows this image in the frame instead of the hint, border and scan
     * line.
     */
    private Bitmap resultBitmap;

    private Paint.FontMetrics resultMetrics = null;

    private Paint.FontMetrics tipMetrics = null;

    private Paint.FontMetrics hintMetrics = null;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Colours are ARGB. The mask's alpha 0x60 is about 38% opacity and the result mask's 0xB0
        // about 69%, so the surroundings darken further while a result is shown.
        maskColor = 0x60000000;
        resultMaskColor = 0xB0000000;
        errorColor = 0xffff0000;
        frameColor = 0xff01db37;
        darkGrayColor = 0xff2a67f0;

        whiteColor = 0xffffffff;
		greenColor = 0xff00bb00;
        scanLineColor = 0x30ffffff;
        highlightColor = 0xffF58220;
        orangeColor = 0xffe55c00;
        defaultFrameColor = 0xff01db37;

        this.context = context;

        // 屏幕边缘遮罩的Paint
        maskPaint = new Paint();

        // 扫描线
        pulseIndex = 0;

        // 文字相关
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtil.spToPx(14.0F));
        textPaint.setColor(whiteColor);
        textPaint.setFakeBoldText(true);
        // Both widths are measured at the 14sp size set just above; later size changes in onDraw
        // do not update them.
        pauseTextWidth = (int) textPaint.measureText(scanPausedHint);
        processingTextWidth = (int) textPaint.measureText(processingHint);
        textMetrics = textPaint.getFontMetrics();
    }

    public void clearResult() {
        resultBitmap = null;
        // Redraws so the next pass returns to the scanning overlay with the lighter mask.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a scanner or a framing rectangle there is nothing to place the overlay against,
        // so not even the mask is drawn.
        if (CodeScanner.getInstance() == null) {
            return;
        }

        Rect frame = CodeScanner.getInstance().getFramingRect();
        if (frame == null) {
            return;
        }

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        maskPaint.setColor(resultBitmap != null ? resultMaskColor : maskColor);
        // The mask is four strips: full width above and below the frame, plus two side strips. The
        // right and bottom strips start one pixel past frame.right and frame.bottom, so the
        // frame's edge pixels stay unmasked; with frame.right 300, the right strip begins at x
        // 301.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, maskPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, maskPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, maskPaint);

        if (resultBitmap != null) {
            // 如果扫描到二维码，绘制结果，不绘制扫描线

            maskPaint.setAlpha(0xFF);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, maskPaint);
        } else {
            // 不包含扫描结果的情况下,需要绘制提示语/扫描线/边框

            int scanType = CodeScanner.getInstance().getScanType();

            // 文字提示
            int textWidth;
            // The border stays white for the scan types listed below and becomes frameColor for
            // any other type.
            int color = whiteColor;
            switch (scanType) {
                case 1: {
                    textPaint.setTextSize(DensityUtil.spToPx(14.0F));
                    String expressTip = "请将快递条码置于框内";
                    textWidth = (int) textPaint.measureText(expressTip);
                    // Text is centred on the frame as left + (width − textWidth) / 2; for example,
                    // left 100, width 600 and text 200 give x 300.
                    canvas.drawText(expressTip, frame.left + (frame.width() - textWidth) / 2, frame.bottom + DensityUtil.dpToPx(35.0F), textPaint);
                    break;
                }
                case 2: {
                    textPaint.setTextSize(DensityUtil.spToPx(16.0F));
                    String expressTip = "请将快递条码置于框内";
                    textWidth = (int) textPaint.measureText(expressTip);
                    // This type puts its hint inside the frame, with the baseline 11 px below the
                    // frame's vertical middle.
                    canvas.drawText(expressTip, frame.left + (frame.width() - textWidth) / 2, frame.top + frame.height()/2 + 16 - 5, textPaint);
                    break;
                }
                case 3: {
                    textPaint.setTextSize(DensityUtil.spToPx(18.0F));
                    String tip = "请将手机号码置于框内";
                    textWidth = (int) textPaint.measureText(tip);
                    maskPaint.setColor(whiteColor);
                    canvas.drawText(tip, frame.left + (frame.width() - textWidth) / 2, frame.bottom + DensityUtil.dpToPx(27.0F), textPaint);
                    break;
                }
				case 11:
                    textPaint.setTextSize(DensityUtil.spToPx(14.0F));
                    textWidth = (int) textPaint.measureText(hintText);
                    canvas.drawText(hintText, frame.left + (frame.width() - textWidth) / 2, frame.bottom + DensityUtil.dpToPx(35.0F), textPaint);
                    break;
				case 4:
                    break;
                default:
                    color = frameColor;
                    break;
            }

            maskPaint.setColor(color);
            // 边框
            int linethickness = 2;

            // Types 11, 1 and 4 get a 4 px border entirely inside the frame bounds. The others get
            // a 2 px border that reaches one pixel past right and bottom, matching the mask's
            // edges.
            if (scanType == 11 ||
					scanType == 1 ||
                    scanType == 4) {

                linethickness = 4;
                canvas.drawRect(frame.left, frame.top, frame.right, frame.top + linethickness, maskPaint);
                canvas.drawRect(frame.left, frame.top + linethickness, frame.left + linethickness, frame.bottom, maskPaint);
                canvas.drawRect(frame.right - linethickness, frame.top + linethickness, frame.right, frame.bottom, maskPaint);
                canvas.drawRect(frame.left, frame.bottom - linethickness, frame.right, frame.bottom, maskPaint);
            } else {
                linethickness = 2;
                canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + linethickness, maskPaint);
                canvas.drawRect(frame.left, frame.top + linethickness, frame.left + linethickness, frame.bottom - linethickness + 1, maskPaint);
                canvas.drawRect(frame.right - linethickness + 1, frame.top, frame.right + 1, frame.bottom - linethickness + 1, maskPaint);
                canvas.drawRect(frame.left, frame.bottom - linethickness + 1, frame.right + 1, frame.bottom + 1, maskPaint);
            }

            // 扫描线
            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            CaptureHandler cptHandler = CaptureHandler.getInstance();
            if (cptHandler != null) {
                if (cptHandler.isPreviewing()) {
                    if (scanType != 4) {
                        maskPaint.setColor(scanLineColor);
                        // Setting the alpha after the colour replaces that colour's own 0x30 alpha
                        // with the pulse value.
                        maskPaint.setAlpha(pulseAlphas[pulseIndex]);
                        pulseIndex = (pulseIndex + 1) % pulseAlphas.length;
                        // The line is 3 px tall around the middle; top 200 and height 400 give
                        // middle 400 and a line from 399 to 402.
                        int middle = frame.height() / 2 + frame.top;
                        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, maskPaint);
                    }

                    // No further redraw is scheduled once previewing ends or a result bitmap is
                    // set, so the animation loop stops by itself.
                    postInvalidateDelayed(100L, frame.left, frame.top, frame.right, frame.bottom);
                }
            }
        }
    }

    public void setHintString(String hintStr) {
        // Null or empty input is ignored, and the previous hint is kept.
        if (!TextUtils.isEmpty(hintStr)) {
            hintText = hintStr;
        }
    }
}
