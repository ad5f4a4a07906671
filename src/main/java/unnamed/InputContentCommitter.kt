/*
 * A pass-through that forwards a content commit to the InputConnection and returns the
 * connection's boolean result unchanged.
 */
package unnamed

import android.os.Bundle
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo

internal object InputContentCommitter {
    fun commitContent(
        ic: InputConnection, inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?
    ): Boolean {
        return ic.commitContent(inputContentInfo, flags, opts)
    }
}
