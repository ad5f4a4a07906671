/*
 * Defines the parent context that a composition host works through: hosts are added, removed and
 * disposed here, scopes are invalidated and recomposed, and initial content is composed, with each
 * compose call returning a set of scopes. Several hooks are open no-ops or return empty or null
 * defaults, so subclasses override only what they need.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.coroutines.CoroutineContext

abstract class CompositionContext {
    abstract fun removeComposition(composition: CompositionHost)

    open fun recordTable(table: MutableSet<TableEntry>) {}

    open fun onComposerCreated(composer: Composer) {}

    open fun onComposerDisposed(composer: Composer) {}

    abstract fun invalidate(scope: RecomposeScope)

    abstract fun registerReference(reference: ComposeGroupRecord)

    abstract fun addComposition(composition: CompositionHost)

    open fun onActivate() {
    }

    abstract fun processPropertyChange(
        reference: ComposeGroupRecord,
        data: ReferenceData,
        applier: NodeApplier<*>,
    )

    /**
     * Defaults to an empty map unless a subclass overrides the getter.
     */
    open val scopedValues: ScopedValueMap
        get() = ScopedValueMaps.empty()

    abstract val effectCoroutineScope: CoroutineContext

    abstract val isTrackingEnabled: Boolean

    abstract val isRecordingEnabled: Boolean

    abstract fun compositionHolder(): CompositionHolder?

    abstract val contextId: Long

    /**
     * Returns null unless overridden, so callers must handle missing data.
     */
    open fun getReferenceData(reference: ComposeGroupRecord): ReferenceData? = null

    abstract fun composeInitially(
        composition: CompositionHost,
        shouldPause: ShouldPause?,
        content: (Composer, Int) -> Unit,
    ): SwissTableBase<RecomposeScope>

    abstract val hasPendingWork: Boolean

    open val parentObserver: ScopeNode? get() = null

    /**
     * Unlike composeInitially, the pause check here is not nullable.
     */
    abstract fun recomposeScopes(
        composition: CompositionHost,
        shouldPause: ShouldPause,
        invalidScopes: SwissTableBase<RecomposeScope>,
    ): SwissTableBase<RecomposeScope>

    abstract fun setContent(
        composition: CompositionHost,
        content: (Composer, Int) -> Unit,
    )

    abstract fun pauseComposition(composition: CompositionHost)

    open fun onDispose() {}

    abstract fun disposeComposition(reference: ComposeGroupRecord)

}
