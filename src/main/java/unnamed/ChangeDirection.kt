/*
 * A two-valued direction of change, either increase or decrease.
 */
package unnamed

enum class ChangeDirection {
    INCREASE,

    DECREASE
}
