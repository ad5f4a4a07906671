package unnamed

/**
 * The reasons a closing cash-out socket gives that ask the client to connect again
 * (LiveServiceClient.connect): the server going away or restarting.
 */
object CloseReasonRegistry {
    fun reasons(): List<String> = listOf("Going away", "Service restart", "Try again later")
}
