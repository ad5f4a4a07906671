/*
 * Extends Compose's Composition with the hooks an owner calls to record state reads, writes and
 * invalidations, to compose content, and to apply, defer or abandon the resulting changes. The
 * interface only declares these hooks, so the order between prepareCompose, composeContent and
 * applyChanges is left to implementations.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition

/** A composition whose composing, invalidation and change application are driven by its owner. */
interface CompositionHost : Composition {

	fun recordReadIn(value: Any)

	fun <R> withDelegate(to: CompositionHost, groupIndex: Int, block: () -> R): R

	fun applyChanges()

	fun recordModifications(references: List<Pair<ComposeGroupRecord, ComposeGroupRecord>>)

	fun recordAbandoned(state: AbandonedState)

	val isComposing: Boolean

	fun composeContent(content: @Composable () -> Unit)

	fun updatePauseCondition(shouldPause: PauseCondition?): PauseCondition?

	fun hasInvalidationsIn(values: Set<Any>): Boolean

	fun recordInvalidations(values: Set<Any>)

	fun prepareCompose()

	val hasPendingChanges: Boolean

	fun recordWriteOf(value: Any)

	fun runInComposition(block: () -> Unit)

	fun invalidateAll()

	fun applyLateChanges()

	fun abandonChanges()
}
