package com.seldezo.ui.shareddevicesplugin

import android.graphics.Bitmap

/**
 * Hands the picture taken on the start-shift profile to the view model, which puts it into the
 * shift request.
 */
class ProfileClickListener(private val viewModel: StartShiftViewModel) : StartShiftProfile.Listener {
    override fun onPictureTaken(picture: Bitmap?, camera: Boolean) {
        viewModel.setAvatar(picture, camera)
    }
}
