package unnamed

/**
 * A concrete TypedEntry for String values that adds no members of its own.
 */
class StringEntry : TypedEntry<String>()
