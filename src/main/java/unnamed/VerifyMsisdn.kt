package unnamed

/**
 * A null externalLoyalty stays distinct from false.
 */
internal data class VerifyMsisdn(
    val externalLoyalty: Boolean?,
)
