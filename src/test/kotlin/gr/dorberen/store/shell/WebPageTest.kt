/*
 * Opens the web page destination through the activity's own nav controller, with a title and a url
 * as arguments, then checks that the title is among the screen's texts and that the page's WebView
 * last loaded that url. The back button is clicked last, and the controller must be at appFragment
 * again. The WebView is found by walking the window's view tree, not by an id.
 */
package gr.dorberen.store.shell

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** SH8 page: the graph's webViewFragment shows its title over the page it loads; back leaves it. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @Test
    fun showsTitleAndLoadsThePage() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        nav.navigate(R.id.webViewFragment, bundleOf("title" to "Terms", "url" to "https://store.example/terms"))
        Screen.idle()

        assertTrue("Terms" in Screen.texts(activity))
        val page = checkNotNull(webView(activity.window.decorView))
        assertEquals("https://store.example/terms", shadowOf(page).lastLoadedUrl)
        activity.findViewById<android.view.View>(R.id.backButton).performClick()
        Screen.idle()
        assertEquals(R.id.appFragment, nav.currentDestination?.id)
    }

    /**
     * Searches depth-first: a WebView returns itself, a ViewGroup tries its children in order and
     * keeps the first match, and any other view gives null.
     */
    private fun webView(v: android.view.View): android.webkit.WebView? = v as? android.webkit.WebView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
