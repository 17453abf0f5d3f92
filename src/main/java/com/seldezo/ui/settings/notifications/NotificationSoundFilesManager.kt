/*
 * Manages custom notification sounds kept as files in the folder the paths provider calls
 * "sounds". Listing checks each file's size and WAV validity. Import and delete run on the
 * background runner, then notify the registered listeners through the UI runner. A one-time
 * migration moves old "alert-" sounds from the app files dir into that folder and repoints each
 * config entry. A persisted flag records that the migration has run.
 */
package com.seldezo.ui.settings.notifications

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.core.CoreServices
import com.seldezo.core.PathsProvider
import com.seldezo.core.PersistingStorage
import com.seldezo.platform.SeekableFile
import com.seldezo.platform.StringUtils
import com.seldezo.platform.audio.WaveFileImpl
import com.seldezo.util.Runner
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.io.InputStream

class NotificationSoundFilesManager(
    @ApplicationContext private val appContext: Context,
    private val pathsProvider: PathsProvider?,
    private val backgroundRunner: Runner,
    private val uiRunner: Runner,
    private val persistingStorage: PersistingStorage
) : NotificationSoundFiles {
    /**
     * Resolved once at construction, and empty when there is no paths provider. The other methods
     * ask the provider again on each call.
     */
    private val soundsPath: String = pathsProvider?.getFolderPath("sounds") ?: ""
    /**
     * Insertion order is kept, and adding the same listener twice has no effect. The set is read
     * during notifications, which run on the UI runner.
     */
    private val listeners = linkedSetOf<NotificationSoundFiles.FilesChangedListener>()

    /**
     * Size is checked first, so an oversized file is reported as TOO_LARGE without being parsed as
     * WAV.
     */
    private fun toSoundFileInfo(file: File): NotificationSoundFiles.Info {
        val error = when {
            file.length() > NotificationSoundFiles.MAX_FILE_SIZE -> NotificationSoundFiles.SoundFileError.TOO_LARGE
            !WaveFileImpl().load(file.absolutePath) -> NotificationSoundFiles.SoundFileError.INVALID
            else -> null
        }

        return NotificationSoundFiles.Info(file.name, error, file.absolutePath)
    }

    /**
     * Returns empty when there is no provider, when the folder is missing (listFiles gives null),
     * or when any error is thrown while listing or checking files.
     */
    override fun getSoundFiles(): List<NotificationSoundFiles.Info> {
        val path = pathsProvider?.getFolderPath("sounds") ?: return emptyList()

        try {
            val files = File(path).listFiles() ?: return emptyList()
            return files.map { toSoundFileInfo(it) }
        } catch (_: Throwable) {
            return emptyList()
        }
    }

    override fun getSoundsPath(): String {
        return soundsPath
    }

    /**
     * Creates the folder only when it is missing. A SecurityException leaves it uncreated, and the
     * caller is not told.
     */
    override fun ensureSoundsDirectory() {
        val path = pathsProvider?.getFolderPath("sounds") ?: return

        try {
            val file = File(path)

            if (!file.exists()) {
                SeekableFile.createFolder(path)
            }
        } catch (_: SecurityException) {
        }
    }

    // Moves alert sounds from the old files-dir location into the sounds folder, once
    override fun migrateLegacySounds(config: Config) {
        // The flag is written only after the loop finishes. Each early return below leaves it
        // unset, so the migration is tried again on the next call.
        if (persistingStorage.getInt(MIGRATION_PERFORMED_KEY, 0) == 1) {
            return
        }

        val androidFilesDir = CoreServices.accessors.context.filesDir
        if (!androidFilesDir.isDirectory || !androidFilesDir.exists()) {
            CoreServices.accessors.getLogger().logError("(SETTINGS) Unable to find files dir to migrate user notification settings")
            return
        }

        val settingsToMigrate = listOf(
            config.P0(),
            config.A0(),
            config.I2(),
            config.l3(),
            config.B1(),
            config.p0(),
            config.C0(),
            config.M2(),
            config.r0(),
            config.g0(),
            config.z3()
        )

        val soundsFolder = pathsProvider?.getFolderPath("sounds") ?: run {
            CoreServices.accessors.getLogger().logError("(SETTINGS) Unable to access sounds directory")
            return
        }
        val sounds = File(soundsFolder)

        // Entries that are not set, or whose legacy file is absent, are skipped, so the folder is
        // created only when there is something to move.
        for (setting in settingsToMigrate) {
            val legacySettingSound = getLegacyFile(setting)
            if (legacySettingSound?.exists() == true) {
                ensureSoundsDirectory()
                moveSoundFile(legacySettingSound, sounds, setting)
            }
        }

        persistingStorage.putInt(MIGRATION_PERFORMED_KEY, 1)
    }

    private fun moveSoundFile(legacySoundFile: File, soundsPath: File, fileSetting: ConfigEntry<String>) {
        // The new file is named "<entry name>.wav", and the entry's value becomes its absolute
        // path.
        val soundPath = File(soundsPath, "${fileSetting.name}.wav")
        legacySoundFile.renameTo(soundPath)
        fileSetting.value = soundPath.absolutePath
    }

    override fun addFilesChangedListener(filesChanged: NotificationSoundFiles.FilesChangedListener) {
        listeners.add(filesChanged)
    }

    override fun removeFilesChangedListener(filesChanged: NotificationSoundFiles.FilesChangedListener) {
        listeners.remove(filesChanged)
    }

    private fun notifyListeners() {
        for (listener in listeners) {
            listener.onFilesChanged()
        }
    }

    /**
     * A null Uri is ignored. Otherwise the copy runs off the calling thread, and listeners hear
     * about it later on the UI runner.
     */
    override fun importSound(file: Uri?, forSoundName: String) {
        file ?: return

        backgroundRunner.execute {
            copyImportedSound(file, forSoundName)
        }
    }

    override fun deleteSound(path: String) {
        backgroundRunner.execute {
            deleteFileAndNotify(path)
        }
    }

    /**
     * Listeners are notified after the delete call, whether or not a file was removed.
     */
    private fun deleteFileAndNotify(path: String) {
        try {
            File(path).delete()
            uiRunner.execute {
                notifyFilesChanged()
            }
        } catch (_: IOException) {
        }
    }

    private fun notifyFilesChanged() {
        for (listener in listeners) {
            listener.onFilesChanged()
        }
    }

    private fun copyImportedSound(uri: Uri, forSoundName: String) {
        val path = pathsProvider?.getFolderPath("sounds") ?: return
        var inputStream: InputStream? = null
        var outputFile: SeekableFile? = null
        // Any failure while reading the name, such as a missing DISPLAY_NAME column, falls back to
        // the default name below.
        val displayName = try {
            if (uri.scheme == "content") getDisplayName(uri) else uri.lastPathSegment
        } catch (_: Throwable) {
            null
        }
        // Only the last name element is kept so the copy stays inside the sounds folder
        val fileName = if (displayName.isNullOrEmpty()) "$forSoundName.wav" else File(displayName).name

        try {
            val filePath = File(path, fileName).absolutePath
            ensureSoundsDirectory()
            inputStream = StringUtils.openInputStream(appContext, uri)
            val fileDescriptor = SeekableFile(filePath, 1)
            outputFile = fileDescriptor
            val buffer = ByteArray(1024)
            var read = inputStream.read(buffer)
            val maxFileSize = NotificationSoundFiles.MAX_FILE_SIZE
            var success = true
            var tooLarge = false
            var totalSize = 0L

            // Copying stops on a short write or once the size limit is passed
            while (success && !tooLarge && read > 0) {
                totalSize += read.toLong()
                success = fileDescriptor.write(buffer, 0, read) == read
                tooLarge = totalSize > maxFileSize
                read = inputStream.read(buffer)
            }

        } catch (_: Throwable) {
        } finally {
            outputFile?.close()
            inputStream?.close()
        }

        uiRunner.execute {
            notifyListeners()
        }
    }

    /**
     * Reads the DISPLAY_NAME column of the first row. It returns null only when the query itself
     * returns no cursor.
     */
    private fun getDisplayName(uri: Uri): String? {
        CoreServices.accessors.context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            return cursor.getString(nameIndex)
        }
        return null
    }

    /**
     * Builds "<filesDir>/alert-<converted entry name>.wav", adding a separator when filesDir lacks
     * one. It returns null when filesDir is empty or the entry is not set.
     */
    private fun getLegacySoundPath(fileSetting: ConfigEntry<String>): String? {
        val androidFilesPath = appContext.filesDir.path

        if (!StringUtils.isEmpty(androidFilesPath) && fileSetting.isSet()) {
            val parent = if (androidFilesPath.endsWith(File.separator)) androidFilesPath else androidFilesPath + File.separator
            val fileName = StringUtils.toFileName(fileSetting.name)
            val fullFileName = parent + ALERT_FILE_PREFIX + fileName
            return "$fullFileName.wav"
        }

        return null
    }

    private fun getLegacyFile(fileSetting: ConfigEntry<String>): File? {
        val legacyPath = getLegacySoundPath(fileSetting) ?: return null
        return File(legacyPath)
    }

    companion object {
        /**
         * The flag is stored in persistingStorage as 1 once migration completes. The default of 0
         * means it has not run.
         */
        private const val MIGRATION_PERFORMED_KEY = "migration_performed"
        private const val ALERT_FILE_PREFIX = "alert-"
    }
}
