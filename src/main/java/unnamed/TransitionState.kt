package unnamed

/**
 * Indicates different states of transition.
 */
internal enum class TransitionState {
    /**
     * Ordinals follow this declaration order, so reordering entries changes them.
     */
    PreEnter, Visible, PostExit
}
