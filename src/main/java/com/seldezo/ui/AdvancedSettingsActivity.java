/*
 * Shows and edits call-setup, networking, TLS and analytics options held in Config, and writes
 * them back when the screen closes. onCreate binds the controls and localizes them through
 * onPttEventEnd, which also fills both keep-alive spinners. It then loads each control from its
 * ConfigEntry. A bus event of type 100 refreshes the controls again without overwriting edits in
 * progress. Entries reported as overridden are shown locked and disabled and are skipped when
 * saving. When the activity finishes, onPause runs saveSettings, which stores the controls into
 * Config and calls client.onTimeout() once if a keep-alive, TCP-only or TLS value changed.
 */
package com.seldezo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.core.CoreServices;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;

public class AdvancedSettingsActivity extends Hilt_AdvancedSettingsActivity
{

	/**
	 * Keep-alive choices in seconds, one per spinner row, so a spinner position is an index into
	 * this array. The values must stay ascending, because indexOfAtLeast picks the first entry at
	 * least as large as the configured value.
	 */
	private final static int[] keepAliveSeconds = new int[] { 30, 50, 80, 110, 140, 230, 290, 590 };

	// ++ Controls

	private CheckBox callSetupAsynchronous;
	private CheckBox callSetupPresetup;

	private TextView mobileKeepAliveTitle;
	private Spinner mobileKeepAliveSpinner;
	private CheckBox mobileTcpOnly;

	private TextView wifiKeepAliveTitle;
	private Spinner wifiKeepAliveSpinner;
	private CheckBox wifiTcpOnly;

	private CheckBox tls;

	private CheckBox analyticsDisabled;

	// -- Controls

	private Config config;

	/**
	 * Writes each non-overridden entry from its control and records whether a network setting
	 * changed. It returns early when there is no client or no config.
	 */
	private void saveSettings()
	{
		ClientCore client = ClientHolder.getClient();
		if (client == null)
		{
			return;
		}
		Config config = this.config;
		if (config == null)
		{
			return;
		}

		ConfigEntry<Boolean> asynchronousEntry = config.getCallSetupAsynchronous();
		if (!asynchronousEntry.isOverridden())
		{
			boolean value = callSetupAsynchronous.isChecked();
			asynchronousEntry.setValue(Boolean.valueOf(value));
		}

		ConfigEntry<Boolean> presetupEntry = config.getCallSetupPresetup();
		if (!presetupEntry.isOverridden())
		{
			boolean value = callSetupPresetup.isChecked();
			presetupEntry.setValue(Boolean.valueOf(value));
		}

		// Reads the stored values after the writes above, so an overridden false also triggers the
		// reset, not only an unchecked box.
		if (!asynchronousEntry.getValue().booleanValue() || !presetupEntry.getValue().booleanValue())
		{
			client.getCallSetup().reset();
		}

		int seconds;
		int newMobileKeepAlive;
		ConfigEntry<Integer> mobileKeepAliveEntry = config.getMobileKeepAlive();
		// Set by a change to a keep-alive, TCP-only or TLS value; the call-setup and analytics
		// boxes never set it.
		boolean needReconnect = false;
		if (!mobileKeepAliveEntry.isOverridden())
		{
			// Config stores seconds, but the comparison is done in milliseconds. Starting from the
			// current value means an out-of-range position, such as -1, leaves the setting
			// unchanged. Example: stored 50 and spinner row 3 give 110 * 1000 = 110000, which is
			// not 50000, so needReconnect becomes true and 110 is stored.
			newMobileKeepAlive = mobileKeepAliveEntry.getValue().intValue() * 1000;
			int index = mobileKeepAliveSpinner.getSelectedItemPosition();
			if ((index >= 0) && (index < keepAliveSeconds.length))
			{
				newMobileKeepAlive = keepAliveSeconds[index] * 1000;
			}

			if (newMobileKeepAlive != mobileKeepAliveEntry.getValue().intValue() * 1000)
			{
				needReconnect = true;
			}

			seconds = newMobileKeepAlive / 1000;
			mobileKeepAliveEntry.setValue(Integer.valueOf(seconds));
		}

		ConfigEntry<Boolean> mobileTcpOnlyEntry = config.getMobileTcpOnly();
		if (!mobileTcpOnlyEntry.isOverridden())
		{
			boolean value = mobileTcpOnly.isChecked();
			if (value != mobileTcpOnlyEntry.getValue().booleanValue())
			{
				needReconnect = true;
			}
			mobileTcpOnlyEntry.setValue(Boolean.valueOf(value));
		}

		ConfigEntry<Integer> wifiKeepAliveEntry = config.getWifiKeepAlive();
		if (!wifiKeepAliveEntry.isOverridden())
		{
			// Reuses newMobileKeepAlive for the Wi-Fi value; otherwise the logic matches the
			// mobile block above.
			newMobileKeepAlive = wifiKeepAliveEntry.getValue().intValue() * 1000;
			int index = wifiKeepAliveSpinner.getSelectedItemPosition();
			if ((index >= 0) && (index < keepAliveSeconds.length))
			{
				newMobileKeepAlive = keepAliveSeconds[index] * 1000;
			}

			if (newMobileKeepAlive != wifiKeepAliveEntry.getValue().intValue() * 1000)
			{
				needReconnect = true;
			}

			seconds = newMobileKeepAlive / 1000;
			wifiKeepAliveEntry.setValue(Integer.valueOf(seconds));
		}

		ConfigEntry<Boolean> wifiTcpOnlyEntry = config.getWifiTcpOnly();
		if (!wifiTcpOnlyEntry.isOverridden())
		{
			boolean value = wifiTcpOnly.isChecked();
			if (value != wifiTcpOnlyEntry.getValue().booleanValue())
			{
				needReconnect = true;
			}
			wifiTcpOnlyEntry.setValue(Boolean.valueOf(value));
		}

		ConfigEntry<Boolean> tlsEntry = config.getTls();
		if (!tlsEntry.isOverridden())
		{
			boolean value = tls.isChecked();
			// Compares with the local value rather than getValue(), and writes only on a change,
			// unlike the other boxes, which are always written.
			if (value != tlsEntry.getLocalValue().booleanValue())
			{
				needReconnect = true;
				tlsEntry.setValue(Boolean.valueOf(value));
			}
		}

		// The analytics setting is stored without touching needReconnect.
		ConfigEntry<Boolean> disabledEntry = config.analyticsDisabled();
		if (!disabledEntry.isOverridden())
		{
			boolean value = analyticsDisabled.isChecked();
			disabledEntry.setValue(Boolean.valueOf(value));
		}

		// Runs once, after all entries are written, so every new value is already stored when
		// onTimeout is called.
		if (needReconnect)
		{
			client.onTimeout();
		}
	}

	private void applyAnalyticsState()
	{
		updateCheckBox(true, analyticsDisabled, CoreServices.resolveConfig().analyticsDisabled(), null);
	}

	private void updateAsynchronous(boolean force)
	{
		updateCheckBox(force, callSetupAsynchronous, CoreServices.resolveConfig().getCallSetupAsynchronous(), null);
	}

	private void updatePresetup(boolean force)
	{
		updateCheckBox(force, callSetupPresetup, CoreServices.resolveConfig().getCallSetupPresetup(), callSetupAsynchronous);
	}

	private void updateMobileKeepAlive(boolean force)
	{
		updateSpinner(force, mobileKeepAliveSpinner, mobileKeepAliveTitle, CoreServices.resolveConfig().getMobileKeepAlive());
	}

	private void updateWifiKeepAlive(boolean force)
	{
		updateSpinner(force, wifiKeepAliveSpinner, wifiKeepAliveTitle, CoreServices.resolveConfig().getWifiKeepAlive());
	}

	private void updateMobileTcpOnly(boolean force)
	{
		updateCheckBox(force, mobileTcpOnly, CoreServices.resolveConfig().getMobileTcpOnly(), null);
	}

	private void updateWifiTcpOnly(boolean force)
	{
		updateCheckBox(force, wifiTcpOnly, CoreServices.resolveConfig().getWifiTcpOnly(), null);
	}

	private void updateTls(boolean force)
	{
		updateCheckBox(force, tls, CoreServices.resolveConfig().getTls(), null);
	}

	/**
	 * Applies localized strings to each label and rebuilds both spinners. It relies on the
	 * controls bound in onCreate, and the rebuilt spinners keep their selected row.
	 */
	@Override
	public void onPttEventEnd()
	{
		LanguageManager localization = CoreServices.resolveLanguageManager();
		setTitle(localization.getString("options_advanced_settings"));
		((TextView)findViewById(com.seldezo.R.id.call_setup_title)).setText(localization.getString("call_setup_title"));
		((TextView)findViewById(com.seldezo.R.id.call_setup_desc)).setText(localization.getString("call_setup_desc"));
		callSetupAsynchronous.setText(localization.getString("call_setup_asynchronous"));
		callSetupPresetup.setText(localization.getString("call_setup_presetup"));
		((TextView)findViewById(com.seldezo.R.id.advanced_networking_mobile_title)).setText(localization.getString("advanced_networking_title_mobile"));
		mobileKeepAliveTitle.setText(localization.getString("advanced_keep_alive_title"));
		mobileTcpOnly.setText(localization.getString("advanced_tcp_only"));
		((TextView)findViewById(com.seldezo.R.id.advanced_networking_wifi_title)).setText(localization.getString("advanced_networking_title_wifi"));
		wifiKeepAliveTitle.setText(localization.getString("advanced_keep_alive_title"));
		wifiTcpOnly.setText(localization.getString("advanced_tcp_only"));
		((TextView)findViewById(com.seldezo.R.id.advanced_security_title)).setText(localization.getString("advanced_security_title"));
		tls.setText(localization.getString("advanced_tls"));
		((TextView)findViewById(com.seldezo.R.id.advanced_privacy_title)).setText(localization.getString("advanced_privacy_title"));
		analyticsDisabled.setText(localization.getString("advanced_analytics"));

		populateSpinner(mobileKeepAliveSpinner);
		populateSpinner(wifiKeepAliveSpinner);
	}

	/**
	 * Event type 100 reloads the call-setup, networking and TLS controls with force false. Only
	 * overridden or disabled controls take the stored value, so edits in progress stay. The
	 * analytics box is not refreshed here.
	 */
	@Override
	public void onPttBusEvent(Event event)
	{
		super.onPttBusEvent(event);

		int eventType = event.getType();
		switch (eventType)
		{
			case 100:
				updatePresetup(false);
				updateAsynchronous(false);
				updateMobileTcpOnly(false);
				updateMobileKeepAlive(false);
				updateWifiTcpOnly(false);
				updateWifiKeepAlive(false);
				updateTls(false);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must be set before any update method runs, because those return early while config is
		// null.
		config = CoreServices.resolveConfig();

		// A failure while setting the layout is logged and ends the activity.
		try
		{
			setContentView(com.seldezo.R.layout.activity_advanced_settings);
		}
		catch (Throwable ex)
		{
			CoreServices.resolveLogger().logError("Can't start the advanced settings activity", ex);
			finish();
			return;
		}

		callSetupAsynchronous = (CheckBox)findViewById(com.seldezo.R.id.call_setup_asynchronous);
		callSetupPresetup = (CheckBox)findViewById(com.seldezo.R.id.call_setup_presetup);
		mobileKeepAliveTitle = (TextView)findViewById(com.seldezo.R.id.advanced_keep_alive_mobile_title);
		mobileKeepAliveSpinner = (Spinner)findViewById(com.seldezo.R.id.advanced_keep_alive_mobile);
		mobileTcpOnly = (CheckBox)findViewById(com.seldezo.R.id.advanced_tcp_only_mobile);
		wifiKeepAliveTitle = (TextView)findViewById(com.seldezo.R.id.advanced_keep_alive_wifi_title);
		wifiKeepAliveSpinner = (Spinner)findViewById(com.seldezo.R.id.advanced_keep_alive_wifi);
		wifiTcpOnly = (CheckBox)findViewById(com.seldezo.R.id.advanced_tcp_only_wifi);
		tls = (CheckBox)findViewById(com.seldezo.R.id.advanced_tls);
		analyticsDisabled = (CheckBox)findViewById(com.seldezo.R.id.advanced_disable_analytics);
		// The controls are used later without null checks, so if any one is missing the activity
		// ends.
		if ((callSetupAsynchronous == null) ||
			(callSetupPresetup == null) ||
			(mobileKeepAliveTitle == null) ||
			(mobileKeepAliveSpinner == null) ||
			(mobileTcpOnly == null) ||
			(wifiKeepAliveTitle == null) ||
			(wifiKeepAliveSpinner == null) ||
			(wifiTcpOnly == null) ||
			(tls == null) ||
			(analyticsDisabled == null))
		{
			CoreServices.resolveLogger().logWarning("Can't start the advanced settings activity (can't find a control)");
			finish();
			return;
		}

		// Keeps presetup enabled only while asynchronous is checked. An overridden presetup is
		// left as updateCheckBox set it.
		callSetupAsynchronous.setOnCheckedChangeListener((buttonView, isChecked) ->
		{
			if ((callSetupPresetup != null) && (config != null))
			{
				ConfigEntry<Boolean> presetupEntry = config.getCallSetupPresetup();
				if (!presetupEntry.isOverridden())
				{
					callSetupPresetup.setEnabled(isChecked);
				}
			}
		});

		// Localization runs first because it fills the spinners with rows, which
		// updateMobileKeepAlive and updateWifiKeepAlive then select from. Each update here uses
		// force true, so every control starts from the stored value.
		onPttEventEnd();
		updatePresetup(true);
		updateAsynchronous(true);
		updateMobileTcpOnly(true);
		updateMobileKeepAlive(true);
		updateWifiTcpOnly(true);
		updateWifiKeepAlive(true);
		updateTls(true);
		applyAnalyticsState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// Finishing here leads to onPause with isFinishing() true, which saves the settings.
			case android.R.id.home:
				finish();
				return true;
		}

		return false;
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Settings are saved only when the activity is closing, not when it just leaves the
		// foreground.
		if (!isFinishing())
		{
			return;
		}

		saveSettings();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		CoreServices.resolveAnalyticsController().trackScreen("AdvancedSettings");
	}

	/**
	 * A box is enabled only when its entry is not overridden and the optional parent box is
	 * checked. An overridden entry shows its override value with a lock icon. Otherwise the local
	 * value is loaded when forced or when the box is disabled, such as presetup while asynchronous
	 * is unchecked, so an editable box keeps its unsaved state.
	 */
	private void updateCheckBox(boolean force, CheckBox view, ConfigEntry<Boolean> cfv, CheckBox parent)
	{
		if (config == null)
		{
			return;
		}
		boolean parentDisabled = ((parent != null) && !parent.isChecked());
		boolean overridden = cfv.isOverridden();
		boolean enabled = !parentDisabled && !overridden;
		if (overridden)
		{
			view.setChecked(cfv.getOverrideValue().booleanValue());
		}
		else if (force || !view.isEnabled())
		{
			view.setChecked(cfv.getLocalValue().booleanValue());
		}
		view.setCompoundDrawables(null, null, !overridden ? null : IconHelper.lockIconFor(view), null);
		view.setEnabled(enabled);
	}

	/**
	 * Both branches select the same row; the split keeps updateCheckBox's rule of leaving an
	 * enabled spinner alone unless forced. The label shares the enabled state and carries the lock
	 * icon.
	 */
	private void updateSpinner(boolean force, Spinner view, TextView label, ConfigEntry<Integer> cfv)
	{
		if (config == null)
		{
			return;
		}

		boolean overridden = cfv.isOverridden();
		boolean enabled = !overridden;
		if (overridden)
		{
			// Example: a stored 60 selects row 2 (80 seconds), the smallest choice not below it.
			view.setSelection(indexOfAtLeast(cfv.getValue().intValue(), keepAliveSeconds));
		}
		else if (force || !view.isEnabled())
		{
			view.setSelection(indexOfAtLeast(cfv.getValue().intValue(), keepAliveSeconds));
		}
		view.setEnabled(enabled);
		label.setEnabled(enabled);
		label.setCompoundDrawables(null, null, !overridden ? null : IconHelper.lockIconFor(label), null);
	}

	private void populateSpinner(Spinner view)
	{
		// Read before the new adapter replaces the old one, so the same row can be reselected once
		// the rows are added.
		int selectedIndex = view.getSelectedItemPosition();
		LanguageManager localization = CoreServices.resolveLanguageManager();
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, com.seldezo.core.R.layout.spinner_view_item);
		adapter.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item);
		view.setAdapter(adapter);
		for (int seconds : keepAliveSeconds)
		{
			// Each row is the localized text for that duration, passed in milliseconds, in the
			// same order as keepAliveSeconds.
			adapter.add(localization.formatDuration(((long)(seconds)) * 1000));
		}
		view.setSelection(selectedIndex);
	}

	/**
	 * Linear search for the first element not below value. It returns -1 for a null array or when
	 * value exceeds every element, for example 600 against the largest entry, 590.
	 */
	private static int indexOfAtLeast(int value, int[] keepAlive)
	{
		if (keepAlive != null)
		{
			for (int i = 0; i < keepAlive.length; i++)
			{
				if (keepAlive[i] >= value)
				{
					return i;
				}
			}
		}
		return -1;
	}

}
