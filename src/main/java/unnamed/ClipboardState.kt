/*
 * Caches whether the clipboard holds a primary clip and whether that clip is text. Both flags
 * start false until refreshClipboardState runs.
 */
package unnamed

internal class ClipboardState(
    private val clipboard: ClipboardStore
) {
    var hasPrimaryClip: Boolean = false; private set
    var hasTextContent: Boolean = false; private set

    suspend fun refreshClipboardState() {
        hasPrimaryClip = clipboard.clipboardManager.hasPrimaryClip()
        // The MIME check runs only when a clip exists, and a missing description counts as not
        // text.
        hasTextContent = if (hasPrimaryClip) {
            clipboard.clipboardManager.primaryClipDescription?.hasMimeType("text/*") == true
        } else false
    }
}
