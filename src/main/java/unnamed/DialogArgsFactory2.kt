/*
 * Builds navigation requests for two dialogs, each returned as a destination id paired with an
 * argument Bundle under fixed keys. The title dialog's button text depends on whether a request
 * key was given. The place-bet dialog carries the cost (which may be null), the game, a text
 * resource and a sales flag, which defaults to true.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import gr.dorberen.store.domain.game.OpapGame

class DialogArgsFactory2 {

    private fun buildTitleDialog(
        requestKey: String,
        title: Int,
    ): Pair<Int, Bundle> = Pair(
        R.id.infoDialog,
        bundleOf(
            "requestKey" to requestKey,
            "textRes" to title,
            "buttonRes" to getButtonTextRes(requestKey),
        ),
    )

    private fun buildPlaceBetDialog(
        requestKey: String,
        cost: Float?,
        game: OpapGame,
        secondActionPlaceTextRes: Int,
        salesEnabled: Boolean,
    ): Pair<Int, Bundle> = Pair(
        R.id.placeBetDialog,
        bundleOf(
            "requestKey" to requestKey,
            "textRes" to secondActionPlaceTextRes,
            "cost" to cost,
            "game" to game,
            "sales_enabled" to salesEnabled,
        ),
    )

    /**
     * An empty request key selects the default button text; for example, "" gives
     * defaultButtonText and "confirm" gives requestButtonText.
     */
    private fun getButtonTextRes(requestKey: String): Int = if (requestKey.isNotEmpty()) {
        ResourceIds.requestButtonText
    } else {
        ResourceIds.defaultButtonText
    }

    fun createTitleDialog(
        requestKey: String,
        title: Int,
    ): Pair<Int, Bundle> = buildTitleDialog(requestKey, title)

    /**
     * Callers can omit the last two arguments to get the default second-action text with sales
     * enabled.
     */
    fun createPlaceBetDialog(
        placeRequestKey: String,
        cost: Float?,
        game: OpapGame,
        secondActionPlaceTextRes: Int = ResourceIds.defaultSecondActionPlaceText,
        salesEnabled: Boolean = true,
    ): Pair<Int, Bundle> = buildPlaceBetDialog(
        placeRequestKey,
        cost,
        game,
        secondActionPlaceTextRes,
        salesEnabled,
    )
}
