/*
 * Turns exactly "event" into EVENT and any other string into PROMOTION.
 */
package unnamed

internal fun String.parsePromotionType(): CardType {
    return when (this) {
        "event" -> CardType.EVENT
        else -> CardType.PROMOTION
    }
}
