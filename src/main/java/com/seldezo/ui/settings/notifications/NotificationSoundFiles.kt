/*
 * Describes the store of custom notification sound files: listing them with any validation error,
 * importing, deleting, migrating legacy sounds and telling listeners about changes.
 */
package com.seldezo.ui.settings.notifications

import android.net.Uri
import com.seldezo.config.Config

interface NotificationSoundFiles {
    fun addFilesChangedListener(filesChanged: FilesChangedListener)
    fun removeFilesChangedListener(filesChanged: FilesChangedListener)
    fun getSoundFiles(): List<Info>
    fun getSoundsPath(): String
    fun ensureSoundsDirectory()
    fun migrateLegacySounds(config: Config)
    fun importSound(file: Uri?, forSoundName: String)
    fun deleteSound(path: String)

    interface FilesChangedListener {
        fun onFilesChanged()
    }

    /**
     * A null error marks a file that passed both the size and format checks.
     */
    data class Info(
        val name: String,
        val error: SoundFileError? = null,
        val filePath: String
    )

    enum class SoundFileError {
        TOO_LARGE,
        INVALID
    }

    companion object {
        /**
         * The size limit in bytes (1024 × 1024), shared by the listing check and the import copy
         * loop.
         */
        const val MAX_FILE_SIZE: Long = 1_048_576
    }
}
