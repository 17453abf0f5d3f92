/*
 * Static hub that forwards profile image changes to registered listeners, with every access
 * serialized on the class lock and listeners called while it is held. An image set while no
 * listener is registered is kept as pending bytes until flushPending delivers it.
 */
package com.seldezo.ui;

import com.seldezo.client.core.Log2;

import java.util.ArrayList;

final class ProfileImageRegistry {
	private static final ArrayList<ProfileImageListener> listeners = new ArrayList<ProfileImageListener>();
	private static byte[] pendingImageBytes;
	private static byte[] pendingThumbBytes;
	
	public static void addListener(ProfileImageListener listener) {
		synchronized (ProfileImageRegistry.class) {
			listeners.add(listener);
		}
	}
	
	public static void removeListener(ProfileImageListener listener) {
		synchronized (ProfileImageRegistry.class) {
			// Removes one occurrence, so a listener added twice needs two removals.
			if (listeners.indexOf(listener) >= 0) {
				listeners.remove(listener);
			}
		}
	}
	
	public static boolean flushPending() {
		boolean result = false;
		synchronized (ProfileImageRegistry.class) {
			// Delivers only when both arrays are pending, then clears them and returns true even
			// if no listener is registered.
			if ((pendingImageBytes != null) && (pendingThumbBytes != null)) {
				for (ProfileImageListener listener : listeners) {
					listener.onImageSet(pendingImageBytes, pendingThumbBytes);
				}
				pendingImageBytes = null;
				pendingThumbBytes = null;
				result = true;
			}
		}
		return result;
	}
	
	public static void clearImage() {
		synchronized (ProfileImageRegistry.class) {
			Log2.log("(PROFILE) Removing image");
			for (ProfileImageListener listener : listeners) {
				listener.onImageRemoved();
			}
		}
	}
	
	public static void setImage(byte[] imageBytes, byte[] thumbBytes) {
		synchronized (ProfileImageRegistry.class) {
			Log2.log("(PROFILE) Setting new image");
			if (listeners.size() == 0) {
				// A later call made before any listener registers overwrites the earlier pending
				// pair.
				pendingImageBytes = imageBytes;
				pendingThumbBytes = thumbBytes;
			}
			else {
				for (ProfileImageListener listener : listeners) {
					listener.onImageSet(imageBytes, thumbBytes);
				}
			}
		}
	}
}
