package com.seldezo.ui;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldezo.contacts.Contact;
import com.seldezo.emergency.EmergencyInfo;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryList;
import com.seldezo.localization.LanguageManager;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * One page of the active-emergencies pager on the talk screen: who raised the emergency, when,
 * and "n/total" while there are several. A tap reports the page to the listener given to bind,
 * which opens the emergency's history item.
 */
public class MultipleEmergencyView extends FrameLayout implements GeneratedComponentManagerHolder {
	@Inject Provider<HistoryList> historyProvider;
	@Inject Provider<LanguageManager> languageManager;

	private final TextView text;
	private ViewComponentManager componentManager;
	private EmergencyInfo emergency;

	public MultipleEmergencyView(Context context) {
		super(context);
		if (!isInEditMode()) {
			((MultipleEmergencyView_GeneratedInjector) generatedComponent()).injectMultipleEmergencyView(UnsafeCasts.<MultipleEmergencyView>unsafeCast(this));
		}
		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public final ViewComponentManager componentManager() {
		if (componentManager == null) {
			componentManager = new ViewComponentManager(this, false);
		}
		return componentManager;
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	public void bind(EmergencyInfo info, int number, int total) {
		emergency = info;
		if (info == null) {
			text.setText(null);
			return;
		}
		StringBuilder sb = new StringBuilder(info.getDisplayName());
		sb.append('\n').append(DateUtils.getRelativeTimeSpanString(info.getTimeStamp()));
		if (total > 1) {
			sb.append('\n').append(number).append('/').append(total);
		}
		text.setText(sb);
	}

	public void bind(EmergencyInfo info, int number, int total, OnClickListener listener) {
		bind(info, number, total);
		setOnClickListener(listener);
	}

	public EmergencyInfo getEmergency() {
		return emergency;
	}

	public Contact getContact() {
		return emergency != null ? emergency.getContact() : null;
	}

	/** The history entry that started the shown emergency, if it is still kept. */
	public HistoryItem getHistoryItem() {
		String id = emergency != null ? emergency.getHistoryId() : null;
		return id != null ? historyProvider.get().getItem(id) : null;
	}
}
