package com.seldezo.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The picture of one gallery page. The picture is fitted to the view; on the active page it can
 * be zoomed (pinch or double tap, up to MAX_SCALE) and panned. The gallery hears through Events
 * when the picture is tapped, zoomed, back at its fitted size, idle after a gesture, and when an
 * image for an item arrived.
 */
public class GalleryImageView extends HistoryImageView {
	public interface Events {
		void onIdle(GalleryImageView view);

		void onTapped(GalleryImageView view);

		void onZoomReset(GalleryImageView view);

		void onZoomed(GalleryImageView view);

		void onImageLoaded(GalleryImageView view, String itemId);
	}

	private static final float MAX_SCALE = 4.0f;
	private static final float DOUBLE_TAP_SCALE = 2.0f;
	private static final long IDLE_DELAY_MS = 1500;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix userMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	private final ScaleGestureDetector scaleDetector;
	private Events events;
	private final GestureDetector gestureDetector;
	private final Runnable idleTask = () -> {
		Events e = events;
		if (e != null) {
			e.onIdle(GalleryImageView.this);
		}
	};
	private boolean active;
	private boolean zoomed;

	public GalleryImageView(Context context) {
		this(context, null, 0);
	}

	public GalleryImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GalleryImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Events ev = events;
				if (ev != null) {
					ev.onTapped(GalleryImageView.this);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (zoomed) {
					resetZoom();
				} else {
					zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!zoomed) {
					return false;
				}
				userMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}
		});
	}

	public void setEvents(Events value) {
		events = value;
	}

	/** Drops the picture and the zoom, so that a recycled page starts empty. */
	public void clear() {
		removeCallbacks(idleTask);
		active = false;
		reset();
		resetZoom();
	}

	/** Only the active (current) page takes zoom and pan gestures. */
	public void setActive(boolean value) {
		active = value;
		if (!value) {
			resetZoom();
		}
	}

	/** Whether the view already shows the picture of the item in the given size. */
	public boolean hasImage(String itemId, boolean large) {
		return isShowing(itemId, large);
	}

	/** Whether a picture (of any item, in any size) is on screen. */
	public boolean isImageShown() {
		return getDrawable() != null;
	}

	/** Whether some picture of the item (thumbnail or full) is there to be saved or shared. */
	public boolean isImageReady(String itemId) {
		return hasImageFor(itemId);
	}

	@Override
	public void onTileChanged(String tile) {
		super.onTileChanged(tile);
		Events e = events;
		if (e != null && tile != null) {
			e.onImageLoaded(this, tile);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!active) {
			return super.onTouchEvent(event);
		}
		removeCallbacks(idleTask);
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			postDelayed(idleTask, IDLE_DELAY_MS);
		}
		if (zoomed || event.getPointerCount() > 1) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float current = currentScale();
		float target = Math.max(1.0f, Math.min(MAX_SCALE, current * factor));
		userMatrix.postScale(target / current, target / current, focusX, focusY);
		applyMatrix();
		boolean nowZoomed = target > 1.01f;
		if (nowZoomed != zoomed) {
			zoomed = nowZoomed;
			Events e = events;
			if (e != null) {
				if (nowZoomed) {
					e.onZoomed(this);
				} else {
					e.onZoomReset(this);
				}
			}
		}
		if (!nowZoomed) {
			userMatrix.reset();
			applyMatrix();
		}
	}

	/** Back to the fitted picture. */
	public void resetZoom() {
		userMatrix.reset();
		applyMatrix();
		if (zoomed) {
			zoomed = false;
			Events e = events;
			if (e != null) {
				e.onZoomReset(this);
			}
		}
	}

	private float currentScale() {
		float[] values = new float[9];
		userMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Fits the drawable inside the view, centred, keeping its aspect ratio. */
	private void updateBaseMatrix() {
		baseMatrix.reset();
		Drawable d = getDrawable();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/** Combines fit and zoom, keeping the zoomed picture from leaving gaps at the edges. */
	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float vw = getWidth() - getPaddingLeft() - getPaddingRight();
			float vh = getHeight() - getPaddingTop() - getPaddingBottom();
			float dx = rect.width() <= vw ? (vw - rect.width()) / 2 - rect.left
					: Math.min(0, -rect.left) + Math.max(0, vw - rect.right);
			float dy = rect.height() <= vh ? (vh - rect.height()) / 2 - rect.top
					: Math.min(0, -rect.top) + Math.max(0, vh - rect.bottom);
			if (dx != 0 || dy != 0) {
				userMatrix.postTranslate(dx, dy);
				drawMatrix.postTranslate(dx, dy);
			}
		}
		setImageMatrix(drawMatrix);
	}
}
