/*
 * Shows a QR code for a user or channel link and lets the user save it as an image. onCreate reads
 * the contact type and name from the intent, builds the link, and encodes a square bitmap whose
 * side is the smaller screen dimension. It then binds that bitmap to the image view. updateTexts
 * fills the title, description and button label from contactName and isChannel, which onCreate
 * sets first. The scroll view's size callback keeps the QR wrapper square and no larger than the
 * visible area. The save button hands qrBitmap to exportImage, which writes the file in a
 * background task and reports back on the UI thread.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.client.core.ErrorFormat;
import com.seldezo.client.core.Log2;
import com.seldezo.client.core.ThrowableText;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.StringUtils;
import com.seldezo.ui.qrcode.QrCodeEncoder;

/**
 * Displays a QR code.
 */
public class QRCodeDisplayActivity extends SeldezoActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String name = "";
		boolean channel = false;
		Intent intent = getIntent();
		// A missing extra reads as 0, so an intent without a type is treated as a user.
		int type = intent.getIntExtra("contact_type", 0);
		// Only users (0) and channels (1) are supported
		if (type != 0 && type != 1) {
			// Any other type returns before the layout is set, so no views are bound and
			// updateTexts is not run.
			return;
		}

		// Establish the UI
		setContentView(R.layout.activity_qr_display);
		scrollView = findViewById(R.id.scroll);
		qrCodeWrapper = findViewById(R.id.qr_code_wrapper);
		saveImageButton = findViewById(R.id.qr_display_save_image);
		saveImageButton.setOnClickListener(action -> exportImage());
		saveImageButton.setIcon(ThemedIcons.loadIconOfType("ic_save", IconColor.WHITE));

		// The scroll view stays hidden until the first size callback has resized the wrapper
		// below.
		scrollView.setVisibility(View.INVISIBLE);
		scrollView.setEvents((x, y) -> {
			Rect rect = getScreenRect2();
			// Comparing against the last seen screen rect means only a real size change triggers a
			// resize; repeated callbacks with the same rect do nothing.
			if (rect.equals(lastLayoutRect)) {
				return;
			}
			lastLayoutRect = rect;
			scrollView.setVisibility(View.INVISIBLE);
			// Posting defers the resize until after the current layout pass, so getWidth and
			// getHeight return measured sizes; isUsable stops the work if the activity can no
			// longer be used by then.
			scrollView.post(() -> {
				if (!isUsable()) {
					return;
				}
				ViewGroup.LayoutParams lp = qrCodeWrapper.getLayoutParams();
				if (lp != null) {
					int sz = ViewUtils.getDimensionPixelSize(R.dimen.profile_picture_size);
					int w = scrollView.getWidth();
					int h = scrollView.getHeight();
					// The side is the profile picture size capped by the scroll view's smaller
					// side: with 600 px preferred and a 1080 by 500 px view, the wrapper becomes
					// 500 by 500.
					sz = Math.min(sz, Math.min(w, h));
					lp.width = sz;
					lp.height = sz;
				}
				qrCodeWrapper.requestLayout();
				scrollView.requestLayout();
				scrollView.setVisibility(View.VISIBLE);
			});
		});

		qrBitmap = null;
		
		// Establish the data URI
		String uri = "https://app.example";
		if (intent.hasExtra("contact_name") && intent.hasExtra("contact_type")) {
			name = intent.getStringExtra("contact_name");
			channel = type == 1;
			if (channel) {
				uri = CoreConstants.getChannelLinkPrefix();
			} else {
				uri = CoreConstants.getUserLinkPrefix();
			}
			// Uri.encode percent-escapes the name, so a name such as "a b" is appended to the
			// prefix as "a%20b".
			uri += Uri.encode(name);
		}

		// Update QR caption
		this.contactName = name;
		this.isChannel = channel;

		// Encode and display the QR
		try {
			// If encoding throws, the error is only logged and qrBitmap stays null, which makes
			// the save button do nothing.
			int size = getQrSize();
			QrCodeEncoder encoder = new QrCodeEncoder(uri, size);
			qrBitmap = encoder.encode();
			ImageView view = findViewById(R.id.image_view);
			view.setImageBitmap(qrBitmap);
		} catch (Throwable e) {
			Log2.exception("(QR) Could not encode barcode", e);
		}

		// Update UI
		updateTexts();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		CoreServices.resolveAnalyticsController().trackScreen("QRCode");
	}

	private String contactName = "";
	private boolean isChannel;
	private ScrollViewEx scrollView;
	private RoundedFrameLayout qrCodeWrapper;
	private MaterialButton saveImageButton;
	private Rect lastLayoutRect;

	private Bitmap qrBitmap;

	/**
	 * Side of the square QR bitmap: the smaller of the screen rect's width and height, e.g. 1080
	 * for a 1080 by 2340 screen.
	 */
	private int getQrSize() {
		Rect rect = getScreenRect2();
		return Math.min(rect.width(), rect.height());
	}

	@Override
	public void updateTexts() {
		LanguageManager lang = CoreServices.resolveLanguageManager();

		setTitle(contactName);

		String desc;
		// With no active account the self description is never chosen; a channel always gets the
		// channel text, whatever its name.
		Account account = _activeAccount.get().invoke();
		if (isChannel) {
			desc = lang.getString("qr_display_description_channel");
		} else if ((account != null) && contactName.equals(account.getRealm())) {
			desc = lang.getString("qr_display_description_you");
		} else {
			desc = lang.getString("qr_display_description_user");
		}
		TextView descriptionView = findViewById(R.id.description);
		descriptionView.setText(desc);

		saveImageButton.setText(lang.getString("qr_display_save_image"));
	}

	/**
	 * Needs qrBitmap from onCreate; a null bitmap returns without any feedback. The export and its
	 * logging run in the background task named "export image", and only the final toast is posted
	 * to the UI thread.
	 */
	private void exportImage() {
		if (qrBitmap == null) {
			return;
		}

		CoreServices.resolvePowerManager().runInBackground(() -> {
			String error = null;
			try {
				String url = StringUtils.exportImage(this, qrBitmap, System.currentTimeMillis());
				// An empty URL counts as a failure just like an exception, so both paths log an
				// error and show the failure toast.
				if (StringUtils.isEmpty(url)) {
					error = "file export returned empty url";
				} else {
					Log2.info("(QR) Exported image file (" + url + ")");
				}
			} catch (Throwable e) {
				StringBuilder sb = new StringBuilder();
				error = ThrowableText.appendMessage(e, ErrorFormat.appendExceptionName(e, sb, "; "));
			}

			LanguageManager lang = CoreServices.resolveLanguageManager();
			String message;
			if (error != null) {
				Log2.error("(QR) Failed to export an image (" + error + ")");
				message = lang.getString("toast_image_save_failure");
			} else {
				message = lang.getString("toast_image_save_success");
			}

			runOnUiThread(() -> {
				// If this activity can no longer show messages when the export finishes, the toast
				// goes to the MainActivity instance if one exists; otherwise it is dropped.
				if (isUsable()) {
					showMessage(message);
				} else {
					SeldezoActivityBase activity = MainActivity.getInstance();
					if (activity != null) {
						activity.showMessage(message);
					}
				}
			});
		}, "export image");
	}
}
