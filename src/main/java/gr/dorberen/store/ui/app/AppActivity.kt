package gr.dorberen.store.ui.app

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.isVisible
import gr.dorberen.store.R
import gr.dorberen.store.databinding.ActivityAppBinding

/**
 * The app's single activity: it hosts the fragment navigation graph. Its fragments read the
 * deep link of the intent it was (re)started with.
 */
class AppActivity : BaseBindingActivity<ActivityAppBinding>() {

    private val viewModel: AppViewModel by viewModels()

    override fun createBinding(): ActivityAppBinding = ActivityAppBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed first: the close event delivers only to observers present when it fires.
        viewModel.closeAppEventLiveData.observe(this) { finish() }
        viewModel.checkAppStart()
        viewModel.recreateAppEventLiveData.observe(this) { recreate() }
        // An expired session or a logged-out user: back to the start, which asks for a sign-in.
        viewModel.authenticationLiveData.observe(this) { viewModel.handleLogoutNavigation() }
        viewModel.logoutEventLiveData.observe(this) { restart() }
        viewModel.reLoginEventLiveData.observe(this) { restart() }
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                viewModel.logScreenClass(f.javaClass.simpleName)
            }
        }, true)
    }

    override fun onStart() {
        super.onStart()
        viewModel.cancelScheduledReLogin()
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkSession(showDialog = true)
    }

    /** Away for long, a user with quick login signs in again on return. */
    override fun onStop() {
        super.onStop()
        viewModel.scheduleReLogin()
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) viewModel.registerCloseAppEvent()
    }

    private fun restart() {
        binding.navHostFragment.getFragment<NavHostFragment>().navController
            .navigate(R.id.appFragment, null, navOptions { popUpTo(R.id.nav_app) { inclusive = true } })
    }

    /** A deep link that reaches the running activity (singleTask) replaces the intent its screens read. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /** Shows the amount won, counting up from zero over [duration] milliseconds, then hides it. */
    fun showWinningsAnimation(amount: Float, duration: Long) {
        val view = binding.winningsAmount
        ValueAnimator.ofFloat(0f, amount).apply {
            this.duration = duration
            addUpdateListener { view.text = getString(R.string.winnings_amount, it.animatedValue as Float) }
            doOnStart { view.isVisible = true }
            doOnEnd { view.isVisible = false }
            start()
        }
    }
}
