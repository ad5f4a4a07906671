package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/layout_kino_bet_options.xml (included by the Kino tabs): stake, consecutive draws, KINO Bonus and C2W. */
class LayoutKinoBetOptionsBinding(
    private val rootView: View,
    val soCheckStake: View,
    val bStatistics: View,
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
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutKinoBetOptionsBinding(
            view, view.findViewById(R.id.soCheckStake), view.findViewById(R.id.bStatistics),
            view.findViewById(R.id.kinoBonusView), view.findViewById(R.id.kinoBonusImg), view.findViewById(R.id.kinoBonusSwitch),
            view.findViewById(R.id.kinoC2wView), view.findViewById(R.id.kinoC2wImg), view.findViewById(R.id.kinoC2wNewTxt),
            view.findViewById(R.id.kinoC2wInfoImg), view.findViewById(R.id.kinoC2wSwitch), view.findViewById(R.id.kinoC2wComposeView),
        )
    }
}
