/*
 * Declares three JSON polymorphism options, ordered NONE, ALL_JSON_OBJECTS, POLYMORPHIC.
 */
package unnamed

public enum class JsonPolymorphism {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC,
}
