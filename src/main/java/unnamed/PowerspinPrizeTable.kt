package unnamed

/**
 * Prize table for Powerspin games.
 */
class PowerspinPrizeTable : PrizeTableBase(
    1,
    ResourceIds.powerspinPrizeTableTitle,
    ResourceIds.powerspinPrizeTableDescription,
    links = listOf(
        Triple(
            ResourceIds.powerspinPrizeTableLabel,
            ResourceIds.powerspinPrizeTableValue,
            "POWERSPIN_PRIZE_TABLE_TAG"
        )
    ),
)
