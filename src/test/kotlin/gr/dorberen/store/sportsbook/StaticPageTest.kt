/*
 * Checks that the ALL graph's staticPage route turns its page id into HTML inside a WebView. The
 * test builds the activity and composes a NavHost that starts on an empty box. It then navigates
 * to the terms page and polls the view tree for the first WebView. From that WebView it reads the
 * HTML that Robolectric's shadow recorded from the last loadDataWithBaseURL call, then checks the
 * heading and the style sheet link.
 */
package gr.dorberen.store.sportsbook

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.static_page.StaticPageViewModel
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.StaticPage

/**
 * SBK13: a static CMS page in the graph's staticPage route (NavGraphDestinations.StaticPageScreen's way: the page id of
 * the route, the view model from the app's graph).
 */
@RunWith(RobolectricTestRunner::class)
class StaticPageTest {
    private val backend = Backend.start()

    /**
     * Searches the view tree depth first, keeping child order. WebView is itself a ViewGroup, but
     * the WebView branch is tested first, so a WebView is returned whole and its children are
     * never searched.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The page of the route's id shows, in the app's language (Greek by default), in a page that links the pages' style sheet. */
    @Test
    fun theCmsPageOfTheRoute() {
        Screen.idle() // Screen's recomposer policy (no infinite animations), before the window's recomposer is made
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // Assigned only once setContent composes the NavHost, so it must not be read before the
        // idle call below.
        lateinit var navController: NavHostController
        activity.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "all", route = "ALL") {
                composable("all") { Box {} }
                composable("ALL/staticPage/{pageId}") { navStack ->
                    StaticPage(
                        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 0.dp),
                        viewModel = hiltViewModel<StaticPageViewModel>(),
                        pageId = navStack.arguments?.getString("pageId") ?: "",
                    )
                }
            }
        }
        Screen.idle()
        // The {pageId} placeholder of the route takes "terms" here, which StaticPage receives as
        // its page id.
        activity.runOnUiThread { navController.navigate("ALL/staticPage/terms") }
        var page: String? = null
        // Polls at most 100 times, each round advancing the main looper by 100 ms and sleeping 20
        // ms. That gives about 10 s of looper time before page is left null.
        for (i in 0 until 100) {
            page = webViews(activity.window.decorView).firstOrNull()?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
            if (page != null) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // The page itself is the failure message, so a failed check prints the whole HTML.
        assertTrue(page, page!!.contains("<body><h1>Όροι και προϋποθέσεις</h1>"))
        // A relative href, resolved against the base URL the data was loaded with.
        assertTrue(page, page!!.contains("href=\"static_pages_style.css\""))
    }
}
