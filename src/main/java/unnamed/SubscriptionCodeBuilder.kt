package unnamed

class SubscriptionCodeBuilder {
    /**
     * Builds a subscription code for different message types
     */
    fun buildSubscriptionCode(
        subscriptionModel: CashoutSubscriptionModel,
        messageType: SubscriptionChannel
    ): String {
        // Channels listed in sPrefixedTypes get "S"; every other channel falls back to "U".
        val channelCode = (if (SubscriptionMessageTypes.sPrefixedTypes.contains(messageType)) "S" else null) ?: "U"
        val prefix = "0001"

        // For example, an "S" channel whose model channel is 42 gives "S000142".
        return "$channelCode$prefix${subscriptionModel.channel}"
    }

    /**
     * Builds a subscription code string for multiple events
     * @param events List of event IDs
     * @param messageType The channel to build the code for
     * @param subject Text put before each event ID
     * @return A string containing the channel code, the event count and the IDs
     */
    fun buildEventsCode(
        events: List<String>,
        messageType: SubscriptionChannel,
        subject: String
    ): String {
        // IDs for which safeInt returns null are dropped silently and left out of the count.
        val validEventIds = events
            .mapNotNull { it.safeInt() }
            .map { validId -> "$subject${validId.padToTenDigits()}" }

        val eventCount = validEventIds.size.formatToTwoDigits()
        val channelCode = (if (SubscriptionMessageTypes.sPrefixedTypes.contains(messageType)) "S" else null) ?: "U"
        val eventIds = validEventIds.joinEventIds()

        return "$channelCode$eventCount$eventIds"
    }
}
