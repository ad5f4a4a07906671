/*
 * Two-valued result marker with the cases SUCCESS and FAILURE.
 */
package unnamed

enum class Outcome {
    SUCCESS,
    FAILURE;
}
