package gr.dorberen.store.tipster

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity

/** Logged in from the lobby, its join prompt put off, the tipster game's banner (the set-up's first) tapped. */
internal fun tapTipsterBanner(activity: AppActivity, nav: NavController, backend: Backend, msisdn: String) {
    backend.accounts[msisdn] = Backend.Account(msisdn, "Pass1!xy", "", null)
    logInFromLobby(activity, nav, msisdn.removePrefix("30"))
    openLobby(activity, nav)
    Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
    Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
    val banners = activity.findViewById<RecyclerView>(R.id.promotionBannerRecycler)
    Screen.idleWhile(100, 25) { banners.findViewHolderForAdapterPosition(0) == null }
    banners.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.backgroundImg).performClick()
}

/** Clicks the untitled clickable (an icon) in the row that shows [text] (the notify bell of a tipster, say). */
internal fun clickIconBeside(activity: AppActivity, text: String) {
    fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
    fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::nodes)
    fun titled(node: SemanticsNode) = nodes(node).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.isNotBlank() } == true }
    val all = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
    val row = all.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }.parent!!
    nodes(row).drop(1).first { SemanticsActions.OnClick in it.config && !titled(it) }.config[SemanticsActions.OnClick].action!!.invoke()
    Screen.idle()
}
