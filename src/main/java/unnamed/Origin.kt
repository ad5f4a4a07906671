/*
 * Two-valued tag that marks something as INTERNAL or EXTERNAL.
 */
package unnamed

enum class Origin {
    INTERNAL,
    EXTERNAL
}
