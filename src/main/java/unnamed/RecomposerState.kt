/*
 * Enumerates seven recomposer states, from Invalid and Cancelled through pending, recomposing and
 * applied.
 */
package unnamed

enum class RecomposerState {
    Invalid,

    Cancelled,

    InitialPending,

    RecomposePending,

    Recomposing,

    ApplyPending,

    Applied,
}
