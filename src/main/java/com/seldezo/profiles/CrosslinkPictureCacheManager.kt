package com.seldezo.profiles

import com.seldezo.accounts.AccountProfileImage

/**
 * Keeps the logos of crosslinked companies, per account.
 */
interface CrosslinkPictureCacheManager {
    /**
     * The picture of the crosslink when it is at hand in the version asked for; otherwise it is
     * downloaded from the URL and handed to events, and null is returned.
     */
    fun getPicture(path: String, accountId: String?, density: Int, timestamp: Long, url: String?, events: PictureCacheManagerEvents?): AccountProfileImage?

    /** Forgets the pictures kept for an account. */
    fun deletePictures(username: String?, networkUrl: String?)
}
