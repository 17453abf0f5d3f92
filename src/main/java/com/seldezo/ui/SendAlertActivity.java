/*
 * Lets the user type up to 140 characters and send them as an alert to one contact: types 1, 3 and
 * 4 go out as a channel alert and type 0 as a user alert. The outcome is then reported with a
 * toast or a message. onCreate resolves the contact from the active account and finds the views.
 * onPttEventEnd fills in the localized title, type spinner and info text. sendAlert is reached
 * from the send menu item or the keyboard's Done action. The sending field links sendAlert, the
 * delayed progress check and the two result callbacks: it is set before the send call and cleared
 * when either result arrives, and a success closes the screen while most failures leave it open.
 */
package com.seldezo.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.Log2;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.User;
import com.seldezo.core.CoreServices;
import com.seldezo.core.PowerManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.CallAlertEvents;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.platform.StringUtils;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.plugins.dispatch.DispatchInfo;
import com.seldezo.utils.TextUtils2;

import dagger.Lazy;

import java.text.NumberFormat;

import javax.inject.Inject;

/**
 * Screen for composing an alert to the contact whose id arrives in the "com.seldezo.id" extra. If
 * that contact can't be resolved, the screen finishes during onCreate.
 */
public class SendAlertActivity extends InjectableActivity3
{
	/**
	 * Both are Lazy, so the message environment and power manager are resolved only on their first
	 * get(), in sendAlert and updateSendingState respectively.
	 */
	@Inject protected Lazy<MessageEnvironment> _messageEnvironmentProvider;
	@Inject protected Lazy<PowerManager> _powerManagerProvider;

	private View rootView;
	private TextView typeInfoView;
	private Spinner typeSpinner;
	private TextView alertInfoView;
	private EditText dataEdit;
	private Contact contact;
	/**
	 * True from the start of a send until onSent or onFailed runs; it blocks repeat sends and
	 * tells the delayed progress check whether the send is still pending.
	 */
	private boolean sending;

	/**
	 * Returns the mode passed to sendChannelAlert, either 3 or 1; a null spinner, such as one that
	 * failed to load in onCreate, falls through to 1.
	 */
	private int getAlertMode() {
		int contactType = getContactType();
		// Ad hoc contacts always alert everyone
		if (contactType == 4) {
			return 3;
		}
		Spinner spinner = typeSpinner;
		// Second spinner item is "all"
		if (spinner != null && spinner.getSelectedItemPosition() == 1) {
			return 3;
		}
		return 1;
	}

	/**
	 * Gives -1 when no contact is resolved, which matches none of the type branches elsewhere.
	 */
	private int getContactType()
	{
		Contact c = contact;
		return (c != null) ? c.getType() : -1;
	}

	private void sendAlert()
	{
		// Both the menu item and the keyboard Done action land here, so these guards drop calls
		// made before onCreate succeeded, during a pending send, or while the screen is closing.
		if (contact == null || dataEdit == null)
			return;

		if (sending)
			return;

		if ((!isUsable()) || isFinishing())
			return;

		// The text is normalized and then trimmed, so a message of only whitespace ends up empty
		// and is caught by the check below.
		String ex = dataEdit.getText().toString();
		ex = StringUtils.normalize(ex);
		ex = TextUtils2.trimText(ex, true);
		// Captured as final so the callbacks below branch on the type the alert was sent with.
		final int contactType = contact.getType();

		DispatchInfo dispatchInfo = null;
		if (contact instanceof ChannelContact)
			dispatchInfo = ((ChannelContact)contact).getDispatchInfo();
		// A dispatch alert needs a channel contact whose dispatch info exists and is not active;
		// this flag picks the dispatch wording in the result toasts.
		final boolean dispatchAlert = dispatchInfo != null && !dispatchInfo.isActive();

		if (ex.isEmpty())
		{
			LanguageManager lm = CoreServices.resolveLanguageManager();
			// Empty text is refused for types 1, 3 and 4; a type 0 user alert may go out with no
			// text.
			if ((contactType == 1) || (contactType == 4) || (contactType == 3))
			{
				showMessage(lm.getString("alert_channel_empty"));
				return;
			}
		}

		// The flag is set before any UI change, so a second tap while the request is in flight is
		// ignored; the root view stays disabled until a failure re-enables it or the screen
		// finishes.
		sending = true;
		updateSendingState(true);
		rootView.setEnabled(false);
		KeyboardUtils.hideKeyboard(this);

		CallAlertEvents events = new CallAlertEvents()
		{
			@Override
			public void onSent(int totalSentCount)
			{
				// The flag is reset before the isUsable check, so it is cleared even when the
				// screen can no longer be updated.
				CoreServices.resolveRunner().post(() ->
				{
					sending = false;
					if (!isUsable())
						return;

					clearDialogState();

					String sentToastFormat = null;
					String nameKey = null;
					LanguageManager lm = CoreServices.resolveLanguageManager();
					if ((contactType == 1) || (contactType == 3))
					{
						// Counts above one use the plural key with %count% replaced by a
						// locale-formatted number, e.g. 1500 becomes "1,500" under an English
						// locale.
						if (totalSentCount > 1)
							sentToastFormat = lm.getString(dispatchAlert ? "toast_dispatch_alert_sent_many" : "toast_channel_alert_sent_many").replace("%count%", NumberFormat.getInstance().format(totalSentCount));
						else
							sentToastFormat = lm.getString(dispatchAlert ? "toast_dispatch_alert_sent_one" : "toast_channel_alert_sent_one");
						nameKey = "%name%";
					}
					else if (contactType == 4)
					{
						if (totalSentCount > 1)
							sentToastFormat = lm.getString("toast_adhoc_alert_sent_many").replace("%count%", NumberFormat.getInstance().format(totalSentCount));
						else
							sentToastFormat = lm.getString("toast_adhoc_alert_sent_one");
						nameKey = "%name%";
					}
					if (sentToastFormat != null)
					{
						CharSequence message = TextFormatter.format(SendAlertActivity.this, sentToastFormat, nameKey, ContactNames.getDisplayName(contact),
								isSystemDarkTheme() ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link);
						_uiManager.showToast(message, null);
					}
					// Reached for every contact type once the screen is usable, whether or not a
					// toast was built.
					finish();
				});
			}

			@Override
			public void onFailed(boolean noRecipients)
			{
				runOnUiThread(() ->
				{
					// Only a dispatch alert that reached nobody closes the screen with a toast
					boolean dispatchSent = dispatchAlert;
					sending = false;
					if (!isUsable())
						return;

					clearDialogState();

					String sentToastFormat = null;
					String nameKey = null;
					// Unlike onSent, the root view is re-enabled here so the user can edit the
					// text and try again.
					rootView.setEnabled(true);
					LanguageManager lm = CoreServices.resolveLanguageManager();
					if ((contactType == 1) || (contactType == 3) || (contactType == 4))
					{
						// noRecipients picks the "sent_none" wording; any other failure uses the
						// failed wording and clears dispatchSent, so the screen stays open.
						if (noRecipients)
							sentToastFormat = lm.getString(dispatchSent ? "toast_dispatch_alert_sent_none" : "toast_channel_alert_sent_none");
						else
						{
							sentToastFormat = CoreServices.resolveLanguageManager().getString((contactType == 4) ? "toast_adhoc_alert_failed" : "toast_channel_alert_failed");
							dispatchSent = false;
						}
						nameKey = "%name%";
					}
					else if (contactType == 0)
					{
						// A type 0 failure fills the %user% placeholder rather than %name%.
						sentToastFormat = CoreServices.resolveLanguageManager().getString("toast_call_alert_failed");
						nameKey = "%user%";
						dispatchSent = false;
					}
					else
					{
						dispatchSent = false;
					}

					if (sentToastFormat != null)
					{
						CharSequence message = TextFormatter.format(SendAlertActivity.this, sentToastFormat, nameKey, ContactNames.getDisplayName(contact),
								isSystemDarkTheme() ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link);
						// A toast is used only on the path that then finishes the screen;
						// otherwise showMessage reports the failure on the screen that stays open.
						if (dispatchSent)
							_uiManager.showToast(message, null);
						else
							showMessage(message);
					}
					if (dispatchSent)
						finish();
				});
			}
		};
		MessageEnvironment messageEnvironment = _messageEnvironmentProvider.get();
		// Types 1, 3 and 4 are cast to Channel and sent with the spinner's mode; type 0 is cast to
		// User.
		if ((contactType == 1) || (contactType == 4) || (contactType == 3))
			messageEnvironment.sendChannelAlert((Channel)contact, ex, getAlertMode(), events, ButtonSource.Screen);
		else if (contactType == 0)
			messageEnvironment.sendUserAlert((User)contact, ex, events, true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true with no items so the menu is shown; its one item is built in
		// onPrepareOptionsMenu.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Cleared and rebuilt on every prepare, so the send label follows the current language
		// after onPttEventEnd invalidates the menu.
		menu.clear();
		MenuItem sendMenuItem = menu.add(Menu.NONE, R.id.menu_send, Menu.NONE, CoreServices.resolveLanguageManager().getString("button_send"));
		sendMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		addActionBarButton(sendMenuItem, true, true, "ic_send");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			finish();
			return true;
		}
		if (id == R.id.menu_send)
		{
			sendAlert();
			return true;
		}

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Paired with setInactivityTimerRunning(true) in onDestroy.
		setInactivityTimerRunning(false);

		// A missing view, a missing account or an unknown id all land in the catch, which logs and
		// finishes before the views below are touched.
		try
		{
			LayoutInflater inflater = getLayoutInflater();
			rootView = inflater.inflate(R.layout.activity_send_alert, null);
			setContentView(rootView);

			typeInfoView = (TextView)rootView.findViewById(R.id.type_info);
			typeSpinner = (Spinner)rootView.findViewById(R.id.type);
			alertInfoView = (TextView)rootView.findViewById(R.id.alert_info);
			dataEdit = (EditText)rootView.findViewById(R.id.data);
			if ((typeInfoView == null) || (typeSpinner == null) || (alertInfoView == null) || (dataEdit == null))
				throw new Exception("no controls");

			String id = getIntent().getStringExtra("com.seldezo.id");
			contact = null;
			Account account = _activeAccount.get().invoke();
			if (account != null)
				contact = account.getContacts().findById(id);
			if (contact == null)
				throw new Exception("no id");
		}
		catch (Throwable e)
		{
			Log2.error("Can't start user alert activity", e);
			finish();
			return;
		}

		int contactType = getContactType();
		boolean isChannelBased = contact.isChannel();
		typeInfoView.setVisibility(isChannelBased ? View.VISIBLE : View.GONE);
		typeSpinner.setVisibility(isChannelBased ? View.VISIBLE : View.GONE);

		// onPttEventEnd rebuilds the spinner only once it has an adapter, so the first build
		// happens just below with the first item selected.
		onPttEventEnd();

		if (isChannelBased)
			setupTypeSpinner(0);

		EditText data = dataEdit;
		// Input is capped at 140 characters by this filter, not by sendAlert.
		data.setFilters(new InputFilter[] {new InputFilter.LengthFilter(140)});
		data.setOnEditorActionListener((v, actionId, event) ->
		{
			// Only Done sends; other IME actions return false and get their default handling.
			if (actionId == EditorInfo.IME_ACTION_DONE)
			{
				sendAlert();
				return true;
			}
			return false;
		});
		data.requestFocus();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		setInactivityTimerRunning(true);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Hides the keyboard whenever the screen leaves the foreground.
		KeyboardUtils.hideKeyboard(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// contact is null when onCreate finished early, so no screen is tracked in that case.
		if (contact != null)
		{
			CoreServices.resolveAnalytics().trackScreen("AlertMessage");
			findViewById(R.id.data).requestFocus();
		}
	}

	@Override
	public void onPttEventEnd()
	{
		// Also called from onCreate, so it must tolerate a screen that is being finished or never
		// got its views.
		if ((contact == null) || (dataEdit == null) || !isUsable()  || isFinishing())
			return;

		int contactType = getContactType();

		String title = null;
		String info = null;
		LanguageManager lm = CoreServices.resolveLanguageManager();
		if ((contactType == 1) || (contactType == 3))
		{
			title = lm.getString("alert_channel");
			info = lm.getString("alert_channel_info");
		}
		else if (contactType == 4)
		{
			title = lm.getString("alert_adhoc");
			info = lm.getString("alert_adhoc_info");
		}
		else if (contactType == 0)
		{
			title = lm.getString("alert_user");
			info = lm.getString("alert_user_info");
		}
		setTitle(title);
		if ((contactType == 1) || (contactType == 3))
		{
			typeInfoView.setText(lm.getString("alert_channel_type"));
			// Rebuilding keeps the current selection while reloading the item strings from the
			// language manager.
			if (typeSpinner.getAdapter() != null)
				setupTypeSpinner(typeSpinner.getSelectedItemPosition());
		}
		CharSequence message = TextFormatter.format(this, info, "%name%", ContactNames.getDisplayName(contact),
				isSystemDarkTheme() ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link);
		alertInfoView.setText(message);
		// Swaps the text of a progress dialog that is already on screen;
		// supportInvalidateOptionsMenu then rebuilds the send item.
		showSendingFeedback();
		supportInvalidateOptionsMenu();
	}

	private void showSendingFeedback()
	{
		if (isDialogShowing())
			showProgressDialog(CoreServices.resolveLanguageManager().getString("feedback_sending"));
	}

	private void setupTypeSpinner(int newSelection)
	{
		// A new adapter is made on each call, so earlier items are dropped rather than duplicated.
		ContactSpinnerAdapter adapter = new ContactSpinnerAdapter(this, com.seldezo.core.R.layout.spinner_view_item);
		adapter.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item);
		typeSpinner.setAdapter(adapter);
		LanguageManager lm = CoreServices.resolveLanguageManager();
		Account account = _activeAccount.get().invoke();
		// An account whose isMuted is true picks the "atwork" variants of both info strings.
		boolean isMobileWorker = (account != null) && account.isMuted();
		// Must equal the number of addItem calls below, since it bounds the clamp on the
		// selection.
		int items = 2;
		adapter.addItem(lm.getString("alert_channel_type_connected"), lm.getString(isMobileWorker ? "alert_channel_type_connected_info_atwork" : "alert_channel_type_connected_info"));
		adapter.addItem(lm.getString("alert_channel_type_all"), lm.getString(isMobileWorker ? "alert_channel_type_all_info_atwork" : "alert_channel_type_all_info"));
		// Out-of-range selections fall back to the first item: -1 or 2 give 0, while 1 is kept.
		typeSpinner.setSelection((newSelection < 0) || (newSelection >= items) ? 0 : newSelection);
	}

	private void updateSendingState(boolean send)
	{
		if (send)
		{
			// Shows the sending progress if the alert is still being sent after a short delay.
			_powerManagerProvider.get().runDelayed(() ->
			{
				// The false branch is reached only from this callback, so a send answered within
				// 250 ms shows no progress dialog.
				if (sending && isUsable())
					updateSendingState(false);
			}, 250L);
		}
		else
		{
			showProgressDialog(CoreServices.resolveLanguageManager().getString("alert_sending"));
		}
	}
}
