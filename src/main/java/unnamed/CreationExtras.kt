package unnamed

/**
 * Holds extra values, each stored under a [Key].
 */
abstract class CreationExtras internal constructor() {

    /**
     * A key for accessing a value in [CreationExtras].
     */
    interface Key<T>

    private val extras = mutableMapOf<Key<*>, Any?>()

    /**
     * Read-only view of the [CreationExtras] for direct access to
     * the extras map for convenience.
     */
    val extrasMap: Map<Key<*>, Any?>
        get() = extras

    /**
     * Returns the extra value for the given key.
     *
     * @param key The key for the requested extra.
     */
    abstract fun <T> get(key: Key<T>): T?

    override fun equals(other: Any?): Boolean {
        // Only the stored map is compared, not the subclass, so Empty equals any instance whose
        // map is empty.
        return if (other is CreationExtras) extras == other.extras else false
    }

    override fun hashCode(): Int {
        return extras.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

    /**
     * Indicates an empty [CreationExtras].
     */
    object Empty : CreationExtras() {
        /**
         * Always null, whatever the key.
         */
        override fun <T> get(key: Key<T>): T? = null
    }

    companion object
}
