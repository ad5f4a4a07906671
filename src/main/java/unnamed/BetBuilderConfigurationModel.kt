/*
 * Holds bet builder switches, both off by default, with default market exclusions.
 */
package unnamed

data class BetBuilderConfigurationModel(
    val enableBetBuilderOdds: Boolean = false,
    val enableBetBuilderInPlay: Boolean = false,
    val betBuilderMarketsToExclude: BetBuilderExclusions = BetBuilderExclusions()
)
