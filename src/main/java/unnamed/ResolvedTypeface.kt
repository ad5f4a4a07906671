package unnamed

import android.graphics.Typeface
import androidx.compose.runtime.State

// Keeps the value read when created, so a later change of the state marks this entry as stale.
private class ResolvedTypeface(
    private val resolveResult: State<Any?>,
    private val next: ResolvedTypeface?,
) {
    private val value: Any? = resolveResult.value

    /**
     * Uses identity, not equality. The entry goes stale if this state or any later entry in the
     * chain has changed.
     */
    fun isStale(): Boolean = resolveResult.value !== value || (next?.isStale() ?: false)

    /**
     * The cast throws if the value read at creation was not a Typeface.
     */
    fun getTypeface(): Typeface = value as Typeface
}
