/*
 * A contract for objects that are handed an Android Context through attach.
 */
package unnamed

import android.content.Context

interface ContextAction {
    fun attach(context: Context)

}
