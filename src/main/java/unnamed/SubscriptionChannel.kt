/*
 * Each subscribe and unsubscribe pair shares one channelId, and the SEVENT and sEVENT ids differ
 * only in letter case.
 */
package unnamed

enum class SubscriptionChannel(val channelId: String) {
    SUBSCRIBE_SEVALL("SEVALL"),
    UNSUBSCRIBE_SEVALL("SEVALL"),

    SUBSCRIBE_SEVENT("SEVENT"),
    UNSUBSCRIBE_SEVENT("SEVENT"),

    SUBSCRIBE_sEVENT("sEVENT"),
    UNSUBSCRIBE_sEVENT("sEVENT"),

    SUBSCRIBE_CASHOUT("BETCSH"), UNSUBSCRIBE_CASHOUT("BETCSH")
}
