/*
 * Draws up to two rectangular outlines over the view: a blue one around primaryFrame and a red one
 * around errorFrame. Each outline is drawn only when its rectangle is non-null. The red outline is
 * drawn second, so it covers the blue one where they overlap.
 */
package com.dorritix.hygj.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import com.dorritix.hygj.util.DensityUtil;

/**
 * 取景器
 */
public final class ViewfinderViewWhite extends View {

	private final int primaryColor;
	private final int errorColor;

	private final Paint primaryPaint;
	private final Paint errorPaint;

	private Rect primaryFrame;
	private Rect errorFrame;

	private Context context;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderViewWhite(Context context, AttributeSet attrs) {
		super(context, attrs);

		primaryColor = 0xff4780ff;
		errorColor = 0xffff0000;

		this.context = context;

		primaryPaint = new Paint();
		errorPaint = new Paint();

	}

	@Override
	public void onDraw(Canvas canvas) {

		if(primaryFrame != null) {

			primaryPaint.setColor(primaryColor);
			primaryPaint.setStrokeWidth(2);
			primaryPaint.setTextSize(DensityUtil.spToPx(16.0F));

			// Each side is a filled 4 px band. The left and top bands lie inside the rectangle,
			// while the right and bottom bands extend outside it; right 300 gives a band from 300
			// to 304.
			int linethickness = 4;
			canvas.drawRect(primaryFrame.left, primaryFrame.top, primaryFrame.right, primaryFrame.top + linethickness, primaryPaint);
			canvas.drawRect(primaryFrame.left, primaryFrame.top, primaryFrame.left + linethickness, primaryFrame.bottom, primaryPaint);
			canvas.drawRect(primaryFrame.right, primaryFrame.top, primaryFrame.right + linethickness, primaryFrame.bottom, primaryPaint);
			canvas.drawRect(primaryFrame.left, primaryFrame.bottom, primaryFrame.right, primaryFrame.bottom + linethickness, primaryPaint);
		}
		if(errorFrame != null) {

			errorPaint.setColor(errorColor);
			errorPaint.setStrokeWidth(2);
			errorPaint.setTextSize(DensityUtil.spToPx(16.0F));
			// The error outline uses the same band geometry, in red.
			int linethickness = 4;
			canvas.drawRect(errorFrame.left, errorFrame.top, errorFrame.right, errorFrame.top + linethickness, errorPaint);
			canvas.drawRect(errorFrame.left, errorFrame.top, errorFrame.left + linethickness, errorFrame.bottom, errorPaint);
			canvas.drawRect(errorFrame.right, errorFrame.top, errorFrame.right + linethickness, errorFrame.bottom, errorPaint);
			canvas.drawRect(errorFrame.left, errorFrame.bottom, errorFrame.right, errorFrame.bottom + linethickness, errorPaint);

		}

	}
}
