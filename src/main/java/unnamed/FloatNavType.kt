/*
 * Lets navigation carry Float arguments: values are written to and read from a Bundle under their
 * key, and are parsed from text with toFloat.
 */
package unnamed

import android.os.Bundle
import androidx.savedstate.read
import androidx.savedstate.write

class FloatNavType: ArgType<Float>(false) {
    override val name: String
        get() = "float"

    override fun putValue(bundle: Bundle, key: String, value: Float) {
        bundle.write { putFloat(key, value) }
    }

    override fun getValue(bundle: Bundle, key: String): Float? = bundle.read { getFloat(key) }

    /**
     * For example, "1.5" gives 1.5f, while text such as "abc" throws NumberFormatException.
     */
    override fun parseValue(value: String): Float = value.toFloat()
}
