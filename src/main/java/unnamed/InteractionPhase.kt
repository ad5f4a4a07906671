/*
 * Four interaction phases, one of them marking changes that the user did not make.
 */
package unnamed

enum class InteractionPhase {
    Start,
    End,
    Inner,
    NotByUser
}
