/*
 * Adapts one image-send request to the ImagePickEvents interface. SeldezoActivity.sendImage builds
 * it with a copy of the account, the target contact and the size limits, then hands it to the
 * image picker. The picker queries it for enablement, title, size and relevant bus events, and
 * calls onImagesPicked with the chosen bitmaps. Each image is scaled and JPEG-compressed twice,
 * once as a full picture and once as a thumbnail. Both go to MessageEnvironment.sendPicture, but
 * only while the active account still matches the one captured here.
 */
package com.seldezo.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.seldezo.accounts.Account;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.BooleanHolder;

/**
 * Pick image event hander.
 */
class ImageSendEvents implements ImagePickEvents {
	/**
	 * All state is fixed at construction; account is the copy taken when picking began, compared
	 * with the active account before any send.
	 */
	final SeldezoActivity activity;
	final int requestCode;
	final Account account;
	final Contact contact;
	final AttachmentSource source;
	final ImageSizeLimits imageSize;
	final MessageEnvironment environment;
	final String text;
	final ChannelUser user;

	public ImageSendEvents(SeldezoActivity activity, int requestCode, Account account, Contact contact, AttachmentSource source,
			ImageSizeLimits imageSize, MessageEnvironment environment, String text, ChannelUser user) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.account = account;
		this.contact = contact;
		this.source = source;
		this.imageSize = imageSize;
		this.environment = environment;
		this.text = text;
		this.user = user;
	}

	/**
	 * Enabled only when the use case reports the image button visible for the contact, as found in
	 * the account's own list, and also sets the holder to true.
	 */
	private boolean canSendImage() {
		BooleanHolder can = new BooleanHolder();
		return activity._imageButtonVisibilityUseCase.isVisible(account.getContacts().find(contact), can, null, true, null) && can.get();
	}

	@Override
	public boolean isEnabled() {
		return canSendImage();
	}

	@Override
	public AttachmentSource getSource() {
		return source;
	}

	@Override
	public CharSequence getTitle() {
		return CoreServices.resolveLanguageManager().getString("menu_send_image");
	}

	@Override
	public int getMaxCount() {
		return 0;
	}

	@Override
	public int getImageSize() {
		// Half again the send limit, in integer math: a max size of 1024 gives 1024 * 3 / 2 =
		// 1536.
		return imageSize.getMaxSize() * 3 / 2;
	}

	@Override
	public boolean acceptsEvent(Event event) {
		// Type 7 counts only when the contact-list change touches this contact; the other listed
		// types always count, and every other type is ignored.
		switch (event.getType()) {
			case 7:
				return ((ContactListChangedEvent)event).affects(contact);

			case 0:
			case 1:
			case 21:
			case 22:
			case 23:
			case 24:
			case 41:
			case 42:
			case 54:
				return true;
			default:
				return false;
		}
	}

	@Override
	public void setBusy(boolean b) {
		activity.adjustVisibleCount(b);
	}

	@Override
	public int getRequestCode() {
		return requestCode;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public boolean isCameraAllowed() {
		return true;
	}

	@Override
	public CharSequence getHint(int v_mms_limit) {
		return null;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public boolean isMultiSelect() {
		return false;
	}

	@Override
	public Drawable getIcon(int v_mms_limit) {
		return null;
	}

	@Override
	public void onSelected(int queryResult) {
	}

	@Override
	public SeldezoActivity getActivity() {
		return activity;
	}

	@Override
	public void showMessage(CharSequence message) {
		activity.showMessage(message);
	}

	@Override
	public boolean onImagesPicked(ImagePickEvents.PickedImage... images) {
		// If the user switched accounts while the picker was open, nothing is sent but the call
		// still reports true.
		Account currentAccount = activity._activeAccount.get().invoke();
		if (!account.isSameAccount(currentAccount)) {
			return true;
		}
		// With one image, a failed scale shows a resize error and ends the call; with several, the
		// loop goes on.
		boolean singleImage = images.length == 1;
		int index = -1;
		for (ImagePickEvents.PickedImage image : images) {
			index++;
			Bitmap fullBitmap = StringUtils.scaleBitmap(image.bitmap, imageSize.getMaxSize(), false);
			if (!singleImage || (fullBitmap != null)) {
				byte[] fullData = StringUtils.compressJpeg(fullBitmap, imageSize.getMaxBytes());
				// The scaled copy is recycled after compression unless scaleBitmap returned the
				// source itself, which the thumbnail step below still reads.
				if ((fullBitmap != null) && (fullBitmap != image.bitmap)) {
					fullBitmap.recycle();
				}
				// Thumbnail bounds come from fitting the source width and height to 160, and the
				// JPEG is held to 20480 bytes.
				Bitmap thumbBitmap = StringUtils.scaleBitmap(image.bitmap, StringUtils.fitSize(image.bitmap.getWidth(), image.bitmap.getHeight(), 160), false);
				if (!singleImage || (thumbBitmap != null)) {
					byte[] thumbData = StringUtils.compressJpeg(thumbBitmap, 20480);
					if ((thumbBitmap != null) && (thumbBitmap != image.bitmap)) {
						thumbBitmap.recycle();
					}
					// Checked again for each image, so no image goes out after an account switch;
					// index and images.length pass each image's position and the batch size.
					currentAccount = activity._activeAccount.get().invoke();
					if (account.isSameAccount(currentAccount)) {
						environment.sendPicture(contact, thumbData, fullData, image.fromCamera ? "camera" : "library", System.currentTimeMillis(), index, images.length, "image/jpeg", text, user);
					}
				} else if (singleImage) {
					activity.showMessage(CoreServices.resolveLanguageManager().getString("profile_error_picture_resize"));
					return true;
				}
			} else if (singleImage) {
				activity.showMessage(CoreServices.resolveLanguageManager().getString("profile_error_picture_resize"));
				return true;
			}
		}
		return true;
	}
}
