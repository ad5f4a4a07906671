package unnamed

/**
 * Abstract class for components that maintain [PreLobbyContext] awareness.
 * * Extends [BaseViewModel] and provides context management functionality:
 * - Stores and provides access to a [PreLobbyContext] instance
 * - Offers context availability checking
 * - Allows context injection after construction
 */
abstract class ContextAwareComponent:BaseViewModel() {

    /**
     * The current [PreLobbyContext] instance.
     * * @return The managed context instance or null if not set
     */
    protected var context:PreLobbyContext? = null
        /**
         * Only setContext assigns it. Subclasses can read it, and nothing here resets it to null.
         */
        private set
    
    /**
     * Checks if a [PreLobbyContext] has been provided to this component.
     *
     * @return true if context is available, false otherwise
     */
    protected fun hasContext():Boolean = context != null
    
    /**
     * Sets the [PreLobbyContext] for this component.
     *
     * @param context The context to be used by this component
     */
    open fun setContext(context:PreLobbyContext) {
        // A later call replaces the earlier context.
        this.context = context
    }
}
