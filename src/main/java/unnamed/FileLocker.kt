/*
 * Guards a path with an exclusive lock on '<filename>.lck'. lock() opens that file and blocks in
 * FileChannel.lock(), and does nothing while a channel is held. unlock() closes the channel, which
 * releases the lock, so lock() may run again.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class FileLocker(
    filename: String
) {
    private val lockFileName = "$filename.lck"
    private var channel: FileChannel? = null

    fun lock() {
        if (channel == null) {
            try {
                val file = File(lockFileName)
                file.parentFile?.mkdirs()
                val lckFile = FileOutputStream(file)
                channel = lckFile.channel
                channel?.lock()
            } catch (thr: Throwable) {
                // Close any channel already opened and clear it, so a failed lock keeps no file
                // open and a later lock() retries from scratch.
                if (channel != null) {
                    channel!!.close()
                }
                channel = null
                throw IllegalStateException("Unable to lock file: '$lockFileName'.", thr)
            }
        }
    }

    fun unlock() {
        if (channel == null) {
            return
        }
        try {
            channel!!.close()
        } finally {
            channel = null
        }
    }
}
