/*
 * Gives Java callers class ItemFactory2, whose factory returns a fresh AndroidSemanticRegion per
 * call.
 */
@file:JvmName("ItemFactory2")

package unnamed

fun create(): SemanticRegion {
    return AndroidSemanticRegion()
}
