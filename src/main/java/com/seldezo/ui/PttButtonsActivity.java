/*
 * Shows the list of PTT buttons and routes the user to configure, delete or add them.
 * `refreshButtons` rebuilds the list from the core button registry. It runs on resume, on several
 * bus event types, on Vox config changes, on BLE extras changes and at the end of PTT events. A
 * tap opens the configure screen, and a long press opens a per-button menu that listens to the bus
 * while it is shown. The add button first runs a Bluetooth and location permission check. Only
 * after that can the add screen be opened, at most once per resume.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.R;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.config.ConfigEntry;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Permissions;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothLeExtrasEvents;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.UrlBuilder;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.ui.callbacks.ViewSizeEvents;
import com.seldezo.utils.Callback;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Displays all available PTT hardware buttons and provides navigation to
 * configure them.
 */
public class PttButtonsActivity extends Hilt_PttButtonsActivity implements BluetoothLeExtrasEvents, ViewSizeEvents {

	/**
	 * Checks the required permissions for adding bluetooth PTT button.
	 */
	private void checkBluetoothPermissions() {
		// Without a client, core services cannot be resolved, so the add flow silently does
		// nothing.
		if (ClientHolder.getClient() == null) {
			return;
		}
		// Collects only permissions that are needed, not held and not marked denied. A Set keeps
		// each one from being requested twice.
		Set<String> permissionsToGrant = new HashSet<>();
		Permissions permissions = CoreServices.resolvePermissions();
		// Collect the permissions that are needed but not granted or refused yet
		if (permissions.isCoarseLocationNeeded() && !permissions.hasFineLocationPermission() && !permissions.hasCoarseLocationPermission() && !permissions.isCoarseLocationDenied(PttButtonsActivity.this)) {
			// Coarse location is asked for only when neither fine nor coarse is held. Holding fine
			// is enough to skip it.
			permissionsToGrant.add("android.permission.ACCESS_COARSE_LOCATION");
		}

		if (permissions.isFineLocationNeeded() && !permissions.hasFineLocationPermission() && !permissions.isFineLocationDenied(PttButtonsActivity.this)) {
			permissionsToGrant.add("android.permission.ACCESS_FINE_LOCATION");
		}

		if (permissions.isBluetoothScanNeeded() && !permissions.hasBluetoothScanPermission() && !permissions.isBluetoothScanDenied(PttButtonsActivity.this)) {
			permissionsToGrant.add("android.permission.BLUETOOTH_SCAN");
		}

		if (permissions.isBluetoothConnectNeeded() && !permissions.hasBluetoothConnectPermission() && !permissions.isBluetoothConnectDenied(PttButtonsActivity.this)) {
			permissionsToGrant.add("android.permission.BLUETOOTH_CONNECT");
		}

		// True if any needed permission is marked denied. For example, if scan is needed and
		// denied, the error dialog appears even when connect could still be requested.
		boolean permissionDenied = (permissions.isCoarseLocationNeeded() && permissions.isCoarseLocationDenied(PttButtonsActivity.this)) ||
								(permissions.isFineLocationNeeded() && permissions.isFineLocationDenied(PttButtonsActivity.this))||
								(permissions.isBluetoothScanNeeded() && permissions.isBluetoothScanDenied(PttButtonsActivity.this))||
								(permissions.isBluetoothConnectNeeded() && permissions.isBluetoothConnectDenied(PttButtonsActivity.this));

		// The error dialog takes priority over requesting any of the other collected permissions.
		if (permissionDenied) {
			showPermissionErrorDialog();
			return;
		}
		if (permissionsToGrant.isEmpty()) {
			openAddButton();
		} else {
			// The add screen opens whatever the granted and denied results are. The callback
			// ignores both sets.
			requestPermissions(false, permissionsToGrant, (granted, denied)-> openAddButton());
		}
	}

	private void showPermissionErrorDialog() {
		// Skips the dialog when the activity can no longer show UI.
		if (!isUsable() || isFinishing()) {
			return;
		}
		// Clears any open dialog or menu before replacing it with this one.
		dismissDialogAndMenu();
		String title = _locale.getString("advanced_ptt_key_bluetooth_permission_error_title");
		String message = _locale.getString("advanced_ptt_key_bluetooth_permission_error_text");
		PopupDialog dialog = new PopupDialog(true, true, true);
		dialog.setMessage(message);
		setDialog(dialog.createDialog(this, title, null));
		// The primary button leads to the app's system settings page, where denied permissions can
		// be changed.
		dialog.addPrimaryButton(_locale.getString("mic_permission_error_app_manager"), null, (d, id) -> {
			dialog.dismiss();
			if (isUsable()) {
				TextFormatter.openAppSettings(PttButtonsActivity.this, getPackageName());
			}
		});
		// Closing still continues to the add screen even though permissions are missing.
		dialog.addSecondaryButton(_locale.getString("button_close"), null, (d, i) -> {
			openAddButton();
			dialog.dismiss();
		});
		dialog.show();
		TextFormatter.setupDialog(dialog.getDialog(), true);
	}

	private void openAddButton() {
		// addStarted stops a second AddPttButtonActivity from launching, for example from repeated
		// taps. It stays set until `onResume` clears it.
		if (isUsable() && !addStarted) {
			addStarted = true;
			Intent intent = new Intent(PttButtonsActivity.this, AddPttButtonActivity.class);
			startActivity(intent);
		}
	}

	private void updateTitle() {
		// Invalidates the options menu along with the title so both reflect the current state.
		supportInvalidateOptionsMenu();
		setTitle(CoreServices.resolveLanguageManager().getString("options_ptt"));
	}

	private void refreshButtons() {
		// Without a client the registry cannot be resolved, so the list is left unchanged.
		if (ClientHolder.getClient() == null) {
			return;
		}
		PttButtons ptt = CoreServices.resolvePttButtons();
		boolean vox = CoreServices.resolveConfig().getVoxEntry().getValue();
		// When Vox is enabled, the registry is queried with an array holding only
		// ButtonSource.Vox; otherwise with null.
		List<PttButton> buttons = ptt.getButtons(vox ? new ButtonSource[]{ButtonSource.Vox} : null);
		ListAdapter adapter0 = _buttonList.getAdapter();
		// The list may wrap the real adapter in a HeaderViewListAdapter, so it is unwrapped to
		// reach the PttButtonListAdapter.
		PttButtonListAdapter adapter = adapter0 instanceof HeaderViewListAdapter ?
			(PttButtonListAdapter)((HeaderViewListAdapter)adapter0).getWrappedAdapter() :
			(PttButtonListAdapter)adapter0;
		boolean created = false;
		// First run: there is no adapter yet, so one is created and attached below instead of
		// notified.
		if (adapter == null) {
			adapter = new PttButtonListAdapter();
			created = true;
		}
		Context context = getApplicationContext();
		String model = DeviceUtils.getModel(context);
		String provider = DeviceUtils.getProvider(context);
		String model_and_version = CoreConstants.getModelAndVersion(model, provider);
		// Builds the link passed to the adapter from the device model and provider plus the
		// "ptt_buttons" key.
		String url = UrlBuilder.buildUrl(model_and_version, "ptt_buttons");
		adapter.setButtons(buttons, CoreServices.resolveLanguageManager().getString("advanced_ptt_hardware_info"), url);
		// Saves the scroll state before the data changes and restores it afterwards, so a refresh
		// keeps the user's place.
		Parcelable state = _buttonList.onSaveInstanceState();
		if (created) {
			_buttonList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (state != null) {
			_buttonList.onRestoreInstanceState(state);
		}
		// An empty list is made non-focusable.
		_buttonList.setFocusable(adapter.getCount() > 0);
	}

	private void showButtonMenu(int position) {
		dismissDialog();
		ListAdapter adapter0 = _buttonList.getAdapter();
		// Positions come from the possibly wrapped adapter, so rows that are not button items are
		// ignored.
		Object item = adapter0.getItem(position);
		if (!(item instanceof PttButtonListAdapter.PttButtonItem)) {
			return;
		}
		PttButton button = ((PttButtonListAdapter.PttButtonItem)item).getButton();
		if (button == null) {
			return;
		}
		// Filled by `getItemCount`, which the other overrides rely on to have run first. Their
		// index checks guard against a stale or empty list.
		List<Callback> items = new ArrayList<>();
		String identifier = button.getId();
		// The menu title is the button's id.
		ListPopupDialog dialog = new ListPopupDialog(true, true) {

			@Override
			public void onItemClicked(View view, int index) {
				// Ignores clicks outside the list as it was last rebuilt.
				if (index < 0 || index >= items.size()) {
					return;
				}
				Callback item = items.get(index);
				int id = item.getValue();
				if (id == R.id.menu_button_configure) {
					openConfigure(button);
				} else if (id == R.id.menu_button_delete) {
					CoreServices.resolvePttButtons().isPresent(button);
				}
			}

			@Override
			public void bindItemView(View view, int index) {
				LanguageManager lm = CoreServices.resolveLanguageManager();
				ImageView iconView = view.findViewById(R.id.info_icon);
				TextView textView = view.findViewById(R.id.name_text);
				String text = null;
				String icon = null;
				// Out-of-range rows get null text and a hidden icon rather than failing.
				if (index >= 0 && index < items.size()) {
					Callback item = items.get(index);
					int id = item.getValue();
					if (id == R.id.menu_button_configure) {
						text = lm.getString("menu_button_configure");
						icon = "ic_edit";
					} else if (id == R.id.menu_button_delete) {
						text = lm.getString("menu_button_delete");
						icon = "ic_delete";
					}
				}
				textView.setText(text);
				iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
				ThemedIcons.setViewIcon(iconView, icon);

				// Reuses the same bounds check, so only rows backed by an entry are enabled.
				boolean enabled = isItemEnabled(index);
				iconView.setEnabled(enabled);
				view.setEnabled(enabled);
			}

			@Override
			public void onDismiss() {
				PttButtonsActivity.this.dismissDialog(getDialog());
				if (_busSubscription != null) {
					_busSubscription.dispose();
					_busSubscription = null;
				}
			}

			// Set in `onShow` and disposed in `onDismiss`, so the menu listens to the bus only
			// while it is visible.
			private Disposable _busSubscription;

			@Override
			public void onShow() {
				_busSubscription = _pttBusProvider.get().subscribe((event) -> {
					switch (event.getEventType()) {
						// On event type 100 the button is looked up again by identifier, and the
						// menu closes if it no longer exists.
						case 100: {
							// Close the menu when the button is gone
							if (CoreServices.resolvePttButtons().findById(button.getIdentifier()) == null) {
								dismiss();
							}
							break;
						}
						// Event type 118 asks the dialog to re-query its items and rebind.
						case 118:
							notifyDataChanged();
							break;
					}
					return Unit.INSTANCE;
				});
			}

			@Override
			public int getItemCount() {
				// Rebuilds from scratch on every count query, so the entries follow the button's
				// current state. Configure is always present; delete only appears for custom
				// buttons.
				items.clear();
				items.add(new Callback(R.id.menu_button_configure));
				if (button.isCustom()) {
					items.add(new Callback(R.id.menu_button_delete));
				}
				return items.size();
			}

			@Override
			public boolean isItemEnabled(int index) {
				return index >= 0 && index < items.size();
			}
		};
		setDialog(dialog.showListDialog(this, identifier, R.layout.menu_check));
	}

	@Override
	public void onPttEventEnd() {
		super.onPttEventEnd();
		refreshButtons();
		updateTitle();
		LanguageManager lm = CoreServices.resolveLanguageManager();
		if (_addButton != null) {
			_addButton.setContentDescription(lm.getString("advanced_ptt_button_add"));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the layout cannot be inflated, the error is logged and the activity finishes before
		// any view lookup runs.
		try {
			setContentView(R.layout.activity_ptt_buttons);
		} catch (Throwable e) {
			CoreServices.resolveLogger().logError("Can't start ptt buttons activity", e);
			finish();
			return;
		}

		ConfigEntry<Boolean> ve = CoreServices.resolveConfig().getVoxEntry();
		_voxEntry = ve;
		// Posts the refresh through the runner instead of running it inside the observer callback.
		ve.addObserver((entry) -> {
			CoreServices.resolveRunner().post(this::refreshButtons);
		});

		_buttonList = PttButtonsActivity.this.findViewById(R.id.pttButtonsList);
		_floatingButtons = PttButtonsActivity.this.findViewById(R.id.floatingButtons);
		_addButton = _floatingButtons.findViewById(R.id.fab);
		_buttonList.setOnItemClickListener((parent, view1, position, id) -> {
			// The last row of the list ignores taps, and the long-click handler below does the
			// same.
			if (position == parent.getCount() - 1) {
				return;
			}
			ListAdapter adapter = _buttonList.getAdapter();
			Object item = adapter.getItem(position);
			// Link rows open their URL in a viewer. A failure to start one, such as having no
			// handler, is swallowed.
			if (item instanceof TextListItem) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((TextListItem)item).getUrl()));
				try {
					view1.getContext().startActivity(intent);
				} catch (Throwable e) {
					// Do nothing.
				}
				return;
			}
			if (!(item instanceof PttButtonListAdapter.PttButtonItem)) {
				return;
			}
			PttButton ptt = ((PttButtonListAdapter.PttButtonItem)item).getButton();
			if (ptt == null) {
				return;
			}
			openConfigure(ptt);
		});
		_buttonList.setOnItemLongClickListener((parent, view12, position, id) -> {
			if (position == parent.getCount() - 1) {
				return false;
			}
			showButtonMenu(position);
			return true;
		});
		// Registers for size callbacks, which drive `onOverscrollChanged`; `onDestroy`
		// unregisters.
		_floatingButtons.setSizeEvents(this);

		int iconSize = getResources().getDimensionPixelSize(R.dimen.actionbar_icon_size);
		_addButton.setIcon(ThemedIcons.loadDrawable("ic_add_lg", IconColor.WHITE, iconSize));
		// Adding always goes through the permission check, never straight to the add screen.
		_addButton.setOnClickListener((view) -> {
			checkBluetoothPermissions();
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clears the Vox entry's observers, which removes the one added in `onCreate`.
		if (_voxEntry != null) {
			_voxEntry.clearObservers();
		}

		ViewUtils.onActivityDestroyed(this);
		if (_floatingButtons != null) {
			_floatingButtons.setSizeEvents(null);
		}
		// Views are nulled, and callbacks such as `onOverscrollChanged` check for null before
		// using them.
		_buttonList = null;
		_floatingButtons = null;
		_addButton = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home/up item is handled. It finishes the activity; any other item returns
		// false.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}

		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stops BLE extras callbacks while paused. `onResume` adds the listener back.
		BluetoothLeClientInterface blt = CoreServices.resolveBluetoothLeClient();
		if (blt != null) {
			blt.removeListener(this);
		}
		if (ClientHolder.getClient() == null) {
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		CoreServices.resolveAnalytics().trackScreen("SettingsPTTButtons");
		refreshButtons();
		updateTitle();
		// Cleared on every resume, so coming back from the add screen allows another add.
		addStarted = false;
		BluetoothLeClientInterface blt = CoreServices.resolveBluetoothLeClient();
		if (blt != null) {
			blt.addListener(this);
		}
	}

	@Override
	public void onPttBusEvent(Event event) {
		super.onPttBusEvent(event);

		switch (event.getEventType()) {

			// Event types 7, 72, 100, 118 and 175 all trigger a full list refresh; other types are
			// ignored here.
			case 7:
			case 72:
			case 100:
			case 118:
			case 175:
				refreshButtons();
				break;
		}
	}

	// Overscroll
	@Override
	public void onOverscrollChanged(View v, int width, int height) {
		// Copied to a local so the null check and the call use the same reference. The reported
		// height becomes the list's bottom overscroll.
		ContactsListView buttonList = _buttonList;
		if (buttonList == null) {
			return;
		}
		buttonList.setOverscrollBottom(height);
	}

	// BluetoothLeExtrasEvents
	@Override
	public void onExtrasChanged(String address) {
		// Any BLE extras change rebuilds the whole list; the address is not used.
		refreshButtons();
	}
	// ~BluetoothLeExtrasEvents

	private void openConfigure(PttButton ptt) {
		Intent intent = new Intent(PttButtonsActivity.this, PttButtonConfigureActivity.class);
		// The configure screen receives the button's identifier under the "buttonId" extra.
		intent.putExtra("buttonId", ptt.getIdentifier());
		startActivity(intent);
	}

	/**
	 * Created in `onCreate`, nulled in `onDestroy`; methods that touch views after destroy must
	 * check for null.
	 */
	private ContactsListView _buttonList;
	private LinearLayoutEx _floatingButtons;
	private ExtendedFloatingActionButton _addButton;
	/**
	 * Guards the add screen against double launch; set by `openAddButton`, cleared by `onResume`.
	 */
	private boolean addStarted;
	private ConfigEntry<Boolean> _voxEntry;
}
