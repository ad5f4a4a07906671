package gr.dorberen.store.lobby

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.platform.ComposeView
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.login.host
import gr.dorberen.store.stub.Backend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** LB1: the lobby's bottom bar, drawn by the lobby, routes a tap where the view model sends it. */
@RunWith(RobolectricTestRunner::class)
class LobbyBottomBarTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    /** Taps the bar's item titled [title] (the games' own "More" buttons share the word, so the bar is searched alone). */
    private fun tapBarItem(title: String) {
        val bar = activity.host().childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<ComposeView>(R.id.bottomNavigation).getChildAt(0) as ViewRootForTest
        fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::nodes)
        var item: SemanticsNode? = nodes(bar.semanticsOwner.unmergedRootSemanticsNode)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
        while (item != null && SemanticsActions.OnClick !in item.config) item = item.parent
        item!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idle()
    }

    @Test
    fun moreOpensTheMoreMenu() {
        openLobby(activity, nav)
        tapBarItem(activity.getString(R.string.lobby_nav_more))
        assertEquals(R.id.moreMenuFragment, nav.currentDestination!!.id)
    }
}
