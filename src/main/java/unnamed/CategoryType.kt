package unnamed

/** What an outcome's event belongs to, from its category id: a real sport or a virtual one. */
enum class CategoryType {
    SPORTS,
    VIRTUALS,
    UNKNOWN,
}
