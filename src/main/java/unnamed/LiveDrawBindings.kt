/*
 * View bindings built with findViewById: each keeps the root view it was made from and one
 * property per child view that the screen or row uses. KinoLiveDrawBinding inflates its layout
 * itself, while the coupon bindings take a view that is already inflated, such as an adapter row,
 * and only look children up in it. Every lookup runs once, when the binding is built, so callers
 * reuse the properties instead of searching the tree again.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.bets.view.betarea.BetAreaView
import gr.dorberen.store.ui.livedraw.view.ParityLiveDrawView

/** View binding of res/layout/kino_live_draw.xml (KinoLiveDrawFragment). */
class KinoLiveDrawBinding(
    private val rootView: View,
    val backButton: Button,
    val drawNumberLabelTxt: TextView,
    val drawNumberValueTxt: TextView,
    val drawTimeLabelTxt: TextView,
    val drawTimeValueTxt: TextView,
    val drawDateLabelTxt: TextView,
    val drawDateValueTxt: TextView,
    val currentTimeLabelTxt: TextView,
    val currentTimeValueTxt: TextView,
    val liveDrawStartsShortlyTxt: TextView,
    val liveDrawStartsShortlyIndicator: ProgressBar,
    val kinoBonusBackground: FrameLayout,
    val kinoBonusBorder: View,
    val liveDrawBoardComposeView: ComposeView,
    val liveDrawColumnsBoard: BetAreaView,
    val liveDrawParitiesBoard: ParityLiveDrawView,
    val betsRecyclerView: RecyclerView,
) : ViewBinding {
    /**
     * Returns the view given to the constructor; for a binding made by inflate, that is the
     * inflated layout, which the caller still has to attach because inflate adds it to no parent.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java code call KinoLiveDrawBinding.inflate directly rather than through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): KinoLiveDrawBinding {
            // With no parent and attachToRoot false, the layout's root comes back unattached, and
            // the root element's layout_ attributes are dropped, so the container that later adds
            // this view decides its size.
            val root = inflater.inflate(R.layout.kino_live_draw, null, false)
            // Arguments are positional and must follow the constructor's order; many neighbours
            // share a type, so swapping two TextView lookups still compiles and shows text in the
            // wrong place. A missing id passes null into a non-null parameter and throws here, and
            // a view of another class fails the cast.
            return KinoLiveDrawBinding(
                root,
                root.findViewById(R.id.backButton),
                root.findViewById(R.id.drawNumberLabelTxt),
                root.findViewById(R.id.drawNumberValueTxt),
                root.findViewById(R.id.drawTimeLabelTxt),
                root.findViewById(R.id.drawTimeValueTxt),
                root.findViewById(R.id.drawDateLabelTxt),
                root.findViewById(R.id.drawDateValueTxt),
                root.findViewById(R.id.currentTimeLabelTxt),
                root.findViewById(R.id.currentTimeValueTxt),
                root.findViewById(R.id.liveDrawStartsShortlyTxt),
                root.findViewById(R.id.liveDrawStartsShortlyIndicator),
                root.findViewById(R.id.kinoBonusBackground),
                root.findViewById(R.id.kinoBonusBorder),
                root.findViewById(R.id.liveDrawBoardComposeView),
                root.findViewById(R.id.liveDrawColumnsBoard),
                root.findViewById(R.id.liveDrawParitiesBoard),
                root.findViewById(R.id.betsRecyclerView),
            )
        }
    }
}

/** View binding of res/layout/v_my_bets_kino_normal.xml (KinoCouponAdapter's coupon of numbers). */
class NormalBetBinding(
    private val rootView: View,
    val container: View,
    val numbersCountTxt: TextView,
    val kinoBonusImg: ImageView,
    val kinoC2wImg: ImageView,
    val numbersArea: BetAreaView,
    val stakeTxt: TextView,
    val claimBtn: Button,
    val replayBtn: Button,
    val consecutiveDrawsTxt: TextView,
    val systemLabelTxt: TextView,
    val systemValueTxt: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates nothing: it searches the given view's subtree, so that view must be the
         * inflated row or hold all these ids, and it becomes the root.
         */
        @JvmStatic
        fun bind(view: View) = NormalBetBinding(
            view,
            view.findViewById(R.id.container),
            view.findViewById(R.id.numbersCountTxt),
            view.findViewById(R.id.kinoBonusImg),
            view.findViewById(R.id.kinoC2wImg),
            view.findViewById(R.id.numbersArea),
            view.findViewById(R.id.stakeTxt),
            view.findViewById(R.id.claimBtn),
            view.findViewById(R.id.replayBtn),
            view.findViewById(R.id.consecutiveDrawsTxt),
            view.findViewById(R.id.systemLabelTxt),
            view.findViewById(R.id.systemValueTxt),
        )
    }
}

/** View binding of res/layout/v_my_bets_kino_columns.xml (KinoCouponAdapter's coupon of columns). */
class ColumnsBetBinding(
    private val rootView: View,
    val container: View,
    val numbersArea: BetAreaView,
    val stakeTxt: TextView,
    val claimBtn: Button,
    val replayBtn: Button,
    val consecutiveDrawsTxt: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Same lookup as NormalBetBinding.bind, with fewer children: a columns row has no count,
         * bonus or system views to find.
         */
        @JvmStatic
        fun bind(view: View) = ColumnsBetBinding(
            view,
            view.findViewById(R.id.container),
            view.findViewById(R.id.numbersArea),
            view.findViewById(R.id.stakeTxt),
            view.findViewById(R.id.claimBtn),
            view.findViewById(R.id.replayBtn),
            view.findViewById(R.id.consecutiveDrawsTxt),
        )
    }
}

/** View binding of res/layout/v_my_bets_kino_parity.xml (KinoCouponAdapter's coupon of a parity). */
class ParityBetBinding(
    private val rootView: View,
    val container: View,
    val parityIcon: ImageView,
    val parityLabelTxt: TextView,
    val stakeTxt: TextView,
    val claimBtn: Button,
    val replayBtn: Button,
    val consecutiveDrawsTxt: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Same lookup as the other coupon bindings; parityIcon and parityLabelTxt stand where the
         * other two coupon rows have their numbers area.
         */
        @JvmStatic
        fun bind(view: View) = ParityBetBinding(
            view,
            view.findViewById(R.id.container),
            view.findViewById(R.id.parityIcon),
            view.findViewById(R.id.parityLabelTxt),
            view.findViewById(R.id.stakeTxt),
            view.findViewById(R.id.claimBtn),
            view.findViewById(R.id.replayBtn),
            view.findViewById(R.id.consecutiveDrawsTxt),
        )
    }
}
