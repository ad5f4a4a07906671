package gr.dorberen.store.tipster

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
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

/** Logged in from the lobby (a rewards member when [loyalty]: a tipster's own loyalty id), its join prompt put off, the tipster game's banner (the set-up's first) tapped. */
internal fun tapTipsterBanner(activity: AppActivity, nav: NavController, backend: Backend, msisdn: String, loyalty: Boolean = false) {
    backend.accounts[msisdn] = Backend.Account(msisdn, "Pass1!xy", "", null).also { it.loyalty = loyalty }
    logInFromLobby(activity, nav, msisdn.removePrefix("30"))
    openLobby(activity, nav)
    if (!loyalty) {
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
    }
    val banners = activity.findViewById<RecyclerView>(R.id.promotionBannerRecycler)
    Screen.idleWhile(100, 25) { banners.findViewHolderForAdapterPosition(0) == null }
    // The tap goes on once the lobby's tipster set-up is in: tapped again while no tipster screen opens.
    for (attempt in 1..3) {
        banners.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.backgroundImg).performClick()
        Screen.idleWhile(40, 50) { nav.currentDestination?.id == R.id.dashboard_graph || nav.currentDestination?.parent?.id == R.id.dashboard_graph }
        if (nav.currentDestination?.id in setOf(R.id.tipsterLobbyFragment, R.id.tipsterOnboardingFragment)) break
    }
}

/** Clicks the untitled clickable (an icon, a picture) nearest to the text [text] (a tipster's notify bell, the avatar beside the nickname). */
internal fun clickIconBeside(activity: AppActivity, text: String) = clickIconNear(activity) { nodes ->
    nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }.boundsInRoot.center
}

/** Clicks the untitled clickable (an icon) laid out just before the text [text] in the same row (a slip's like, before its count). */
internal fun clickIconBefore(activity: AppActivity, text: String) {
    fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
    fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::nodes)
    val roots = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().toList()
    val label = roots.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    val siblings = label.parent!!.children
    val icon = siblings.take(siblings.indexOfFirst { it.id == label.id }).last { n ->
        SemanticsActions.OnClick in n.config && nodes(n).none { it.config.getOrNull(SemanticsProperties.Text) != null }
    }
    icon.config[SemanticsActions.OnClick].action!!.invoke()
    Screen.idle()
}

/** Clicks the toolbar's search icon (the untitled clickable nearest the top right corner). */
internal fun clickToolbarSearch(activity: AppActivity) = clickIconNear(activity) { Offset(activity.window.decorView.width.toFloat(), 0f) }

private fun clickIconNear(activity: AppActivity, point: (List<SemanticsNode>) -> Offset) {
    fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
    fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::nodes)
    fun titled(node: SemanticsNode) = nodes(node).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.isNotBlank() } == true }
    val roots = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().toList()
    // Laid out twice: a layout that sizes its items from its own measured width recomposes after the first pass.
    repeat(2) { roots.forEach { it.measureAndLayoutForTest() }; Screen.idle() }
    val all = roots.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
    val target = point(all)
    all.filter { SemanticsActions.OnClick in it.config && !titled(it) }
        .minBy { (it.boundsInRoot.center - target).getDistance() }
        .config[SemanticsActions.OnClick].action!!.invoke()
    Screen.idle()
}

/** Runs the main looper and its clock for about [ms] (a screen's own delay before it loads). */
internal fun idleFor(ms: Int) {
    var passes = 0
    Screen.awaitValue { if (++passes * 50 >= ms) Unit else null }
}

/** Scrolls the tallest scrollable list down (a lazy list composes the items below the screen's edge only once scrolled to). */
internal fun scrollDown(activity: AppActivity, by: Float = 2000f) {
    fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
    fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::nodes)
    views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .filter { SemanticsActions.ScrollBy in it.config }.maxBy { it.boundsInRoot.height }
        .config[SemanticsActions.ScrollBy].action!!.invoke(0f, by)
    Screen.idle()
}

/** Clicks the bottom bar's item showing [text]: the last clickable holding it (a screen above may show the same word, as the agent profile's tipster count, which takes no taps). */
internal fun clickBarItem(activity: AppActivity, text: String) {
    Screen.await(activity, text)
    var target: SemanticsNode? = Screen.composeNodes(activity).last { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    while (target != null && SemanticsActions.OnClick !in target.config) target = target.parent
    check(target != null && SemanticsProperties.Disabled !in target.config) { "\"$text\" in the bar is disabled" }
    target.config[SemanticsActions.OnClick].action!!.invoke()
    Screen.idle()
}
