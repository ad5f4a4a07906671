/*
 * A ViewBinding for the bet options layout that holds each stake, draws, KINO Bonus and C2W
 * control as a typed field. bind looks every child up by id under the view it is given, and that
 * view becomes the root. The arguments must keep the constructor's parameter order. Every id must
 * exist under the view, since a missing one yields null and the non-null Kotlin parameter rejects
 * it at bind time.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/**
 * View binding of res/layout/bet_options.xml (included by the Kino tabs): the stake, the consecutive
 * draws (the dialog and the -/+ buttons), KINO Bonus and C2W.
 */
class BetOptionsBinding(
    private val rootView: View,
    val stakeButton: View,
    val stakeTxt: TextView,
    val consecutiveDrawsButton: View,
    val decreaseDrawsBtn: Button,
    val consecutiveDrawsTxt: TextView,
    val increaseDrawsBtn: Button,
    val kinoBonusView: View,
    val kinoBonusImg: ImageView,
    val kinoBonusSwitch: SwitchCompat,
    val kinoC2wView: View,
    val kinoC2wImg: ImageView,
    val kinoC2wNewTxt: TextView,
    val kinoC2wInfoImg: ImageView,
    val kinoC2wSwitch: SwitchCompat,
    val kinoC2wComposeView: ComposeView,
) : ViewBinding {
    /**
     * Returns the view passed to bind, not a view looked up by id.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java call BetOptionsBinding.bind(view) without going through Companion.
         */
        @JvmStatic
        fun bind(view: View) = BetOptionsBinding(
            view, view.findViewById(R.id.stakeButton), view.findViewById(R.id.stakeTxt),
            view.findViewById(R.id.consecutiveDrawsButton), view.findViewById(R.id.decreaseDrawsBtn),
            view.findViewById(R.id.consecutiveDrawsTxt), view.findViewById(R.id.increaseDrawsBtn),
            view.findViewById(R.id.kinoBonusView), view.findViewById(R.id.kinoBonusImg), view.findViewById(R.id.kinoBonusSwitch),
            view.findViewById(R.id.kinoC2wView), view.findViewById(R.id.kinoC2wImg), view.findViewById(R.id.kinoC2wNewTxt),
            view.findViewById(R.id.kinoC2wInfoImg), view.findViewById(R.id.kinoC2wSwitch), view.findViewById(R.id.kinoC2wComposeView),
        )
    }
}
