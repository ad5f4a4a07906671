package unnamed

internal class ScopeNode(
    observer: ScopeObserver? = null,
    private var root: Boolean = false,
    private val parent: ParentScope,
) {

    // The observer is not retained: root scopes return at once, other scopes
    // only consult the parent and still yield no observer.
    fun resolve(): ScopeObserver? {
        if (root) return null
        // The value read here is discarded; any effect comes from the getter alone.
        parent.compositionContext
        return null
    }

}
