package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

/** The camera screen's action as shown: its title, and whether it is a cash-in (else a winnings lookup). */
data class ActionMessage(val titleRes: Int, val isCashIn: Boolean)

/** The message sheet a cash-in's refusal opens: its text, answered under the request key. */
class CashInDialogRouter {
    fun getString(requestKey: String, textRes: Int): Pair2<Int, Bundle?> =
        Pair2(R.id.messageDialog, bundleOf("requestKey" to requestKey, "textRes" to textRes, "buttonRes" to ResourceIds.dialogButton))
}

/** A loyalty deposit to send: its parameters, and what follows its acceptance. */
class LoyaltyDepositRequest(private val params: Map<String, String>, val onSuccess: suspend () -> Unit) {
    fun toParams(): Map<String, String> = params
}

/**
 * A request kept until its server accepts it (a top-up's loyalty deposit): it is saved as pending,
 * then handed to [onData] as a deposit request whose acceptance deletes it; one left pending is
 * retried later (RetryPendingRequestsUseCase).
 */
class ProcessPendingRequestUseCase(private val pendingRequestDao: PendingRequestDao) {
    suspend operator fun invoke(
        domain: String,
        path: String,
        method: HttpMethod,
        params: Map<String, String>,
        onData: suspend (LoyaltyDepositRequest) -> Unit,
    ) {
        val id = pendingRequestDao.savePendingRequest(PendingRequest(domain = domain, path = path, body = params, method = method))
        onData(LoyaltyDepositRequest(params) { pendingRequestDao.deletePendingRequest(id) })
    }
}
