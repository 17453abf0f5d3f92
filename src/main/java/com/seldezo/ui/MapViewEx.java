package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.MapView;

/**
 * A map view that tells its screen when it first has a size (so the camera can be fitted to the
 * markers) and lets the screen see touches first: a listener returning true keeps a touch from
 * the map.
 */
public class MapViewEx extends MapView {
	public interface Events {
		void onMapViewReady();

		boolean onMapTouchDown(float x, float y);

		boolean onMapTouchMove(float x, float y, boolean longPress);
	}

	private Events events;
	private boolean ready;

	public MapViewEx(Context context) {
		super(context);
	}

	public MapViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEvents(Events events) {
		this.events = events;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!ready && right > left && bottom > top && events != null) {
			ready = true;
			events.onMapViewReady();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (events != null) {
			boolean consumed = false;
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
				consumed = events.onMapTouchDown(ev.getX(), ev.getY());
			} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
				boolean longPress = ev.getEventTime() - ev.getDownTime() >= ViewConfiguration.getLongPressTimeout();
				consumed = events.onMapTouchMove(ev.getX(), ev.getY(), longPress);
			}
			if (consumed) {
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
