/*
 * Private constructor limits values to three named constants; NaN serves as unset.
 */
package unnamed

@JvmInline
value class SentinelFloats private constructor(val value: Float) {
  companion object {
    val UNSET_VALUE = SentinelFloats(Float.NaN)
    val MINUS_THREE = SentinelFloats(-3.0f)
    val MINUS_FOUR = SentinelFloats(-4.0f)
  }
}
