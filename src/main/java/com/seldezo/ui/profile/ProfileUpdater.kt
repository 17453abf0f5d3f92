/*
 * Sends a user or channel profile update and, when it succeeds, refreshes the picture caches, the
 * account's profile and status, analytics and the caller's events. update builds the request
 * through the environment's factory and runs it on the command runner. The completion callback
 * copies the request's profile store into an empty descriptor before running the success handler,
 * or else reports failure and logs a warning.
 */
package com.seldezo.ui.profile

import com.seldezo.client.core.analytics.ProfileUpdateEventBuilder
import com.seldezo.client.core.events.ConnectionStateEvent
import com.seldezo.client.profiles.BaseProfile
import com.seldezo.client.profiles.ChannelProfile2
import com.seldezo.client.profiles.ProfileDescriptor
import com.seldezo.contacts.NetworkProfileUpdateEvents
import com.seldezo.contacts.NetworkProfileUpdater
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.CoreServices

/**
 * This profile updater handles profile updates.
 */
class ProfileUpdater(private val environment: ProfileEnvironment) : NetworkProfileUpdater {
    override fun update(profile: Profile?, pictureLarge: ByteArray?, pictureThumbnail: ByteArray?, removePicture: Boolean, events: NetworkProfileUpdateEvents?) {
        // Fails before any request when there is no profile or the environment is offline.
        if (profile == null || !environment.isOnline) {
            events?.onFailure()
            return
        }

        // ChannelProfile2 means contact type 1 and a channel name; anything else is a user with
        // type 0 and a BaseProfile result.
        val isChannel = profile is ChannelProfile2
        val contactType = if (isChannel) 1 else 0
        val channel = if (isChannel) profile.name else null
        val result: ProfileDescriptor = if (isChannel) ChannelProfile2() else BaseProfile()
        val username = environment.account2.username
        val successHandler: () -> Unit = {
            val name = result.name
            if (name != null) {
                // update cached pictures
                val hasThumbnail = pictureThumbnail != null
                val hasLarge = pictureLarge != null
                // New data is stored with the result's timestamp; without data, removePicture
                // deletes the entry; with neither, the cache is untouched.
                if (hasThumbnail) {
                    environment.smallPictureCache.storeData(name, username, contactType, result.timestamp, pictureThumbnail!!)
                } else if (removePicture) {
                    environment.smallPictureCache.delete(name, username, contactType)
                }

                if (hasLarge) {
                    environment.largePictureCache.storeData(name, username, contactType, result.timestamp, pictureLarge!!)
                } else if (removePicture) {
                    environment.largePictureCache.delete(name, username, contactType)
                }
            }

            // send our status with the new timestamp
            if (channel == null) {
                CoreServices.logger.logInfo("Updated own profile, sending status with new timestamp")
                // Skipped for channel updates, since channel is non-null only for a
                // ChannelProfile2.
                CoreServices.accounts().updateProfile(result)
                environment.status.reset()
            }

            // notify the caller
            events?.onProfileUpdated(result)
            if (environment.isSessionActive() && (removePicture || pictureLarge != null || pictureThumbnail != null)) {
                // Posted only while the session is active and a picture was sent or removed; a
                // text-only update posts nothing.
                environment.pttBus.post(ConnectionStateEvent(true, true, false, environment.isAccountActive))
            }
        }

        val profileUpdate = environment.profileUpdateFactory.createUpdate(profile, pictureLarge, pictureThumbnail, removePicture)
        val r = environment.commandRunner.get()
        // The completion callback checks hasSucceeded(): true stores the result and notifies
        // the caller, false reports failure and logs.
        profileUpdate.execute(r) {
            val succeeded = profileUpdate.hasSucceeded()
            if (succeeded) {
                // update profile store
                profileUpdate.profileStore.copyTo(result)

                // notify analytics
                val profileName = result.name ?: ""
                // An unnamed result is tracked under an empty name.
                val ev = ProfileUpdateEventBuilder(profileName, result, environment.contactList2).build()
                environment.analytics.trackEvent(ev)
                successHandler()
            } else {
                events?.onFailure()
                val resultError = profileUpdate.error ?: ""
                logSaveFailure(profile, resultError)
            }
        }
    }

    private fun logSaveFailure(profile: Profile?, error: String) {
        // isUser is true for a null profile or a BaseProfile; anything else is logged as a
        // channel.
        var isUser = profile == null
        var name: String? = null
        if (!isUser && profile != null) {
            isUser = profile is BaseProfile
            name = profile.name
        }

        // A BaseProfile named ops failing with error "busy" logs "Failed to save profile for user
        // ops while doing update_profile (busy)".
        val type = if (isUser) "user " else "channel "
        log("Failed to save profile for $type$name while doing update_profile ($error)")
    }

    private fun log(text: String) {
        CoreServices.logger.logWarning(text)
    }
}
