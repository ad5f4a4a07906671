package unnamed

/** The channel a live-service message came on (LiveServMessageModel.channel). */
data class MessageChannel(
    val id: String?,
)

/** The size the live service gives a message (LiveServMessageModel.size). */
class MessageSize

/** What a live-service message carries (LiveServMessageModel.payload). */
interface MessagePayload
