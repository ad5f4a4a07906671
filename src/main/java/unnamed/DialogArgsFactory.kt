/*
 * Builds navigation targets for two dialogs. Each target is a pair of a destination id and an
 * argument bundle under fixed key names.
 */
package unnamed

import androidx.core.os.bundleOf

class DialogArgsFactory {

    fun textArgs(
        title: Int
    ) = buildTextArgs(title = title)

    /**
     * The message dialog gets the title resource plus a fixed button resource taken from
     * ResourceIds.
     */
    @Suppress("SameParameterValue")
    private fun buildTextArgs(
        title: Int
    ) = bundleOf(
        "requestKey" to "",
        "textRes" to title,
        "buttonRes" to ResourceIds.dialogButton
    ).let { args -> Pair(
            R.id.messageDialog,
            args
        )
    }

    fun withdrawArgs(
        cashOutRequestKey: String,
        formattedBalance: String
    ) = buildWithdrawArgs(cashOutRequestKey, formattedBalance)

    /**
     * Passes only the caller's request key and an already formatted balance string to the withdraw
     * dialog.
     */
    private fun buildWithdrawArgs(cashOutRequestKey: String, formattedBalance: String) = bundleOf(
        "requestKey" to cashOutRequestKey,
        "withdrawAmount" to formattedBalance
    ).let { args -> Pair(
            R.id.withdrawDialog,
            args
        )
    }
}
