package unnamed

/**
 * The permissions the push SDK's prompts ask for. A type travels as its name.
 */
enum class PermissionType {
    NOTIFICATION,
    LOCATION;

    companion object {
        /** The type of the given name, or null for an unknown or missing one. */
        fun fromKey(key: String?): PermissionType? = entries.firstOrNull { it.name == key }
    }
}
