package com.seldezo.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * A message dialog that stays open while its contents change: an optional icon, a progress
 * spinner while busy, the message, and an optional cancel button. onCancelled runs when the user
 * cancels it (button, back key or outside tap), onClosed when it goes away otherwise.
 */
public class DialogHandle {
	private AlertDialog dialog;
	private ImageView iconView;
	private ProgressBar progressView;
	private TextView messageView;
	private boolean cancelButtonVisible;
	private boolean cancelled;

	/**
	 * Builds the dialog and shows it when show is set. The cancel button, labelled cancelText,
	 * shows only with cancelButtonVisible.
	 */
	public Dialog create(Context context, CharSequence message, String cancelText, boolean cancelButtonVisible, boolean show) {
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		iconView = new ImageView(context);
		iconView.setVisibility(View.GONE);
		layout.addView(iconView);
		progressView = new ProgressBar(context);
		progressView.setIndeterminate(true);
		progressView.setVisibility(View.GONE);
		layout.addView(progressView);
		messageView = new TextView(context);
		messageView.setPadding(pad, 0, 0, 0);
		messageView.setText(message);
		layout.addView(messageView);

		cancelled = false;
		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setNegativeButton(cancelText, (d, which) -> cancel())
				.create();
		dialog.setOnCancelListener(d -> cancel());
		dialog.setOnDismissListener(d -> {
			if (!cancelled) {
				onClosed();
			}
		});
		dialog.setOnShowListener(d -> setCancelButtonVisible(this.cancelButtonVisible));
		this.cancelButtonVisible = cancelButtonVisible;
		if (show) {
			dialog.show();
		}
		return dialog;
	}

	private void cancel() {
		if (!cancelled) {
			cancelled = true;
			onCancelled();
		}
	}

	public Dialog getDialog() {
		return dialog;
	}

	public boolean isVisible() {
		return dialog != null && dialog.isShowing();
	}

	public void setMessage(CharSequence message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public void setIcon(Drawable icon) {
		if (iconView != null) {
			iconView.setImageDrawable(icon);
			iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
		}
	}

	/** Shows the progress spinner (in place of the icon) while busy. */
	public void setBusy(boolean busy) {
		if (progressView != null) {
			progressView.setVisibility(busy ? View.VISIBLE : View.GONE);
		}
		if (iconView != null && busy) {
			iconView.setVisibility(View.GONE);
		} else if (iconView != null) {
			iconView.setVisibility(iconView.getDrawable() != null ? View.VISIBLE : View.GONE);
		}
	}

	public void setCancelButtonVisible(boolean visible) {
		cancelButtonVisible = visible;
		if (dialog != null) {
			Button button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			if (button != null) {
				button.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}
	}

	/** The user cancelled the dialog. */
	public void onCancelled() {
		dialog = null;
	}

	/** The dialog went away without being cancelled. */
	public void onClosed() {
		dialog = null;
	}
}
