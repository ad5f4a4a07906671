/*
 * Holds a tag and output data, both settable only inside this class.
 */
package unnamed

import androidx.work.Data

class WorkResult {
    var tag: String? = null
        private set
    var outputData: Data? = null
        private set
}
