package unnamed

/**
 * The channels whose subscription resumes from the last message received on them: LiveServHandler
 * appends that message's id (or a placeholder) to their requests.
 */
object SpecialChannels {
    fun channels(): List<SubscriptionChannel> = listOf(SubscriptionChannel.SUBSCRIBE_sEVENT)
}
