package com.seldezo.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.seldezo.events.Event;

/**
 * Receiver of an image pick: the picker asks it where to pick from, how large and how many
 * images, which extra actions to offer, and hands it the picked images. Receivers answer under
 * the names they know, so a question asked under several names passes from one name to the
 * next until it reaches the one the receiver implements: a receiver implements one name of each
 * such ring.
 */
public interface ImagePickEvents {

	/** One picked image, with where it came from. */
	final class PickedImage {
		public final Bitmap bitmap;
		public final boolean fromCamera;
		public final String path;
		public final int width;
		public final int height;

		public PickedImage(Bitmap bitmap, boolean fromCamera, String path) {
			this.bitmap = bitmap;
			this.fromCamera = fromCamera;
			this.path = path;
			this.width = bitmap != null ? bitmap.getWidth() : 0;
			this.height = bitmap != null ? bitmap.getHeight() : 0;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}
	}

	CharSequence getTitle();

	Activity getActivity();

	// Where to pick from.
	default AttachmentSource getSource() {
		return getAttachmentSource();
	}

	default AttachmentSource getAttachmentSource() {
		return getSource();
	}

	// The largest side of an image, in pixels.
	default int getMaxSize() {
		return getMaxImageSize();
	}

	default int getMaxImageSize() {
		return getImageSize();
	}

	default int getImageSize() {
		return getMaxSize();
	}

	/** How many images may be picked at once; one unless the receiver takes more. */
	default int getMaxCount() {
		return 1;
	}

	default int getMaxImageCount() {
		return getMaxCount();
	}

	default boolean isMultiSelect() {
		return getMaxImageCount() > 1;
	}

	default boolean isEnabled() {
		return true;
	}

	default boolean isAvailable() {
		return isEnabled();
	}

	default boolean isVisible() {
		return isAvailable();
	}

	default boolean isCameraAllowed() {
		return getSource() != AttachmentSource.BROWSE;
	}

	default boolean isCropEnabled() {
		return false;
	}

	default boolean isPreviewEnabled() {
		return false;
	}

	default boolean isResizeEnabled() {
		return getMaxSize() > 0;
	}

	default boolean isAnimatedAllowed() {
		return false;
	}

	/** The request code the pick result comes back under. */
	default int getRequestCode() {
		return 0;
	}

	// The extra actions offered beside the images (such as deleting the current picture).
	default int getItemCount() {
		return getActionCount();
	}

	default int getActionCount() {
		return 0;
	}

	default CharSequence getItemTitle(int position) {
		return getDeleteTitle(position);
	}

	default CharSequence getDeleteTitle(int position) {
		return getHint(position);
	}

	default CharSequence getHint(int position) {
		return null;
	}

	default Drawable getItemIcon(int position) {
		return getIcon(position);
	}

	default Drawable getIcon(int position) {
		return null;
	}

	default void onItemClick(int position) {
		onItemSelected(position);
	}

	default void onItemSelected(int position) {
		onSelected(position);
	}

	default void onSelected(int position) {
	}

	/** Whether the event ends the pick (the target went away or changed). */
	default boolean acceptsEvent(Event event) {
		return handleEvent(event);
	}

	default boolean handleEvent(Event event) {
		return false;
	}

	default boolean onEventFilter(Event event) {
		return acceptsEvent(event);
	}

	// The picker shows or hides its progress.
	default void setBusy(boolean busy) {
		refreshActivity(busy);
	}

	default void refreshActivity(boolean busy) {
		onProgressChanged(busy);
	}

	default void onProgressChanged(boolean busy) {
		setBusy(busy);
	}

	default boolean isBusy() {
		return false;
	}

	// A message for the user, such as an error.
	default void showMessage(CharSequence message) {
		displayMessage(message);
	}

	default void displayMessage(CharSequence message) {
		reportError(message);
	}

	default void reportError(CharSequence message) {
		showMessage(message);
	}

	// The pick ended without images.
	default void onCancel() {
		onClosed();
	}

	default void onClosed() {
	}

	// The picked images; true when the receiver took them.
	default boolean onImagesPicked(PickedImage... images) {
		return onImagesSelected(images);
	}

	default boolean onImagesSelected(PickedImage... images) {
		return onImagesPicked(images);
	}
}
