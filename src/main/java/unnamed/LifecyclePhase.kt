/*
 * Three phases whose declaration order fixes their ordinals and compareTo results.
 */
package unnamed

enum class LifecyclePhase {
    Initial,

    Main,

    Final,
}
