package unnamed

/**
 * A mutable message record whose fields all default to null, so it can be created empty and filled
 * in later.
 */
data class LiveServMessageModel(
    var type: String? = null,
    var channel: MessageChannel? = null,
    var id: String? = null,
    var sender: Sender? = null,
    var subject: MessageSubject? = null,
    var size: MessageSize? = null,
    var payload: MessagePayload? = null,
)
