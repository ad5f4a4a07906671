package unnamed

import java.net.HttpURLConnection
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

class LoyaltyDepositUseCase(private val repository: LoyaltyRepository) {
    suspend fun invoke(bundle: LoyaltyDepositRequest) {
        try {
            val response = repository.submitDeposit(bundle.toParams())

            // The code is compared as the text "200". Any other code skips onSuccess without
            // logging. Cancellation is rethrown; other exceptions are logged and never rethrown.
            if (response.code == HttpURLConnection.HTTP_OK.toString()) {
                bundle.onSuccess.invoke()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(LoyaltyDepositUseCase::class.simpleName.toString())
                .e(e, "Loyalty deposit failed for requestData: ${bundle.toParams()}")
        }
    }
}
