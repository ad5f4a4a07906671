/*
 * Supplies an InputConnection for the given EditorInfo; implementations may return null.
 */
package unnamed

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

interface InputConnectionFactory {
    fun createInputConnection(outAttributes: EditorInfo): InputConnection?
}
