/*
 * Contract for suspending reads and writes of one clipboard entry, alongside a ClipboardManager.
 */
package unnamed

import android.content.ClipboardManager

interface ClipboardStore {
    public val clipboardManager: ClipboardManager
    public abstract suspend fun readClipEntry(): ClipboardEntry?
    public abstract suspend fun writeClipEntry(clipEntry: ClipboardEntry)
}
