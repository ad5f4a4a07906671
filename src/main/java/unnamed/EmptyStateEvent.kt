/*
 * A no-argument subclass of EmptyState that adds no members.
 */
package unnamed

class EmptyStateEvent : EmptyState()
