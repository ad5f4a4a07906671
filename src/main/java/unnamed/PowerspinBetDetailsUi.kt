package unnamed

/** What a Powerspin board picked: numbers, the symbol, zones and under/overs. */
data class PowerspinBetDetailsUi internal constructor(
    val numbers: List<PowerspinBetAreaNumber>,
    val symbol: PowerspinBetAreaSymbol,
    internal val zones: List<PowerspinBetAreaZone>,
    val overUnders: List<PowerspinBetAreaUnderOver>,
)
