/*
 * Wraps one Float multiplier as an inline value class, with presets for up half, down half and
 * none.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Immutable
@JvmInline
value class BaselineShift(private val multiplier: Float) {

    companion object {
        @Stable
        val Superscript = BaselineShift(0.5f)

        @Stable
        val Subscript = BaselineShift(-0.5f)

        @Stable
        val None = BaselineShift(0f)
    }
}
