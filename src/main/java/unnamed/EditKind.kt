/*
 * Lists four edit kinds: Untransformed, Insertion, Replacement and Deletion.
 */
package unnamed

internal enum class EditKind {
    Untransformed,

    Insertion,

    Replacement,

    Deletion,
}
