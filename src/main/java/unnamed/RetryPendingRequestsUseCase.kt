package unnamed

/** What retrying the stored loyalty requests takes: the store of pending requests and the client that sends them. */
class RetryPendingRequestsUseCase(
    private val pendingRequestDao: PendingRequestDao,
    private val apiClient: LoyaltyApiClient,
) {
    fun pendingRequestDao(): PendingRequestDao = pendingRequestDao

    fun apiClient(): LoyaltyApiClient = apiClient
}
