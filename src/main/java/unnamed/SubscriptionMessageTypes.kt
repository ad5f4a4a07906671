package unnamed

import java.util.Locale

/** The channels whose requests subscribe ("S" codes, SubscriptionCodeBuilder); the others unsubscribe ("U"). */
object SubscriptionMessageTypes {
    val sPrefixedTypes: List<SubscriptionChannel> = listOf(
        SubscriptionChannel.SUBSCRIBE_SEVALL,
        SubscriptionChannel.SUBSCRIBE_SEVENT,
        SubscriptionChannel.SUBSCRIBE_sEVENT,
        SubscriptionChannel.SUBSCRIBE_CASHOUT,
    )
}

/** An event id as a number, or null where it is none (SubscriptionCodeBuilder drops it). */
fun String.safeInt(): Int? = trim().toIntOrNull()

/** Zero-padded to width two, e.g. 7 gives "07". */
fun Int.formatToTwoDigits(): String = String.format(Locale.US, "%02d", this)

/** A request's event codes, one after another. */
fun List<String>.joinEventIds(): String = joinToString("")
