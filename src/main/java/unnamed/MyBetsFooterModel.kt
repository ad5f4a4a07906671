/*
 * Immutable holder for the footer's visibility flag and four text values.
 */
package unnamed

data class MyBetsFooterModel(
    val shouldShowFooter: Boolean,
    val returnsValue: String,
    val stakeValue: String,
    val tokenStake: String,
    val stakelabel: String,
)
