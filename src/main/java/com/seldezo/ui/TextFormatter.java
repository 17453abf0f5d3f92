package com.seldezo.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.seldezo.core.CoreServices;

/**
 * Text and window helpers: fills a placeholder of a template with a styled value, tells the shape
 * of the screen, and colours the system bars.
 */
public final class TextFormatter {
	private TextFormatter() {
	}

	// Styled templates

	/**
	 * The template with each [placeholder] replaced by [value] in the text appearance [styleId]
	 * (e.g. a link style). A template without the placeholder is returned as it is.
	 */
	public static CharSequence format(Context context, String template, String placeholder, String value, int styleId) {
		SpannableStringBuilder text = new SpannableStringBuilder(template != null ? template : "");
		if (placeholder == null || placeholder.isEmpty()) {
			return text;
		}
		String shown = value != null ? value : "";
		int start = text.toString().indexOf(placeholder);
		while (start >= 0) {
			text.replace(start, start + placeholder.length(), shown);
			text.setSpan(new TextAppearanceSpan(context, styleId), start, start + shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = text.toString().indexOf(placeholder, start + shown.length());
		}
		return text;
	}

	public static CharSequence formatPlaceholder(Context context, String template, String placeholder, String value, int styleId) {
		return format(context, template, placeholder, value, styleId);
	}

	public static CharSequence formatLink(Context context, String template, String placeholder, String shownText, int styleId) {
		return format(context, template, placeholder, shownText, styleId);
	}

	public static CharSequence formatStyled(Context context, String template, String placeholder, String value, int styleId) {
		return format(context, template, placeholder, value, styleId);
	}

	public static CharSequence replaceStyled(Context context, String template, String placeholder, String value, int styleId) {
		return format(context, template, placeholder, value, styleId);
	}

	public static CharSequence formatTwoLines(CharSequence title, String subtitle, String separator, float scale, int color) {
		return ViewUtils.buildTwoLineText(title != null ? title.toString() : null, subtitle, separator, scale, color);
	}

	// Screen

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** A tablet-sized screen (large or bigger). */
	public static boolean isLargeScreen(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Room for two panes side by side: landscape or a large screen. */
	public static boolean isWideLayout(Context context) {
		return isLandscape(context) || isLargeScreen(context);
	}

	/** The user picked a font scale above normal. */
	public static boolean isLargeText(Context context) {
		return context.getResources().getConfiguration().fontScale > 1.0f;
	}

	public static boolean isInMultiWindowMode(Activity activity) {
		return activity.isInMultiWindowMode();
	}

	public static int getDimension(int id) {
		return ViewUtils.getDimension(id);
	}

	public static int getDimensionPixelSize(int id) {
		return ViewUtils.getDimension(id);
	}

	/** A dimension in exact pixels. */
	public static float dimension(int id) {
		return CoreServices.getContext().getResources().getDimension(id);
	}

	/** A dimension that the context's theme gives the attribute, in whole pixels. */
	public static int getAttrDimension(Context context, int attr) {
		TypedArray a = context.obtainStyledAttributes(new int[] {attr});
		try {
			return a.getDimensionPixelSize(0, 0);
		} finally {
			a.recycle();
		}
	}

	// Windows and bars

	public static void setTaskDescription(Activity activity, String label, Bitmap icon, int color) {
		activity.setTaskDescription(new ActivityManager.TaskDescription(label, icon, color));
	}

	/** Colours the status bar, with dark icons on a light bar. */
	public static void setStatusBarColor(Activity activity, int color, boolean isDark) {
		Window window = activity.getWindow();
		window.setStatusBarColor(color);
		View decor = window.getDecorView();
		int flags = decor.getSystemUiVisibility();
		decor.setSystemUiVisibility(isDark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	/** Colours the navigation bar, with dark buttons on a light bar. */
	public static void setNavigationBarColor(Activity activity, int color, boolean isDark) {
		Window window = activity.getWindow();
		window.setNavigationBarColor(color);
		View decor = window.getDecorView();
		int flags = decor.getSystemUiVisibility();
		decor.setSystemUiVisibility(isDark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
	}

	/** Sets the action bar's Up icon, tinted. */
	public static void setUpIndicator(AppCompatActivity activity, Drawable drawable, int color) {
		ActionBar bar = activity.getSupportActionBar();
		if (bar == null || drawable == null) {
			return;
		}
		Drawable icon = drawable.mutate();
		icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		bar.setHomeAsUpIndicator(icon);
	}

	// Dialogs, lists, settings

	/** A progress dialog that is showing stays up while the screen closes its other dialogs. */
	@SuppressWarnings("deprecation")
	public static boolean shouldKeepDialog(Dialog dialog) {
		return dialog instanceof ProgressDialog && dialog.isShowing();
	}

	public static void setupDialog(Dialog dialog, boolean cancelOutside) {
		ViewUtils.setupDialog(dialog, cancelOutside);
	}

	public static void applyDialogStyle(Dialog dialog, boolean cancelOutside) {
		ViewUtils.setupDialog(dialog, cancelOutside);
	}

	/** Opens the system settings of the app [packageName]. */
	public static void openAppSettings(Context context, String packageName) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ignored) {
		}
	}

	public static ListAdapter getListAdapter(AdapterView<?> list) {
		return ViewUtils.getListAdapter(list);
	}
}
