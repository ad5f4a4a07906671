package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Each guard links to its enclosing guard, forming a chain that assertNotNested walks to the root.
 */
internal class NestedUpdateGuard(
    private val parent: NestedUpdateGuard?,
    private val store: DataStoreImpl<*>,
) : CoroutineContext.Element {

    /**
     * Asserts that the current guard is not nested inside another guard for the same DataStore.
     *
     * @param candidate The candidate StatefulFlowSource to check.
     * @throws IllegalStateException if the guard is nested for the same DataStore.
     */
    fun assertNotNested(candidate: StatefulFlowSource<*>) {
        // Identity comparison: only the very same store instance fails, not an equal one.
        check(store !== candidate) { NESTED_UPDATE_MESSAGE }
        parent?.assertNotNested(candidate)
    }

    /**
     * The key associated with this coroutine context element.
     */
    override val key: CoroutineContext.Key<*>
        get() = Key

    companion object {

        private const val NESTED_UPDATE_MESSAGE = "Calling updateData inside updateData on the " +
                "same DataStore instance is not supported\nsince updates made in the parent " +
                "updateData call will not be visible to the nested\nupdateData call. See " +
                "https://issuetracker.google.com/issues/241760537 for details."

        /**
         * One shared key means a coroutine context holds at most one guard at a time.
         */
        object Key : CoroutineContext.Key<NestedUpdateGuard>
    }
}
