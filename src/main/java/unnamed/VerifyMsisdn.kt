/*
 * Holds one externalLoyalty flag.
 */
package unnamed

/**
 * A null value is kept distinct from false.
 */
data class VerifyMsisdn(
    val externalLoyalty: Boolean?,
)
