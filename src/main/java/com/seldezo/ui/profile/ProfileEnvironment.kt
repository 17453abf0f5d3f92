/*
 * Extends the session environment with the services ProfileUpdater needs to send a profile update,
 * refresh both picture caches, track analytics, reset status and check whether the session is
 * active.
 */
package com.seldezo.ui.profile

import com.seldezo.accounts.Account
import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.core.status.StatusReset
import com.seldezo.contacts.ContactList
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.profiles.PictureCacheManager

interface ProfileEnvironment : SessionEnvironment {
    val status: StatusReset
    fun isSessionActive(): Boolean
    val smallPictureCache: PictureCacheManager
    val largePictureCache: PictureCacheManager
    val analytics: AnalyticsController
    val profileUpdateFactory: ProfileUpdateFactory
    val account2: Account
    val contactList2: ContactList
}
