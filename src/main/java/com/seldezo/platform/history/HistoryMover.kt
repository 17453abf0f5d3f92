/*
 * Moves the history folder from one path to another. It skips the move when the two strings are
 * equal, when the source is missing or when the destination already exists. Otherwise it creates
 * the destination's parent folder and moves the path. Every outcome, failures included, is only
 * logged; nothing reaches the caller.
 */
package com.seldezo.platform.history

import com.seldezo.client.history.HistoryTask
import com.seldezo.core.CoreServices
import com.seldezo.platform.SeekableFile
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path

class HistoryMover(
    private val copyFrom: String,
    private val copyTo: String,
) : HistoryTask {

    override fun run() {
        // compareTo gives 0 only for identical strings, so paths that differ only in form, such as
        // a trailing slash, still go on to the checks below.
        if (copyFrom compareTo copyTo == 0) {
            CoreServices.accessors.logger.logWarning(
                "$loggerPrefix Moving skipped (legacy and scoped history are the same)"
            )
            return
        }

        val from: Path
        val to: Path
        try {
            from = FileSystems.getDefault().getPath(copyFrom) ?: return
            to = FileSystems.getDefault().getPath(copyTo) ?: return
        } catch (ex: Throwable) {
            CoreServices.accessors.logger.logError("$loggerPrefix Moving failed to initialize", ex)
            return
        }

        if (!Files.exists(from)) {
            CoreServices.accessors.logger.logDebug("$loggerPrefix Moving skipped (legacy history doesn't exist)")
            return
        }
        // Because this check returns early, existing data at the destination is never overwritten.
        // Without REPLACE_EXISTING, Files.move would also refuse an existing target.
        if (Files.exists(to)) {
            CoreServices.accessors.logger.logDebug("$loggerPrefix Moving skipped (scoped history already exists)")
            return
        }

        CoreServices.accessors.logger.logDebug("$loggerPrefix Moving from [$copyFrom] to [$copyTo]")
        try {
            SeekableFile.createFolder(to.parent?.toAbsolutePath().toString())
            Files.move(from, to)
            CoreServices.accessors.logger.logDebug("$loggerPrefix Moving completed")
        } catch (ex: Throwable) {
            CoreServices.accessors.logger.logError("$loggerPrefix Moving failed to complete", ex)
        }
    }

    companion object {
        private const val loggerPrefix = "(HISTORY)"
    }
}
