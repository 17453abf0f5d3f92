package com.seldezo.ui.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: darkens everything outside the scanning frame and outlines the
 * frame. The frame comes from the camera manager in screen coordinates and is scaled to this
 * view's size.
 */
public class ViewfinderView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();
	private Rect framingRect;
	private Point screenResolution;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The scanning frame and the screen it was computed for; the preview size is not needed to draw. */
	public void setFrameMetrics(Rect framingRect, Point screenResolution, Point previewSize) {
		this.framingRect = framingRect;
		this.screenResolution = screenResolution;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (framingRect == null || screenResolution == null || screenResolution.x == 0 || screenResolution.y == 0) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		frame.set(framingRect.left * width / screenResolution.x, framingRect.top * height / screenResolution.y,
				framingRect.right * width / screenResolution.x, framingRect.bottom * height / screenResolution.y);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(0x60, 0, 0, 0));
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
		paint.setColor(Color.WHITE);
		canvas.drawRect(frame, paint);
	}
}
