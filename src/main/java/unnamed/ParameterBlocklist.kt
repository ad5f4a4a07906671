/*
 * Loads a set of parameter keys once and strips them from Bundles. Until loadBlocklist finds a
 * non-empty set, removeBlockedParameters does nothing. Each method first returns early when Kp0.d
 * is true.
 */
package unnamed

import android.os.Bundle
import com.facebook.g
import org.json.JSONArray

internal object ParameterBlocklist {
  private var enabled = false
  private var blocklist: HashSet<String>? = HashSet()

  @JvmStatic
  fun loadBlocklist() {
    if (Kp0.d(ParameterBlocklist::class.java)) {
      return
    }
    try {
      if (enabled) {
        return
      }
      fetchBlocklist()
      // An empty or failed fetch leaves enabled false, so the next call fetches again.
      enabled = blocklist!!.isNotEmpty()
    } catch (t: Throwable) {
      Kp0.b(t, ParameterBlocklist::class.java)
    }
  }

  private fun fetchBlocklist() {
    if (Kp0.d(this)) {
      return
    }
    try {
      val response = ub1.u(
          g.m(), false)
      // A null response keeps the previous set.
      val app = response ?: return
      blocklist = parseBlocklist(app.b())
    } catch (t: Throwable) {
      Kp0.b(t, this)
    }
  }

  private fun parseBlocklist(paramValues: JSONArray): HashSet<String>? {
    if (Kp0.d(this)) {
      return null
    }
    return try {
      KU5.m(paramValues) ?: HashSet()
    } catch (e: Exception) {
      // Ordinary exceptions give an empty set, while other Throwables go to Kp0.b and give null.
      return HashSet()
    } catch (t: Throwable) {
      Kp0.b(t, this)
      return null
    }
  }

  @JvmStatic
  fun removeBlockedParameters(parameters: Bundle?) {
    if (Kp0.d(ParameterBlocklist::class.java)) {
      return
    }
    try {
      if (!enabled || parameters == null) {
        return
      }
      // Keys absent from the Bundle are simply skipped.
      for (key in blocklist!!) {
        parameters.remove(key)
      }
    } catch (t: Throwable) {
      Kp0.b(t, ParameterBlocklist::class.java)
    }
  }
}
