package unnamed

/**
 * This interface is responsible for saving a set of values associated with a key. In order to save
 * the values the value providers should be registered first.
 */
public interface SaveableRegistry {

	/** Returns true if value can be stored by this registry. */
	public fun canBeSaved(value: Any): Boolean

	/**
	 * Add a new value provider to the registry.
	 *
	 * @param key the key associated with value provider.
	 * @param valueProvider function which produces a restorable value.
	 * @return a new [Registration] which can be used to unregister the provider.
	 */
	public fun registerProvider(key: String, valueProvider: Function0<Any?>): Registration

	/**
	 * Consume previously saved value for the key. Method can return null if there is no value
	 * for the key.
	 */
	public fun consumeRestoredValue(key: String): Any?

	/** Returns all saved values, grouped by key. */
	public fun getAllSavedValues(): Map<String, List<Any?>>

   /** Used to unregister provider previously set with [SaveableRegistry.registerProvider]. */
   public fun interface Registration {

        /** Unregisters provider previously set with [SaveableRegistry.registerProvider]. */
        public fun unregister()
    }
}
