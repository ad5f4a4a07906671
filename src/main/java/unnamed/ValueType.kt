package unnamed

/** The type of a user tag's value, sent with the tag as its name. */
enum class ValueType {
    STRING,
}
