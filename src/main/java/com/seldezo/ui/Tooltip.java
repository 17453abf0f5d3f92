package com.seldezo.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A short text shown in a bubble below a view, which goes away after a time, on a tap, or when
 * its screen stops.
 */
public final class Tooltip {
	private Tooltip() {
	}

	public static void show(CharSequence text, long durationMillis, View anchor, Activity activity, LifecycleOwner owner) {
		if (activity.isFinishing() || anchor.getWindowToken() == null) {
			return;
		}
		float density = activity.getResources().getDisplayMetrics().density;
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		int padding = (int) (8 * density);
		view.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xE6323232);
		background.setCornerRadius(6 * density);
		view.setBackground(background);

		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popup.setOutsideTouchable(true);
		view.setOnClickListener(v -> popup.dismiss());
		final Handler handler = new Handler(Looper.getMainLooper());
		final DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
			@Override
			public void onStop(LifecycleOwner source) {
				popup.dismiss();
			}
		};
		popup.setOnDismissListener(() -> {
			handler.removeCallbacksAndMessages(null);
			owner.getLifecycle().removeObserver(observer);
		});
		owner.getLifecycle().addObserver(observer);
		popup.showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL);
		handler.postDelayed(popup::dismiss, durationMillis);
	}
}
