/*
 * Three fixed stages whose ordinals follow declaration order: INITIAL is 0, OTHER is 2.
 */
package unnamed

enum class Stage {
    INITIAL,
    RECEIVER,
    OTHER,
}
