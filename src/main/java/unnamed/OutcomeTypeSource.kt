package unnamed

object OutcomeTypeSource {

    val primaryCodes = listOf(
        "44",
        "47",
        "50",
        "52"
    )

    /**
     * Every code here also appears in primaryCodes, and all codes are strings.
     */
    val secondaryCodes = listOf(
        "50",
        "52"
    )
}

/** The code's other name for the outcome category code lists. */
typealias CodeLists = OutcomeTypeSource
