package unnamed

/**
 * The mutableValueOf default runs on each construction, so every instance built without
 * gameTypeValues gets its own holder. copy() passes the same holder reference to the new instance.
 */
data class PlayCallbacks(
    val gameTypeEnabled: Boolean = false,
    val gameTypeValues: MutableStateHolder<List<Int>> = mutableValueOf(listOf(1)),
    val playNumbers: List<PowerspinZoneSelection> = emptyList(),
    val symbol: DelayFrequencySelection = DelayFrequencySelection(0L, 0L),
    val zones: List<PlayResult> = emptyList(),
    val underOver: List<PowerspinUnderOverItem> = emptyList(),
    val numbersMultiplier: Double = 0.5,
    val symbolMultiplier: Double = 0.5,
    val zonesMultiplier: Double = 0.5,
    val overUnderMultiplier: Double = 0.5
) {
    override fun toString(): String =
        "PowerspinPlaySectionsUiItem(gameTypeEnabled=$gameTypeEnabled, gameTypeValues=$gameTypeValues, " +
            "playNumbers=$playNumbers, symbol=$symbol, zones=$zones, underOver=$underOver, " +
            "numbersMultiplier=$numbersMultiplier, symbolMultiplier=$symbolMultiplier, " +
            "zonesMultiplier=$zonesMultiplier, overUnderMultiplier=$overUnderMultiplier)"
}
