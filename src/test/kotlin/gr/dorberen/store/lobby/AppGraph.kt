package gr.dorberen.store.lobby

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.ui.app.AppActivity
import org.robolectric.Robolectric

/**
 * The app graph in AppActivity's host. Its start, AppFragment (shell-splash), is not in the build
 * yet, so [start] stands first, with [args].
 */
fun appGraph(start: Int, args: Bundle? = null): Pair<AppActivity, NavController> {
    val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    val nav = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
    nav.setGraph(nav.navInflater.inflate(R.navigation.nav_app).apply { setStartDestination(start) }, args)
    return activity to nav
}
