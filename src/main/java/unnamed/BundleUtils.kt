/*
 * Copies a string map into a Bundle, one string per key.
 */
package unnamed

import android.os.Bundle

object BundleUtils {
    fun toBundle(map: Map<String, String>): Bundle = Bundle().apply {
        map.forEach { (key, value) -> putString(key, value) }
    }
}
