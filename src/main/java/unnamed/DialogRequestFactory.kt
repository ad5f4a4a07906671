/*
 * Builds dialog requests as a pair of a destination id and an argument bundle. Text dialogs carry
 * only a text resource and a button resource. Claim dialogs pick their title and agent button from
 * the amount and also pass the amount formatted in euros.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

class DialogRequestFactory {

    fun textDialog(textRes: Int): Pair<Int, Bundle> =
        buildTextRequest(title = textRes)

    fun claimDialog(claimRequestKey: String, amount: Double): Pair<Int, Bundle> =
        buildClaimRequest(claimRequestKey = claimRequestKey, amount = amount)

    private fun buildTextRequest(
        title: Int,
    ): Pair<Int, Bundle> = Pair(
        R.id.TEXT_DIALOG_ID,
        bundleOf(
            "requestKey" to "",
            "textRes" to title,
            "buttonRes" to ResourceIds.BUTTON_TEXT,
        ),
    )

    private fun buildClaimRequest(
        claimRequestKey: String,
        amount: Double,
    ): Pair<Int, Bundle> {
        val formattedAmount = amount.formatAmountWithEuro()
        // The limit is inclusive: 1000.0 picks the small title and enables deposit selection,
        // while 1000.01 picks the large title and disables it.
        val isEligibleForDeposit = amount <= 1000.0
        val title =
            if (isEligibleForDeposit) ResourceIds.CLAIM_TITLE_SMALL else ResourceIds.CLAIM_TITLE_LARGE
        val agentButtonRes =
            if (isEligibleForDeposit) ResourceIds.AGENT_BUTTON_SMALL else ResourceIds.AGENT_BUTTON_LARGE

        return Pair(
            R.id.CLAIM_DIALOG_ID,
            bundleOf(
                "requestKey" to claimRequestKey,
                "claimAmount" to formattedAmount,
                "titleRes" to title,
                "agentButtonRes" to agentButtonRes,
                "depositSelectionAvailable" to isEligibleForDeposit,
            ),
        )
    }
}
