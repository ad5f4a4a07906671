/*
 * Names three traversal outcomes: continue, skip the current subtree, or cancel entirely.
 */
package unnamed

enum class TraversalAction {
    ContinueTraversal,
    SkipSubtreeAndContinueTraversal,
    CancelTraversal
}
