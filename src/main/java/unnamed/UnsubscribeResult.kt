package unnamed

/** How leaving the loyalty programme ended (LoyaltyUnsubscriptionUseCase). */
enum class UnsubscribeResult {
    SUCCESS,
    FAILURE,
}
