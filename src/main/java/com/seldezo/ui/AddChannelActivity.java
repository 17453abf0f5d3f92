/*
 * Lets a signed-in user reach three ways of adding a channel: search, creation and a QR scan. Find
 * and create run the sign-in check and then start their screen for a result. Scan also needs the
 * camera permission and repeats its checks inside the permission callback. Results returned with
 * codes 14, 22 or 12 are passed to this screen's caller and close it; other results go first to
 * handleQrResult, then to the base class.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.seldezo.R;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.localization.LanguageManager;

import dagger.Lazy;

import javax.inject.Inject;

public class AddChannelActivity extends InjectableActivity4 {
	
	/**
	 * The three buttons are non-null from a successful onCreate until onDestroy; onPttEventEnd
	 * uses them without checks.
	 */
	private Button findChannelButton;
	private Button createChannelButton;
	private Button scanChannelButton;

	/**
	 * Lazy, so the sign-in manager is fetched on the first check, not when the screen opens.
	 */
	@Inject
	protected Lazy<SignInManager> signInManagerProvider;

	/**
	 * Identify if add channel is allowed.  If not (for example, we're not signed in), show an error.
	 */
	private boolean checkSignedIn() {
		// Returns true only while isAuthenticatedConnected() is true. In every other state it shows the
		// not-signed-in message and blocks the action.
		SignInManager siManager = signInManagerProvider.get();
		if (!siManager.isAuthenticatedConnected()) {
			LanguageManager locale = CoreServices.resolveLanguageManager();
			showMessage(locale.getString("error_not_signed_in"));
			return false;
		}
		return true;
	}
	
	/**
	 * Open the channel creation screen.
	 */
	private void openCreateChannel() {
		if (!checkSignedIn()) {
			return;
		}
		Intent intent = new Intent(this, ProfileActivity.class);
		intent.putExtra("type", ProfileActivity.ProfileMode.CREATE_CHANNEL.toString());
		startActivityForResult(intent, 31);
	}
	
	/**
	 * Open the channel search screen.
	 */
	private void openFindChannel() {
		if (!checkSignedIn()) {
			return;
		}
		Intent intent = new Intent(this, FindChannelActivity.class);
		startActivityForResult(intent, 21);
	}
	
	/**
	 * Does no sign-in check itself; both callers in requestCameraAndScan check first.
	 */
	private void openQrScanner() {
		Intent intent = QRCodeCaptureActivity.createIntent(this, QRCodeCaptureActivity.CaptureMode.ANY, "add_channel");
		startActivityForResult(intent, 13);
	}

	private void showQrPermissionError(){
		// Checked because this also runs from the camera permission callback rather than straight
		// from a tap.
		if (!isUsable()) {
			return;
		}

		LanguageManager locale = CoreServices.resolveLanguageManager();
		showMessage(locale.getString("toast_qrcode_permission_error"));
	}

	private void requestCameraAndScan() {
		if (!checkSignedIn()) {
			return;
		}
		Permissions permissions = CoreServices.resolvePermissions();
		if (permissions.hasCameraPermission()) {
			openQrScanner();
		} else {
			// The callback ignores its granted and denied arguments and asks Permissions again; on
			// a grant it re-checks isUsable and sign-in, since either may have changed while the
			// prompt was showing.
			requestCameraPermission((granted, denied) -> {
				if (permissions.hasCameraPermission()) {
					if (!isUsable()) {
						return;
					}
					if (checkSignedIn()) {
						openQrScanner();
					}
				} else {
					showQrPermissionError();
				}
			});
		}
	}

	@Override
	public void onPttEventEnd() {
		setTitle(_locale.getString("add_channel_title"));
		// A dark system theme picks text_secondary_light for the second line of each button,
		// otherwise text_secondary_dark.
		int color_text = ContextCompat.getColor(this, isSystemDarkTheme() ? R.color.text_secondary_light : R.color.text_secondary_dark);
		findChannelButton.setText(ViewUtils.buildTwoLineText(_locale.getString("find_channel_title"), _locale.getString("add_channel_find"), "\n", 1.0f, color_text));
		createChannelButton.setText(ViewUtils.buildTwoLineText(_locale.getString("create_channel_title"), _locale.getString("add_channel_create"), "\n", 1.0f, color_text));
		scanChannelButton.setText(ViewUtils.buildTwoLineText(_locale.getString("scan_channel_title"), _locale.getString("add_channel_scan"), "\n", 1.0f, color_text));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These results are handed on to the caller and close this screen
		if (resultCode == 14) {
			// Only code 14 forwards the data intent; 22 and 12 below pass the code alone.
			// requestCode is never checked, so these codes close the screen whichever child
			// returned them.
			setResult(resultCode, data);
			finish();
			return;
		}
		
		if (resultCode == 22) {
			setResult(resultCode);
			finish();
			return;
		}
		
		if (resultCode == 12) {
			setResult(resultCode);
			finish();
			return;
		}
		
		// Reached for every other result code; a true return from handleQrResult keeps the result
		// from reaching super.
		if (handleQrResult(resultCode, data)) {
			return;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any Throwable while inflating or finding the buttons, including the explicit
		// NullPointerException for an absent button, is logged and finishes the screen before
		// listeners or labels are set.
		try {
			setContentView(R.layout.activity_add_channel);
			findChannelButton = (Button)findViewById(R.id.add_channel_find);
			createChannelButton = (Button)findViewById(R.id.add_channel_create);
			scanChannelButton = (Button)findViewById(R.id.add_channel_scan);
			if ((findChannelButton == null) || (createChannelButton == null) || (scanChannelButton == null)) {
				throw new NullPointerException("layout is broken");
			}
		}
		catch (Throwable ex) {
			Logger l = CoreServices.resolveLogger();
			l.logError("Can't start add channel activity", ex);
			finish();
			return;
		}
		findChannelButton.setOnClickListener(view -> openFindChannel());
		ThemedIcons.setPlainCompoundIcon(findChannelButton, "ic_search");
		createChannelButton.setOnClickListener(view -> openCreateChannel());
		ThemedIcons.setPlainCompoundIcon(createChannelButton, "ic_create_channel");
		scanChannelButton.setOnClickListener(view -> requestCameraAndScan());
		ThemedIcons.setPlainCompoundIcon(scanChannelButton, "ic_qrcode");
		ViewUtils.adjustLayout(findViewById(R.id.add_channel_buttons), _uiManager.getLayoutMode());
		onPttEventEnd();
		// Pairs with saveDialogState in onSaveInstanceState.
		restoreDialog(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this, onPttEventEnd would throw on the null buttons, so it must only run between
		// onCreate and onDestroy.
		findChannelButton = null;
		createChannelButton = null;
		scanChannelButton = null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		CoreServices.resolveAnalyticsController().trackScreen("AddChannel");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    saveDialogState(outState);
	}
}
