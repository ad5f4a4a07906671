/*
 * Formats a Float to a given number of decimals, with fixed names for NaN and infinities and an
 * integer string when no decimals are asked for.
 */
package unnamed

import kotlin.math.max
import kotlin.math.pow

fun Float.formatFloat(digits: Int): String {
   if (java.lang.Float.isNaN(this)) {
      return "NaN"
   }
   if (java.lang.Float.isInfinite(this)) {
      if (this < 0.0F) {
         return "-Infinity"
      }
      return "Infinity"
   }

   // A negative digit count acts as zero, so digits -2 turns 3.7F into "4".
   val p: Int = max(digits, 0)
   val factor: Float = 10.0F.pow(p)
   val rounded: Float = this * factor
   val truncated: Int = rounded.toInt()
   // Rounds the scaled value half up before scaling it back
   val result: Float = (if (rounded - truncated >= 0.5F) truncated + 1 else if (rounded - truncated < -0.5F) truncated - 1 else truncated) / factor
   // With decimals the Float's own toString is used, so 1.5F with digits 2 gives "1.5", not
   // "1.50".
   return if (p > 0) result.toString() else result.toInt().toString()
}
