package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

/**
 * Upload of a picture to the server; once it succeeds, the server names the upload id and the
 * servers that keep the picture.
 */
interface NetworkPictureUpload : NetworkDialogue {
    fun getUploadId(): String?
    fun getServers(): Array<String>?

    /** Finished without an error. */
    override fun isSuccessful(): Boolean = isFinished && getError().isNullOrEmpty()
}
