/*
 * Hosts one SurfaceView, created in the constructors, and sizes it to the camera preview size
 * given through setPreviewSize. onMeasure makes the view's height follow the preview's aspect
 * ratio. onLayout scales the surface to cover the whole view, centred, so any overflow on one side
 * is cropped.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.seldezo.client.core.Log2;

public class CameraSurfaceView extends ViewGroup {
	public CameraSurfaceView(Context context) {
		super(context);
		surface = new SurfaceView(context);
		addView(surface);
	}

	public CameraSurfaceView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public CameraSurfaceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		surface = new SurfaceView(context);
		addView(surface);
	}

	public SurfaceView getSurface() {
		return surface;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout is skipped only when a preview size has already been applied and the bounds are
		// unchanged; setPreviewSize clears the flag so the next pass goes through.
		if (!changed && previewSizeApplied)
			return;
		if (getChildCount() > 0) {
			final View surfaceView = getChildAt(0);
			final int width = r - l;
			final int height = b - t;
			// The preview size is taken rotated: its y is matched to the view's width
			int previewWidth = width;
			int previewHeight = height;
			if (previewSize != null) {
				previewWidth = previewSize.y;
				previewHeight = previewSize.x;
				previewSizeApplied = true;
			}
			if (previewWidth > 0 && previewHeight > 0) {
				// Compares the two aspect ratios by cross-multiplying. Example: a 1000x1000 view
				// with preview (640, 480) gives previewWidth 480 and previewHeight 640. Since
				// 640000 is not below 480000, the else branch runs, nh is 1333, and the surface
				// spans -166 to 1166 vertically.
				if (width * previewHeight < height * previewWidth) {
					int nw = (height * previewWidth) / previewHeight;
					surfaceView.layout((width - nw) / 2, 0, (width + nw) / 2, height);
				}
				else {
					int nh = (width * previewHeight) / previewWidth;
					surfaceView.layout(0, (height - nh) / 2, width, (height + nh) / 2);
				}
			}
			else {
				// A zero or negative size on either axis collapses the surface to nothing.
				surfaceView.layout(0, 0, 0, 0);
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		Point sz = previewSize;
		if (sz != null) {
			int w = sz.x;
			int h = sz.y;
			float ratio;
			if (w >= h)
				ratio = ((float)w) / ((float)h);
			else
				ratio = ((float)h) / ((float)w);
			// The height becomes the width times the long side over the short side, whatever the
			// orientation, and the height spec is ignored. Example: a 640x480 preview with width
			// 1080 gives a height of 1440.
			setMeasuredDimension(width, (int)(width * ratio));
		}
		else
			setMeasuredDimension(width, height);
	}

	public void setPreviewSize(Point value) {
		if (value != null) {
			previewSize = value;
			previewSizeApplied = false;
			Log2.log("requestLayout: " + value);
			requestLayout();
		}
	}

	private SurfaceView surface;
	private Point previewSize;

	private boolean previewSizeApplied = false;
}
