/*
 * Exposes optional ClipData, a payload and flags, readable publicly but set only internally.
 */
package unnamed

import android.content.ClipData

class ClipDataHolder {
    var clipData: ClipData? = null
        private set
    var payload: Any? = null
        private set
    var flags: Int = 0
        private set
}
