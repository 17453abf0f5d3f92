/*
 * Callbacks for a removed profile image, or for a newly set image with its thumbnail.
 */
package com.seldezo.ui;

public interface ProfileImageListener {
	public void onImageRemoved();
	public void onImageSet(byte[] imageBytes, byte[] thumbBytes);
}
