/*
 * Exposes one process-wide NotificationSoundFiles by forwarding every call unchanged to a single
 * NotificationSoundFilesManager. The object has no state of its own. Listener sets, threading and
 * file work all live in the wrapped manager, so callers anywhere share the same listeners.
 */
package com.seldezo.ui.settings.notifications

import android.net.Uri
import com.seldezo.config.Config
import com.seldezo.core.CoreServices

object NotificationSoundFilesHolder : NotificationSoundFiles {
    /**
     * Built once, on the object's first access, from CoreServices.accessors. Those accessors must
     * therefore be ready before any caller first touches this object.
     */
    private val manager: NotificationSoundFilesManager = run {
        val accessors = CoreServices.accessors

        NotificationSoundFilesManager(
            accessors.context,
            accessors.getPaths(),
            accessors.getPowerManager().getBackgroundRunner(),
            accessors.getRunner(),
            accessors.getPersistingStorage()
        )
    }

    override fun addFilesChangedListener(filesChanged: NotificationSoundFiles.FilesChangedListener) {
        manager.addFilesChangedListener(filesChanged)
    }

    override fun removeFilesChangedListener(filesChanged: NotificationSoundFiles.FilesChangedListener) {
        manager.removeFilesChangedListener(filesChanged)
    }

    override fun getSoundFiles(): List<NotificationSoundFiles.Info> {
        return manager.getSoundFiles()
    }

    override fun getSoundsPath(): String {
        return manager.getSoundsPath()
    }

    override fun ensureSoundsDirectory() {
        manager.ensureSoundsDirectory()
    }

    override fun migrateLegacySounds(config: Config) {
        manager.migrateLegacySounds(config)
    }

    override fun importSound(file: Uri?, forSoundName: String) {
        manager.importSound(file, forSoundName)
    }

    override fun deleteSound(path: String) {
        manager.deleteSound(path)
    }
}
