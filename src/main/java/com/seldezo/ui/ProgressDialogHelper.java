package com.seldezo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.core.R;

public class ProgressDialogHelper extends PopupDialog {
  public ProgressDialogHelper() {
    super(false);
  }

	/**
	 * Looks up a view in the decor view of the current dialog, or returns null if there is none.
	 */
	private <T extends View> T findDialogView(int id) {
		Dialog dialog = this.dialog;
		if (dialog == null) {
			return null;
		}
		Window window = dialog.getWindow();
		if (window == null) {
			return null;
		}
		// peekDecorView never creates the decor, so this returns null until the dialog's window
		// has one.
		View decorView = window.peekDecorView();
		if (decorView == null) {
			return null;
		}
		return decorView.findViewById(id);
	}
	
	@Override
	public void setIcon(final Drawable icon) {
		final ImageView imageView = findDialogView(R.id.icon);
		final View progressView = findDialogView(R.id.progress);
		// Icon and spinner share a slot: showing one hides the other. INVISIBLE keeps the slot's
		// space.
		if (imageView != null) {
			imageView.setVisibility(icon != null ? View.VISIBLE : View.INVISIBLE);
			imageView.setImageDrawable(icon);
		}
		if (progressView != null) {
			progressView.setVisibility(icon != null ? View.INVISIBLE : View.VISIBLE);
		}
	}
	
	@Override
	public void setMessage(final CharSequence msg) {
		final TextView text = findDialogView(R.id.message);
		if (text != null) {
			text.setText(msg);
		}
	}
	
	/**
	 * Enables or disables the primary button if a dialog exists.
	 */
	
	public void setDialogVisible(boolean visible) {
		if (dialog == null)
			return;
		setPrimaryButtonEnabled(visible);
	}
	
	/**
	 * Shows a dialog window with a progress indicator.
	 * @param context Context.
	 * @param message Message to display.
	 * @return A dialog window (already visible).
	 */
	
	public Dialog showProgress(Activity context, CharSequence message) {
		return showProgressDialog(context, message, null, false, false, null);
	}

	/**
	 * Shows a dialog window with a progress indicator and a custom icon.
	 * @param activity Context.
	 * @param message Message to display.
	 * @param defIcon If not null, this icon is displayed.
	 * @return A dialog window (already visible).
	 */
	
	public Dialog showProgressWithIcon(Activity activity, CharSequence message, Drawable defIcon) {
		return showProgressDialog(activity, message, null, false, false, defIcon);
	}

  /**
	 * Shows a dialog window with a progress indicator.
	 * @param activity Context.
	 * @param message Message to display.
	 * @param caption Button caption.
	 * @param hasTextButton If true, a button with the caption is displayed.
	 * @param primaryButtonEnabled Whether button is initially enabled or disabled.
	 * @return A dialog window (already visible).
	 */
	
	public Dialog showProgressWithCancel(Activity activity, CharSequence message, CharSequence caption, boolean hasTextButton, boolean primaryButtonEnabled) {
		return showProgressDialog(activity, message, caption, hasTextButton, primaryButtonEnabled, null);
	}

  /**
	 * Creates and shows a dialog window with a progress indicator and optional icon.
	 * @param activity Context.
	 * @param message Message to display.
	 * @param caption Button caption.
	 * @param hasTextButton If true, a button with the caption is displayed.
	 * @param primaryButtonEnabled Whether button is initially enabled or disabled.
	 * @param defIcon If not null, this icon is displayed.
	 * @return A dialog window (already visible), or null on failure.
	 */
	
	public Dialog showProgressDialog(Activity activity, CharSequence message, CharSequence caption, boolean hasTextButton, boolean primaryButtonEnabled, Drawable defIcon) {
    this.hasTextButton = hasTextButton;
		try {
		  // The dialog can't be cancelled by back or by an outside tap, only dismissed by code or
		  // by the button.
		  setCancelable2(false);
			View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
			TextView text = (TextView)layout.findViewById(R.id.message);
			if (text != null) {
			  text.setText(message);
			}
			Dialog dialog = super.createDialog(activity, null, layout);
			if (dialog != null) {
			  if (hasTextButton) {
				  // The button calls onDismiss2, which subclasses override. The base does nothing.
				  addPrimaryButton(caption, null, (DialogInterface dialog12, int which) -> {
            onDismiss2();
          });
			  }
				// A null icon leaves the spinner showing.
				setIcon(defIcon);
				dialog.show();
			}
			if (hasTextButton) {
				setPrimaryButtonEnabled(primaryButtonEnabled);
			}
			return dialog;
		} catch (Throwable ex) {
			// Fall through
		}
		// Any failure, including inflation, returns null.
		return null;
	}

	/**
	 * Hook for subclasses, called when the primary button is pressed.
	 */
	public void onDismiss2() {
		// Do nothing
	}
}
