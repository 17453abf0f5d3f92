/*
 * A LinearLayout that paints optional corner images and a top strip over its children, can cap its
 * measured width, and reports attach, layout, size and on-screen events to subscribers. The
 * constructors read the overlay drawables and dimensions from XML attributes, and dispatchDraw
 * paints them after the children. On-screen tracking works only when the parent is a
 * ContactsListView. While attached and holding a visibility subscriber, the view registers with
 * that list, and each draw() rechecks whether its vertical midpoint lies inside the list.
 * Detaching unregisters it and drops most subscribers.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.seldezo.core.R;
import com.seldezo.ui.callbacks.EventView;
import com.seldezo.ui.callbacks.ViewAttachEvents;
import com.seldezo.ui.callbacks.ViewLayoutEvents;
import com.seldezo.ui.callbacks.ViewSizeEvents;
import com.seldezo.ui.callbacks.ViewVisibilityEvents;

import java.lang.ref.WeakReference;

/**
 * A LinearLayout which implements the EventView interface, calling back to subscribers on
 * attach/detach, layout, size changes and on becoming visible on screen.
 */
public class LinearLayoutEx extends LinearLayout implements EventView {
	/**
	 * Corner images and their settings; a size above zero is the pixel length given to the image's
	 * longer side, and 0 keeps its intrinsic size.
	 */
	private Drawable topLeftDrawable;
	private Drawable topRightDrawable;
	private Drawable bottomLeftDrawable;
	private Drawable topForegroundDrawable;
	private float topLeftSize;
	private float topRightSize;
	private float bottomLeftSize;
	private float topLeftPadding = 0.0f;
	private float topRightPadding = 0.0f;
	private float bottomLeftPadding = 0.0f;
	/**
	 * Pixel height of the strip drawn across the top; the strip is skipped while this is 0.
	 */
	private int topForegroundHeight;

	/**
	 * Width cap in pixels; -1 or any value of 0 or less leaves measuring unchanged.
	 */
	protected int maxWidth = -1;

	public LinearLayoutEx(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public LinearLayoutEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public LinearLayoutEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initAttributes(context, attrs, defStyle);
	}

	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		// With no attributes nothing is read, so the fields keep their defaults: no drawables,
		// zero sizes and paddings, and maxWidth -1.
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearLayoutEx, defStyle, 0);
			topLeftDrawable = a.getDrawable(R.styleable.LinearLayoutEx_linearLayoutExTopLeft);
			topRightDrawable = a.getDrawable(R.styleable.LinearLayoutEx_linearLayoutExTopRight);
			bottomLeftDrawable = a.getDrawable(R.styleable.LinearLayoutEx_linearLayoutExBottomLeft);
			topLeftSize = a.getDimension(R.styleable.LinearLayoutEx_linearLayoutExTopLeftSize, 0.0f);
			topRightSize = a.getDimension(R.styleable.LinearLayoutEx_linearLayoutExTopRightSize, 0.0f);
			bottomLeftSize = a.getDimension(R.styleable.LinearLayoutEx_linearLayoutExBottomLeftSize, 0.0f);
			topLeftPadding = a.getDimension(R.styleable.LinearLayoutEx_linearLayoutExTopLeftPadding, 0.0f);
			topRightPadding = a.getDimension(R.styleable.LinearLayoutEx_linearLayoutExTopRightPadding, 0.0f);
			bottomLeftPadding = a.getDimension(R.styleable.LinearLayoutEx_linearLayoutExBottomLeftPadding, 0.0f);
			maxWidth = a.getDimensionPixelSize(R.styleable.LinearLayoutEx_linearLayoutExMaxWidth, -1);
			topForegroundDrawable = a.getDrawable(R.styleable.LinearLayoutEx_linearLayoutExTopForegroundDrawable);
			topForegroundHeight = a.getDimensionPixelSize(R.styleable.LinearLayoutEx_linearLayoutExTopForegroundHeight, 0);
			a.recycle();
			// Clears the will-not-draw flag only when there is something to paint, so the
			// framework gives this group its full draw pass.
			if (topLeftDrawable != null
					|| topRightDrawable != null
					|| bottomLeftDrawable != null
					|| (topForegroundDrawable != null && topForegroundHeight > 0)) {
				setWillNotDraw(false);
			}
		}
	}

	// region attach/detach and on-screen state

	private boolean attached;
	/**
	 * True while this view is registered with the parent ContactsListView.
	 */
	private boolean listening;
	/**
	 * The last computed on-screen state; onViewShown fires only when this flips from false to
	 * true.
	 */
	private boolean isOnScreen;
	/**
	 * Attach and visibility subscribers are held weakly, so this view does not keep them alive,
	 * while layout and size subscribers are held strongly.
	 */
	private WeakReference<ViewAttachEvents> attachEvents;
	private WeakReference<ViewVisibilityEvents> visibilityEvents;
	private ViewLayoutEvents layoutEvents;
	private ViewSizeEvents sizeEvents;
	/**
	 * Gets each touch event before the children; returning true consumes the event.
	 */
	private OnTouchListener dispatchTouchListener;

	@Override
	public void setAttachEvents(ViewAttachEvents value) {
		attachEvents = value != null ? new WeakReference<ViewAttachEvents>(value) : null;
	}

	@Override
	public void setVisibilityEvents(ViewVisibilityEvents value) {
		visibilityEvents = value != null ? new WeakReference<ViewVisibilityEvents>(value) : null;
		// Resetting the state means a new subscriber is told onViewShown again at the next check,
		// and turning drawing on keeps draw() running so those checks happen.
		isOnScreen = false;
		if (value != null) {
			setWillNotDraw(false);
		}
		updateListening();
	}

	@Override
	public void setLayoutEvents(ViewLayoutEvents value) {
		layoutEvents = value;
	}

	@Override
	public void setSizeEvents(ViewSizeEvents value) {
		sizeEvents = value;
	}

	public void setDispatchTouchEventListener(OnTouchListener value) {
		dispatchTouchListener = value;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		// Reset so that a reattached view reports onViewShown again once it is seen.
		isOnScreen = false;
		updateListening();
		WeakReference<ViewAttachEvents> r = attachEvents;
		if (r == null) {
			return;
		}
		ViewAttachEvents a = r.get();
		if (a == null) {
			return;
		}
		a.onViewAttached(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// attached must be false before updateListening, so the view unregisters from the list
		// rather than staying registered.
		attached = false;
		updateListening();
		isOnScreen = false;
		// The touch listener and the layout, size and visibility subscribers are cleared on detach
		// and must be set again after reattaching; attachEvents is kept.
		dispatchTouchListener = null;
		{
			WeakReference<ViewAttachEvents> r = attachEvents;
			if (r != null) {
				ViewAttachEvents a = r.get();
				if (a != null) {
					a.onViewDetached(this);
				}
			}
		}
		sizeEvents = null;
		layoutEvents = null;
		visibilityEvents = null;
	}

	// Registers with the parent list while attached and observed, so that the on-screen state gets updated
	private void updateListening() {
		// Does nothing when the state is unchanged. If the parent is not a ContactsListView,
		// listening stays false and draw() tries again on later frames.
		boolean needListening = attached && visibilityEvents != null;
		if (needListening == listening) {
			return;
		}
		ViewParent parent = getParent();
		if (!(parent instanceof ContactsListView)) {
			return;
		}
		ContactsListView list = (ContactsListView)parent;
		listening = needListening;
		if (listening) {
			list.registerOnScreenView(this);
			// Checks right away on registering, so a view that is already visible is reported
			// without waiting for movement.
			updateOnScreenState();
		} else {
			list.unregisterOnScreenView(this);
		}
	}

	/**
	 * Example: a list at y 100 with height 800 spans 100 to 900. An item of height 120 at y 850
	 * has its midpoint at 910, which is off screen; at y 830 the midpoint is 890, which is on
	 * screen. A zero-height item or list, or a list that is not VISIBLE, counts as off screen.
	 */
	public void updateOnScreenState() {
		WeakReference<ViewVisibilityEvents> r = visibilityEvents;
		if (r == null) {
			return;
		}
		ViewParent parent = getParent();
		if (!(parent instanceof ContactsListView)) {
			return;
		}
		ContactsListView list = (ContactsListView)parent;
		boolean needUpdateOnScreen = false;
		if (list.getVisibility() == View.VISIBLE) {
			int[] itemLoc = new int[2];
			int[] listLoc = new int[2];
			getLocationOnScreen(itemLoc);
			View listView = (View)parent;
			listView.getLocationOnScreen(listLoc);
			int listHeight = listView.getHeight();
			int locY = getHeight() / 2;
			if (listHeight > 0 && locY > 0) {
				int listTop = listLoc[1];
				int listBottom = listTop + listHeight;
				locY += itemLoc[1];
				needUpdateOnScreen = locY >= listTop && locY <= listBottom;
			}
		}
		// Only the switch to on screen notifies the subscriber; moving off screen just clears the
		// flag.
		if (isOnScreen != needUpdateOnScreen) {
			isOnScreen = needUpdateOnScreen;
			if (isOnScreen) {
				ViewVisibilityEvents v = r.get();
				if (v != null) {
					v.onViewShown(this);
				}
			}
		}
	}

	// endregion

	// region dispatch

	@Override
	public void dispatchDraw(Canvas canvas) {
		// Any throwable raised while drawing the children is swallowed, so the overlays below are
		// still painted.
		try {
			super.dispatchDraw(canvas);
		} catch (Throwable ignored) {
		}
		// The overlays are drawn after the children, so they sit on top; no bottom-right image is
		// drawn from here.
		drawCorner(topLeftDrawable, Corner.TOP_LEFT, canvas, topLeftPadding, topLeftSize);
		drawCorner(topRightDrawable, Corner.TOP_RIGHT, canvas, topRightPadding, topRightSize);
		drawCorner(bottomLeftDrawable, Corner.BOTTOM_LEFT, canvas, bottomLeftPadding, bottomLeftSize);
		if (topForegroundHeight > 0 && topForegroundDrawable != null) {
			// The strip spans the full view width and is topForegroundHeight pixels tall from the
			// top edge.
			topForegroundDrawable.setBounds(0, 0, getWidth(), topForegroundHeight);
			topForegroundDrawable.draw(canvas);
		}
	}

	@Override
	public void dispatchSetPressed(boolean pressed) {
		// Passes pressed state only to children that duplicate their parent's state; super is not
		// called.
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v.isDuplicateParentStateEnabled()) {
				v.setPressed(pressed);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The custom listener goes first. An exception from normal dispatch is swallowed and the
		// event is reported as not handled.
		if (dispatchTouchListener != null && dispatchTouchListener.onTouch(this, event)) {
			return true;
		}
		try {
			return super.dispatchTouchEvent(event);
		} catch (Exception ignored) {
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		// Runs on every frame, so either it retries registration or it rechecks the position,
		// which keeps the on-screen state current while the list scrolls.
		super.draw(canvas);
		if (!listening) {
			updateListening();
		} else {
			updateOnScreenState();
		}
	}

	// endregion

	// region interface implementations

	public enum Corner {
		/**
		 * drawCorner can place BOTTOM_RIGHT, but no field here stores an image for it.
		 */
		TOP_LEFT,
		TOP_RIGHT,
		BOTTOM_LEFT,
		BOTTOM_RIGHT
	}

	/**
	 * Each setter only stores the value and requests a redraw.
	 */
	public void setTopLeftPadding(float value) {
		topLeftPadding = value;
		invalidate();
	}

	public void setTopRightPadding(float value) {
		topRightPadding = value;
		invalidate();
	}

	public void setBottomLeftPadding(float value) {
		bottomLeftPadding = value;
		invalidate();
	}

	public void setTopLeftDrawable(Drawable value) {
		topLeftDrawable = value;
		invalidate();
	}

	public void setTopRightDrawable(Drawable value) {
		topRightDrawable = value;
		invalidate();
	}

	public void setBottomLeftDrawable(Drawable value) {
		bottomLeftDrawable = value;
		invalidate();
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		ViewLayoutEvents e = layoutEvents;
		if (e == null) {
			return;
		}
		// Called after super, so the children are already positioned when the subscriber hears
		// about it.
		e.onViewLayout(this, l, t, r, b);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		ViewSizeEvents e = sizeEvents;
		if (e == null) {
			return;
		}
		// Forwards the new width and height to the size subscriber through onOverscrollChanged.
		e.onOverscrollChanged(this, w, h);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setChildrenEnabled(this, enabled);
	}

	/**
	 * Recurses into nested groups but stops at FrameLayoutEx children: those are enabled or
	 * disabled themselves, but their descendants are not visited here.
	 */
	private void setChildrenEnabled(View v, boolean enabled) {
		if (!(v instanceof ViewGroup)) {
			return;
		}
		for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++) {
			View c = ((ViewGroup)v).getChildAt(i);
			c.setEnabled(enabled);
			if (!(c instanceof FrameLayoutEx)) {
				setChildrenEnabled(c, enabled);
			}
		}
	}

	@Override
	public void setVisibility(int value) {
		super.setVisibility(value);
	}

	public void setMaxWidth(int value) {
		// Takes effect at the next measure pass; nothing here requests a layout.
		maxWidth = value;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: with maxWidth 600, a spec of 1080 AT_MOST becomes 600 AT_MOST, keeping the
		// mode, while a spec of 400 is left as it is.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		if (maxWidth > 0 && maxWidth < w) {
			int m = MeasureSpec.getMode(widthMeasureSpec);
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, m);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// endregion

	// region drawing

	private void drawCorner(Drawable drawable, Corner corner, Canvas c, float padding, float size) {
		if (drawable == null) {
			return;
		}
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// A drawable with no intrinsic size is stretched over the whole canvas, ignoring corner,
		// size and padding.
		if (w <= 0 || h <= 0) {
			drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
			drawable.draw(c);
			return;
		}
		float dw = w;
		float dh = h;
		if (size > 0) {
			float by = Math.max(w, h);
			dw = w * size / by;
			dh = h * size / by;
		}
		// Saving and restoring the canvas undoes the corner translation so that later drawing is
		// not offset; a null corner draws at the origin.
		c.save();
		if (corner != null) {
			switch (corner) {
				case BOTTOM_LEFT:
					c.translate(padding, c.getHeight() - dh - padding);
					break;
				case BOTTOM_RIGHT:
					c.translate(c.getWidth() - dw - padding, c.getHeight() - dh - padding);
					break;
				case TOP_LEFT:
					c.translate(padding, padding);
					break;
				case TOP_RIGHT:
					c.translate(c.getWidth() - dw - padding, padding);
					break;
			}
		}
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable)drawable).getBitmap();
		}
		if (bitmap == null) {
			drawable.setBounds(0, 0, (int)dw, (int)dh);
			drawable.draw(c);
		} else {
			// Bitmaps are drawn with filtering, dithering and anti-aliasing into the scaled
			// rectangle; other drawables are drawn by setting their bounds.
			Paint paint = new Paint();
			paint.setFilterBitmap(true);
			paint.setDither(true);
			paint.setAntiAlias(true);
			Rect src = new Rect(0, 0, w, h);
			RectF dst = new RectF(0.0f, 0.0f, dw, dh);
			c.drawBitmap(bitmap, src, dst, paint);
		}
		c.restore();
	}

	// endregion
}
