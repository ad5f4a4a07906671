/*
 * Three constants; their declaration order fixes each ordinal.
 */
package unnamed

enum class SuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED,
}
