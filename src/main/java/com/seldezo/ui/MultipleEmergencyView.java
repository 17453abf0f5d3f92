package com.seldezo.ui;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.seldezo.contacts.Contact;
import com.seldezo.databinding.ReceivedEmergencyBinding;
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
 * One page of the active-emergencies pager on the talk screen (received_emergency): who raised the
 * emergency and "n/total" while there are several, when, and the location pin. A tap on the page or
 * the pin reports it to the listener given to bind, which opens the emergency's history item.
 */
public class MultipleEmergencyView extends FrameLayout implements GeneratedComponentManagerHolder {
	@Inject Provider<HistoryList> historyProvider;
	@Inject Provider<LanguageManager> languageManager;

	private final ReceivedEmergencyBinding binding;
	private ViewComponentManager componentManager;
	private EmergencyInfo emergency;

	public MultipleEmergencyView(Context context) {
		super(context);
		if (!isInEditMode()) {
			((MultipleEmergencyView_GeneratedInjector) generatedComponent()).injectMultipleEmergencyView(UnsafeCasts.<MultipleEmergencyView>unsafeCast(this));
		}
		binding = ReceivedEmergencyBinding.inflate(LayoutInflater.from(context), this, true);
		com.seldezo.core.images.Icons.applyTinted(binding.locationPin, "ic_location", com.seldezo.core.images.IconTint.WHITE);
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
			binding.nameText.setText(null);
			binding.locationText.setText(null);
			return;
		}
		binding.nameText.setText(total > 1 ? info.getDisplayName() + " " + number + "/" + total : info.getDisplayName());
		binding.locationText.setText(DateUtils.getRelativeTimeSpanString(info.getTimeStamp()));
	}

	public void bind(EmergencyInfo info, int number, int total, OnClickListener listener) {
		bind(info, number, total);
		setOnClickListener(listener);
		binding.locationPin.setOnClickListener(listener);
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
