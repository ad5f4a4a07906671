package unnamed

/**
 * The calendar's query of a sport's matches by day: the sport id its chip holds, the market types shown for that
 * sport (SportMarkets), and the sport id those market types fall back to.
 */
fun parseIds(sportChipId: String): Int? = sportChipId.toIntOrNull()

fun toIdList(sportId: Int?): MutableList<String> = SportMarkets.getMarketsForSport(sportId).toMutableList()

fun firstIdOrNull(marketTypes: List<String>): Int? = SportMarkets.resolveFallbackSportId(marketTypes)
