package unnamed

/**
 * Runs the given [block] through [FlowScopeImpl.runInScope] for this host and returns its result.
 */
suspend fun <R> FlowScopeHost.runInFlowScope(block: suspend FlowScope.() -> R): R =
  FlowScopeImpl.runInScope(this, block)

/**
 * Delegates to [FlowScopeImpl.attachScope] for this host.
 */
fun FlowScopeHost.attachFlowScope(config: RoomMigrationConfig) {
  FlowScopeImpl.attachScope(this, config)
}

/**
 * Delegates to [FlowScopeImpl.detachScope] for this host.
 */
fun FlowScopeHost.detachFlowScope(config: RoomMigrationConfig) {
  FlowScopeImpl.detachScope(this, config)
}

/**
 * Delegates to [FlowScopeImpl.mergeIds].
 */
fun mergeIds(userProvidedIds: Set<Int>?, supportedIds: Set<Int>) {
  // A null userProvidedIds is forwarded as is, and any result from FlowScopeImpl.mergeIds is
  // discarded here.
  FlowScopeImpl.mergeIds(userProvidedIds, supportedIds)
}
