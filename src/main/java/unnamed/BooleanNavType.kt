/*
 * Defines a Boolean navigation argument type that writes to a Bundle, reads back null when the key
 * is missing or null, and parses route strings.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavType
import androidx.savedstate.read
import androidx.savedstate.write

/**
 * Passing false to NavType marks this argument type as not nullable.
 */
class BooleanNavType : NavType<Boolean>(false) {

  override fun put(bundle: Bundle, key: String, value: Boolean) {
    bundle.write { putBoolean(key, value) }
  }

  override fun get(bundle: Bundle, key: String): Boolean? {
    return bundle.read {
      if (!contains(key) || isNull(key)) {
        null
      } else {
        getBoolean(key)
      }
    }
  }

  /**
   * Matching is exact and case-sensitive, so "True" or "1" throws.
   */
  override fun parseValue(value: String): Boolean =
    when (value) {
      "true" -> true
      "false" -> false
      else -> throw IllegalArgumentException(
        "A boolean NavType only accepts \"true\" or \"false\" values.",
      )
    }

  override val name: String
    get() = "boolean"
}
