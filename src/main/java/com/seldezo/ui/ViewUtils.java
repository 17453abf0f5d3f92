package com.seldezo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Recent;
import com.seldezo.core.ContactSource;
import com.seldezo.core.CoreServices;
import com.seldezo.core.OpenScreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

/**
 * View, dialog, list, resource and activity helpers shared by the screens.
 */
public final class ViewUtils {
	private static final Pattern TAG = Pattern.compile("%[a-zA-Z0-9_]+%");
	private static final Pattern MARKED = Pattern.compile("_[^_]+_");

	private ViewUtils() {
	}

	private static FilePickEvents filePickEvents;

	/** Hands the receiver of a file pick to the FilePickActivity that is about to start. */
	public static synchronized void setFilePickEvents(FilePickEvents events) {
		filePickEvents = events;
	}

	/** Takes the receiver handed over by setFilePickEvents; null when the pick was not just started. */
	public static synchronized FilePickEvents getFilePickEvents() {
		FilePickEvents events = filePickEvents;
		filePickEvents = null;
		return events;
	}

	// Resources

	/** A dimension of the app's resources in whole pixels. */
	public static int getDimension(int id) {
		return CoreServices.getContext().getResources().getDimensionPixelSize(id);
	}

	/** A dimension in exact pixels. */
	public static float getDimension(Context context, int id) {
		return context.getResources().getDimension(id);
	}

	public static int getDimensionPixelSize(int id) {
		return getDimension(id);
	}

	public static int getDimensionPixels(int id) {
		return getDimension(id);
	}

	public static int getPixelSize(int id) {
		return getDimension(id);
	}

	public static int dimenToPixels(int id) {
		return getDimension(id);
	}

	/** The colour that the context's theme gives the attribute. */
	public static int getThemeColor(Context context, int attr) {
		TypedArray a = context.obtainStyledAttributes(new int[] {attr});
		try {
			return a.getColor(0, 0);
		} finally {
			a.recycle();
		}
	}

	public static int getAttributeColor(Context context, int attr) {
		return getThemeColor(context, attr);
	}

	public static Drawable resolveDrawableAttr(Context context, int attr) {
		TypedArray a = context.obtainStyledAttributes(new int[] {attr});
		try {
			return a.getDrawable(0);
		} finally {
			a.recycle();
		}
	}

	/** The length of the screens' short animations. */
	public static long getAnimationDuration(Context context) {
		return context.getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	public static boolean hasSystemFeature(Context context, String feature) {
		return context.getPackageManager().hasSystemFeature(feature);
	}

	public static boolean hasFeature(Context context, String feature) {
		return hasSystemFeature(context, feature);
	}

	/** The text of an asset file (UTF-8). */
	public static String readAsset(Context context, String path) throws IOException {
		try (InputStream in = context.getAssets().open(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString(StandardCharsets.UTF_8.name());
		}
	}

	// Text

	/** Time of day for a time on the day of [now], else date and time. */
	public static String formatTime(long time, long now) {
		if (time <= 0) {
			return null;
		}
		Context context = CoreServices.getContext();
		int flags = DateUtils.FORMAT_SHOW_TIME;
		if (!DateUtils.isToday(time - (now - System.currentTimeMillis()))) {
			flags |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
		}
		return DateUtils.formatDateTime(context, time, flags);
	}

	/** The text of a text view, trimmed. */
	public static String getText(TextView view) {
		CharSequence text = view != null ? view.getText() : null;
		return text != null ? text.toString().trim() : "";
	}

	public static String emptyToNull(String text) {
		return TextUtils.isEmpty(text) ? null : text;
	}

	/** A hint for a text field, or null for none. */
	public static CharSequence getHintText(String hint) {
		return emptyToNull(hint);
	}

	public static CharSequence formatHint(String hint) {
		return getHintText(hint);
	}

	public static CharSequence toHint(String hint) {
		return getHintText(hint);
	}

	/** A span for a contact's name inside a message: bold. */
	public static Object createNameSpan() {
		return new StyleSpan(Typeface.BOLD);
	}

	/**
	 * The title, the separator and the subtitle; the subtitle scaled by [scale] and coloured.
	 */
	public static CharSequence buildTwoLineText(String title, String subtitle, String separator, float scale, int color) {
		SpannableStringBuilder text = new SpannableStringBuilder(title != null ? title : "");
		if (TextUtils.isEmpty(subtitle)) {
			return text;
		}
		text.append(separator);
		int start = text.length();
		text.append(subtitle);
		text.setSpan(new RelativeSizeSpan(scale), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/**
	 * Replaces each %tag% in the text by what [values] gives for it (tags without a value stay as
	 * they are) and shortens the result to at most [maxLength] characters with an ellipsis.
	 */
	public static SpannableStringBuilder buildSpannable(String text, int maxLength, Function<String, String> values) {
		SpannableStringBuilder result = new SpannableStringBuilder();
		if (text == null) {
			return result;
		}
		Matcher m = TAG.matcher(text);
		int last = 0;
		while (m.find()) {
			result.append(text, last, m.start());
			String value = values.apply(m.group());
			result.append(value != null ? value : m.group());
			last = m.end();
		}
		result.append(text, last, text.length());
		if (maxLength > 0 && result.length() > maxLength) {
			result.replace(maxLength - 1, result.length(), "\u2026");
		}
		return result;
	}

	/** The colour of highlighted words: the app theme's accent. */
	public static int getHighlightColor() {
		return getThemeColor(CoreServices.getContext(), android.R.attr.colorAccent);
	}

	/**
	 * The text with each part marked _like this_ in the highlight colour. Every part, marked or
	 * not, is shown as [clean] gives it (e.g. without the markers); the result is shortened to
	 * [maxLength] characters with an ellipsis.
	 */
	public static CharSequence applyMarkup(String text, int maxLength, int color, Function<String, String> clean) {
		SpannableStringBuilder result = new SpannableStringBuilder();
		if (text == null) {
			return result;
		}
		Matcher m = MARKED.matcher(text);
		int last = 0;
		while (m.find()) {
			result.append(clean.apply(text.substring(last, m.start())));
			int start = result.length();
			result.append(clean.apply(m.group()));
			result.setSpan(new ForegroundColorSpan(color), start, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			last = m.end();
		}
		result.append(clean.apply(text.substring(last)));
		if (maxLength > 0 && result.length() > maxLength) {
			result.replace(maxLength - 1, result.length(), "\u2026");
		}
		return result;
	}

	public static boolean copyToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard == null || text == null) {
			return false;
		}
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
		return true;
	}

	// Views

	/** The activity a view belongs to, or null. */
	public static Activity getActivity(View view) {
		Context context = view != null ? view.getContext() : null;
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	public static boolean isVisible(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/** The activity (e.g. the main screen) that a context stands for, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T asMainActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (T) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	public static void removeFromParent(View view) {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public static void setWidth(View view, int width) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null && params.width != width) {
			params.width = width;
			view.setLayoutParams(params);
		}
	}

	public static MenuItem findMenuItem(Menu menu, int id) {
		return menu != null ? menu.findItem(id) : null;
	}

	public static void measureView(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	public static void setSize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
			return;
		}
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	public static void applySize(View view, int size) {
		setSize(view, size, size);
	}

	public static boolean isPointInView(float x, float y, View view, int margin) {
		if (view == null) {
			return false;
		}
		Rect rect = new Rect();
		view.getGlobalVisibleRect(rect);
		rect.inset(-margin, -margin);
		return rect.contains((int) x, (int) y);
	}

	public static void setGroupEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setGroupEnabled(group.getChildAt(i), enabled);
			}
		}
	}

	/**
	 * Sets the text colour of every text in the view (0 leaves it) and the view's background
	 * colour (0 leaves it).
	 */
	public static void applyStyles(View view, int textColor, int backgroundColor) {
		if (view == null) {
			return;
		}
		if (backgroundColor != 0) {
			view.setBackgroundColor(backgroundColor);
		}
		if (textColor != 0) {
			applyTextColor(view, textColor);
		}
	}

	private static void applyTextColor(View view, int color) {
		if (view instanceof TextView) {
			((TextView) view).setTextColor(color);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				applyTextColor(group.getChildAt(i), color);
			}
		}
	}

	/** Lays the buttons of a LinearLayout side by side in landscape, one above the other otherwise. */
	public static void layoutButtons(View view, boolean landscape) {
		if (!(view instanceof LinearLayout)) {
			return;
		}
		LinearLayout layout = (LinearLayout) view;
		layout.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
			params.width = landscape ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
			params.weight = landscape ? 1f : 0f;
			child.setLayoutParams(params);
		}
	}

	/** As layoutButtons, side by side in a layout mode other than 0 (portrait). */
	public static void adjustLayout(View view, int layoutMode) {
		layoutButtons(view, layoutMode != 0);
	}

	/** The view drawn into a bitmap drawable, e.g. a list row's picture for a dialog icon. */
	public static Drawable toDrawable(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return new BitmapDrawable(view.getResources(), bitmap);
	}

	/** A copy of an image view's picture, framed for a dialog. */
	public static View wrapForDialog(View view) {
		Context context = view.getContext();
		FrameLayout frame = new FrameLayout(context);
		ImageView image = new ImageView(context);
		image.setImageDrawable(toDrawable(view));
		int size = Math.max(view.getWidth(), view.getHeight());
		frame.addView(image, new FrameLayout.LayoutParams(size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT,
				size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		return frame;
	}

	/** Drops the pictures of the image views in the tree so their bitmaps can be freed. */
	public static void recycleView(View view) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				recycleView(group.getChildAt(i));
			}
		}
	}

	/** Drops the listeners, adapters and pictures of the views in the tree, so nothing keeps them alive. */
	public static void releaseView(View view) {
		if (view == null) {
			return;
		}
		// An adapter view takes no click listener (it throws on one, even null).
		if (!(view instanceof android.widget.AdapterView)) {
			view.setOnClickListener(null);
		}
		view.setOnLongClickListener(null);
		view.setOnTouchListener(null);
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		if (view instanceof AbsListView) {
			((AbsListView) view).setAdapter(null);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				releaseView(group.getChildAt(i));
			}
		}
	}

	/** Releases the views of an activity that is going away. */
	public static void release(Activity activity) {
		View content = activity.findViewById(android.R.id.content);
		if (content != null) {
			releaseView(content);
		}
	}

	/** Hides the keyboard of a destroyed activity, so the input method lets its views go. */
	public static void onActivityDestroyed(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View decor = activity.getWindow() != null ? activity.getWindow().peekDecorView() : null;
		if (imm != null && decor != null) {
			imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
		}
	}

	/** Hides the keyboard before another activity (e.g. the camera) is launched. */
	public static void beforeActivityLaunch(Activity activity) {
		onActivityDestroyed(activity);
	}

	/** Keeps the screen on while the activity (the camera) is shown. */
	public static void prepareActivity(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/** Shows the activity full screen, over the system bars. */
	public static void refreshActivity(Activity activity) {
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	// Dialogs

	public static void setCanceledOnTouchOutside(Dialog dialog, boolean cancel) {
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(cancel);
		}
	}

	public static void setDialogCancelable(Dialog dialog, boolean cancelable) {
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}

	/** Lets the dialog be cancelled by Back and, when [cancelOutside], by a touch outside it. */
	public static void setupDialog(Dialog dialog, boolean cancelOutside) {
		if (dialog != null) {
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(cancelOutside);
		}
	}

	public static void styleDialog(Dialog dialog, boolean cancelOutside) {
		setupDialog(dialog, cancelOutside);
	}

	// Lists

	/** The app's list adapter of a list, under any header/footer wrapper; null if it has none. */
	public static ListAdapter getListAdapter(AdapterView<?> list) {
		Adapter adapter = list != null ? list.getAdapter() : null;
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof ListAdapter ? (ListAdapter) adapter : null;
	}

	public static ListAdapter getAdapter(AdapterView<?> list) {
		return getListAdapter(list);
	}

	public static BaseAdapter getBaseAdapter(AdapterView<?> list) {
		Adapter adapter = list != null ? list.getAdapter() : null;
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof BaseAdapter ? (BaseAdapter) adapter : null;
	}

	/** The item at a position (item ids are positions), or null. */
	public static ListAdapter.Item itemAt(AdapterView<?> list, int position) {
		ListAdapter adapter = getListAdapter(list);
		Object item = adapter != null ? adapter.getItem(position) : null;
		return item instanceof ListAdapter.Item ? (ListAdapter.Item) item : null;
	}

	public static ListAdapter.Item getItemById(AdapterView<?> list, int id) {
		return itemAt(list, id);
	}

	/** The contact of the item at a position, or null. */
	public static Contact getContact(AdapterView<?> list, int position) {
		ListAdapter.Item item = itemAt(list, position);
		return item instanceof ContactNames ? ((ContactNames) item).getContact() : null;
	}

	public static Contact getContactAtPosition(AdapterView<?> list, int position) {
		return getContact(list, position);
	}

	public static Contact getSelectedContact(AdapterView<?> list) {
		return list != null ? getContact(list, list.getSelectedItemPosition()) : null;
	}

	/** The row view shown for a position, or null when it is scrolled out. */
	public static View getChildViewAt(AdapterView<?> list, int position) {
		if (list == null) {
			return null;
		}
		int index = position - list.getFirstVisiblePosition();
		return index >= 0 && index < list.getChildCount() ? list.getChildAt(index) : null;
	}

	public static View findItemView(AdapterView<?> list, int position) {
		return getChildViewAt(list, position);
	}

	// Camera

	/** The camera's parameters, or null when the camera has gone. */
	@SuppressWarnings("deprecation")
	public static Camera.Parameters getParameters(Camera camera) {
		if (camera == null) {
			return null;
		}
		try {
			return camera.getParameters();
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A wake lock that keeps the screen on while enabled (e.g. while a location is sent). */
	public static final class ScreenLock {
		private final PowerManager.WakeLock lock;

		ScreenLock(PowerManager.WakeLock lock) {
			this.lock = lock;
			lock.setReferenceCounted(false);
		}

		public void setEnabled(boolean enabled) {
			if (enabled) {
				lock.acquire(10 * 60 * 1000L);
			} else if (lock.isHeld()) {
				lock.release();
			}
		}
	}

	/** A screen lock, already enabled; null when there is no power service. */
	@SuppressWarnings("deprecation")
	public static ScreenLock createScreenLock() {
		PowerManager power = (PowerManager) CoreServices.getContext().getSystemService(Context.POWER_SERVICE);
		if (power == null) {
			return null;
		}
		ScreenLock lock = new ScreenLock(power.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "seldezo:screen"));
		lock.setEnabled(true);
		return lock;
	}

	// Outside screens

	public static void openAppSettings(Context context) {
		TextFormatter.openAppSettings(context, context.getPackageName());
	}

	/** Whether an installed app can open the address. */
	public static boolean isSupported(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		return intent.resolveActivity(context.getPackageManager()) != null;
	}

	/** Shows Google's dialog that fixes Play services; false when it can't be fixed that way. */
	public static boolean tryShowPlayServicesResolution(Activity activity) {
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		int status = availability.isGooglePlayServicesAvailable(activity);
		if (status == ConnectionResult.SUCCESS || !availability.isUserResolvableError(status)) {
			return false;
		}
		return availability.showErrorDialogFragment(activity, status, 0);
	}

	public static void openPlayServicesInStore(Activity activity) {
		String id = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
		}
	}

	/**
	 * Opens the location of a history item (LocationHistoryItem.getLocation names the item) in the
	 * map app that the user picks in PickMapActivity, labelled with the contact.
	 */
	public static void openLocationInMaps(Context context, Contact contact, Location location, Recent recent, boolean navigate) {
		String historyId = location != null && location.getExtras() != null ? location.getExtras().getString("historyId") : null;
		JSONObject json = contact != null ? contact.toJson() : null;
		if (historyId == null || json == null) {
			return;
		}
		context.startActivity(new Intent(context, PickMapActivity.class).putExtra("contact", json.toString()).putExtra("historyId", historyId));
	}

	/** Opens the talk screen of the contact, as picked from the recents when [fromRecents]. */
	public static void openContactMenu(Activity activity, Contact contact, ChannelUser channelUser, Recent recent, boolean fromRecents) {
		if (contact == null) {
			return;
		}
		CoreServices.getContactSelector().setSelectedContact(contact, null, channelUser != null ? channelUser : (recent != null ? recent.getUser() : null),
				fromRecents ? ContactSource.Recents : ContactSource.None, OpenScreen.TalkScreen);
	}

	/**
	 * Opens the screen that sends the user's location to the contact. It shows over the activity,
	 * which is told that it stays visible.
	 */
	public static void shareLocation(Activity activity, Contact contact, Consumer<Boolean> visibility) {
		if (contact == null) {
			return;
		}
		visibility.accept(true);
		activity.startActivity(new Intent(activity, SendLocationActivity.class).putExtra(SendLocationActivity.CONTACT_ID_KEY, contact.getId()));
	}
}
