package app.device.h5

import app.work.LogTags

/**
 * Only holds constants: a log tag and SQLite side-file suffixes.
 */
abstract class WorkDbPathHelper {
    companion object {
        @JvmField
        val TAG: String = LogTags.tagWithPrefix("WrkDbPathHelper")

        // Suffixes of the files SQLite keeps next to a database file
        @JvmField
        val EXTRA_FILE_SUFFIXES = arrayOf("-journal", "-shm", "-wal")
    }
}
