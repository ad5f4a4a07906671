/*
 * Names the two horizontal swipe directions.
 */
package unnamed

enum class SwipeDirection {
    LEFT, RIGHT
}
