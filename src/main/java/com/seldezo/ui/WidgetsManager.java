package com.seldezo.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;

import javax.inject.Provider;

/**
 * Keeps the home-screen widgets (WidgetProvider): each widget is bound to one contact, picked in
 * the SDK's contact picker (com.seldezo.sdk.Activity), and shows the contact's picture and name,
 * dimmed while the user is not signed in. A tap opens the contact's talk screen; a widget with no
 * contact opens the picker. The bindings and the picker's last tab are kept in preferences.
 */
public class WidgetsManager {
	static final String ACTION_OPEN = "com.seldezo.widget.OPEN";
	private static final String PREFS = "seldezo_widgets";
	private static final String KEY_CONTACT = "contact_";
	private static final String KEY_TAB = "tab";

	private final Context context;
	private final Logger logger;
	private final Lazy<UiManager> uiManager;
	private final Provider<ProfileImageHelper> profileImageHelperFactory;
	private final GetActiveAccountUseCase activeAccount;
	private final Lazy<ContactSelector> contactSelector;
	private final Lazy<SignInManager> signInManager;
	private final SharedPreferences prefs;
	private final SparseArray<ProfileImageController> controllers = new SparseArray<>();
	/** While a face is drawn, its picture's answer is the one being drawn: it asks for no redraw. */
	private boolean drawing;

	public WidgetsManager(Context context, Logger logger, PowerManager powerManager, Lazy<UiManager> uiManager,
			Lazy<PttBus> pttBus, Provider<ProfileImageHelper> profileImageHelperFactory,
			GetActiveAccountUseCase activeAccount, Lazy<ContactSelector> contactSelector,
			Lazy<SignInManager> signInManager, Lazy<Alerter> alerter,
			ImageButtonVisibilityUseCase imageButtonVisibilityUseCase) {
		this.context = context.getApplicationContext();
		this.logger = logger;
		this.uiManager = uiManager;
		this.profileImageHelperFactory = profileImageHelperFactory;
		this.activeAccount = activeAccount;
		this.contactSelector = contactSelector;
		this.signInManager = signInManager;
		this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	// Picker

	/** Binds a widget to the contact picked for it. */
	public void setContact(int widgetId, Contact contact) {
		if (contact == null) {
			return;
		}
		prefs.edit().putString(KEY_CONTACT + widgetId, contact.getId()).apply();
		controller(widgetId).setContact(contact);
	}

	/** The picker tab to open next time. */
	public void setTab(String tabId) {
		prefs.edit().putString(KEY_TAB, tabId).apply();
	}

	// Redraws

	public void update() {
		for (int id : widgetIds()) {
			render(id);
		}
	}

	public void updateWidgets() {
		update();
	}

	/** Matches each widget's contact against the active account again, then redraws. */
	public void refresh() {
		for (int id : widgetIds()) {
			ProfileImageController controller = controllers.get(id);
			if (controller != null) {
				controller.setContact(findContact(id));
			}
			render(id);
		}
	}

	/** Drops the loaded pictures (e.g. after a sign-out), then redraws. */
	public void reset() {
		for (int i = 0; i < controllers.size(); i++) {
			controllers.valueAt(i).release();
		}
		controllers.clear();
		update();
	}

	public void refreshLocation() {
		update();
	}

	public void onContactListChanged(ContactListChangedEvent event) {
		for (int id : widgetIds()) {
			Contact contact = findContact(id);
			if (contact != null && event.containsContact(contact)) {
				render(id);
			}
		}
	}

	public void onProfileImageChanged(ProfileImageController controller) {
		if (!drawing) {
			render(controller.slot);
		}
	}

	// Provider callbacks

	public void onWidgetUpdate(int widgetId) {
		render(widgetId);
	}

	public void onWidgetOptionsChanged(int widgetId) {
		render(widgetId);
	}

	public void onWidgetDeleted(int widgetId) {
		prefs.edit().remove(KEY_CONTACT + widgetId).apply();
		ProfileImageController controller = controllers.get(widgetId);
		if (controller != null) {
			controller.release();
			controllers.remove(widgetId);
		}
	}

	/** A tap on a widget: the contact's talk screen, or the picker for a widget with no contact. */
	public void onReceive(Intent intent) {
		if (intent == null || !ACTION_OPEN.equals(intent.getAction())) {
			return;
		}
		int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		Contact contact = findContact(widgetId);
		if (contact == null) {
			context.startActivity(pickerIntent(widgetId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return;
		}
		contactSelector.get().setSelectedContact(contact, null, null, com.seldezo.core.ContactSource.None, com.seldezo.core.OpenScreen.TalkScreen);
		uiManager.get().openContact(contact);
	}

	// Drawing

	private int[] widgetIds() {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		return manager != null ? manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class)) : new int[0];
	}

	private Contact findContact(int widgetId) {
		String id = prefs.getString(KEY_CONTACT + widgetId, null);
		Account account = activeAccount.invoke();
		return id != null && account != null ? account.getContacts().findById(id) : null;
	}

	private ProfileImageController controller(int widgetId) {
		ProfileImageController controller = controllers.get(widgetId);
		if (controller == null) {
			controller = new ProfileImageController(widgetId, this, profileImageHelperFactory, activeAccount, contactSelector);
			controllers.put(widgetId, controller);
		}
		return controller;
	}

	private Intent pickerIntent(int widgetId) {
		return new Intent(Intent.ACTION_PICK).setClass(context, com.seldezo.sdk.Activity.class)
				.putExtra("TABS", "RECENTS,USERS,CHANNELS")
				.putExtra("TAB", prefs.getString(KEY_TAB, "RECENTS"))
				.putExtra("com.seldezo.WIDGET_ID", widgetId);
	}

	private void render(int widgetId) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		if (manager == null) {
			return;
		}
		PendingIntent open = PendingIntent.getBroadcast(context, widgetId,
				new Intent(ACTION_OPEN).setClass(context, WidgetProvider.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		RemoteViews views;
		Contact contact = findContact(widgetId);
		if (!prefs.contains(KEY_CONTACT + widgetId)) {
			views = new RemoteViews(context.getPackageName(), R.layout.a_widget_initial);
		} else {
			views = new RemoteViews(context.getPackageName(), R.layout.widget);
			try {
				views.setImageViewBitmap(R.id.widget_root, draw(widgetId, contact, manager.getAppWidgetOptions(widgetId)));
			} catch (RuntimeException e) {
				logger.logError("(WIDGET) Can't draw widget " + widgetId, e);
			}
		}
		views.setOnClickPendingIntent(R.id.widget_root, open);
		manager.updateAppWidget(widgetId, views);
	}

	/** The widget's face: a rounded card with the contact's picture and name. */
	private Bitmap draw(int widgetId, Contact contact, Bundle options) {
		float density = context.getResources().getDisplayMetrics().density;
		int width = context.getResources().getDimensionPixelSize(R.dimen.widget_width);
		int height = context.getResources().getDimensionPixelSize(R.dimen.widget_height);
		if (options != null && options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) > 0) {
			width = (int) (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) * density);
			height = (int) (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) * density);
		}
		float radius = context.getResources().getDimension(R.dimen.widget_corner_radius);
		float margin = context.getResources().getDimension(R.dimen.widget_margin);
		float iconSize = context.getResources().getDimension(R.dimen.widget_icon_size);
		float iconPadding = context.getResources().getDimension(R.dimen.widget_icon_padding);

		Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(ContextCompat.getColor(context, com.seldezo.core.R.color.widget_normal_bk));
		canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);

		float left = margin + iconPadding;
		float top = (height - iconSize) / 2f;
		AccountProfileImage picture;
		drawing = true;
		try {
			picture = contact != null ? controller(widgetId).loadImage(0) : null;
		} finally {
			drawing = false;
		}
		Bitmap face = picture != null ? picture.getBitmap() : null;
		if (face != null && !face.isRecycled()) {
			Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			BitmapShader shader = new BitmapShader(face, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Matrix matrix = new Matrix();
			matrix.setRectToRect(new RectF(0, 0, face.getWidth(), face.getHeight()), new RectF(left, top, left + iconSize, top + iconSize), Matrix.ScaleToFit.CENTER);
			shader.setLocalMatrix(matrix);
			imagePaint.setShader(shader);
			canvas.drawCircle(left + iconSize / 2f, top + iconSize / 2f, iconSize / 2f, imagePaint);
		}
		if (picture != null) {
			picture.release();
		}

		boolean active = contact != null && signInManager.get().isSignedIn();
		String name = contact != null ? ContactNames.getDisplayName(contact) : controller(widgetId).getFallbackName();
		TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		text.setColor(ContextCompat.getColor(context, active ? com.seldezo.core.R.color.widget_normal_text : com.seldezo.core.R.color.widget_inactive_text));
		text.setTextSize(iconSize / 2.5f);
		float textLeft = left + iconSize + iconPadding;
		float textWidth = width - margin - iconPadding - textLeft;
		if (name != null && textWidth > 0) {
			CharSequence shown = TextUtils.ellipsize(name, text, textWidth, TextUtils.TruncateAt.END);
			canvas.drawText(shown, 0, shown.length(), textLeft, height / 2f - (text.ascent() + text.descent()) / 2f, text);
		}
		return bitmap;
	}
}
