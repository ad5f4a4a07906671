package unnamed

/** A market's kind of handicap, by the code its prices carry (handicapSortRef). */
enum class HandicapType { ASIAN, MATCH, HILO, WESTERN, HILO_SPLIT }

/** The handicap kind of a price's sort code (case-sensitive: "HL" and "hl" differ); an unknown code has none. */
object HandicapTypeMapper {
    fun map(code: String): HandicapType? = when (code) {
        "AH" -> HandicapType.ASIAN
        "MH" -> HandicapType.MATCH
        "HL" -> HandicapType.HILO
        "WH" -> HandicapType.WESTERN
        "hl" -> HandicapType.HILO_SPLIT
        else -> null
    }
}
