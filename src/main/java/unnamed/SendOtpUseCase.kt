package unnamed

class SendOtpUseCase(private val repository: AccountRepository) {
    /**
     * Requests an OTP for the number prefixed with "30"; returns FAILURE if the request throws
     */
    suspend fun sendOtp(
        msisdn: String,
    ): OperationResult =
        try {
            // The msisdn must come without the "30" prefix, or the prefix is sent twice.
            val localNumber = "30" + msisdn
            repository.sendOtp(localNumber)
            OperationResult.SUCCESS
        } catch (e: Exception) {
            OperationResult.FAILURE
        }
}
