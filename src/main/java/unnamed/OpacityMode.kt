/*
 * Lists three opacity modes: unchanged, translucent or opaque.
 */
package unnamed

enum class OpacityMode {
    UNCHANGED,
    TRANSLUCENT,
    OPAQUE
}
