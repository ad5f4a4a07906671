/*
 * Pairs start states with single-letter codes: Y for started, N for not started.
 */
package unnamed

enum class StartFlag(private val code: String) {
    started("Y"),
    notStarted("N"),
    ;

}
