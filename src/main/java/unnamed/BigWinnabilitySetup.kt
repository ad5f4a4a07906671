/*
 * Holds an optional enabled flag plus optional localized banner and description text.
 */
package unnamed

data class BigWinnabilitySetup(
    val enabled: Boolean?,
    val banner: LocalizedText?,
    val description: LocalizedText?,
)
