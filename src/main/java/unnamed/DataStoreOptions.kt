package unnamed

/** Returns the receiver unchanged; [options] is ignored. */
infix fun MyBetsAction.withOptions(
    options: DataStoreOptions,
): MyBetsAction {
    // Always returns this same instance; the options never alter the action.
    return this
}
