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
import androidx.compose.runtime.collectAsState
import gr.dorberen.store.R
import gr.dorberen.store.databinding.ActivityAppBinding
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.util.timer.RunningGameCountdownTimer
import gr.dorberen.store.util.timer.TwentyFourSevenGameCountdownTimer
import unnamed.ChatbotFab
import unnamed.LobbyType
import unnamed.StoreTheme
import unnamed.WhatsNewPopup
import unnamed.showErrorDialog

/**
 * The app's single activity: it hosts the fragment navigation graph. Its fragments read the
 * deep link of the intent it was (re)started with.
 */
class AppActivity : BaseBindingActivity<ActivityAppBinding>() {

    private val viewModel: AppViewModel by viewModels()

    /** The state the game screens share (they take this one by activityViewModels). */
    private val dashboardViewModel: DashboardGeneralViewModel by viewModels()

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
        hostDashboard()
    }

    /**
     * The dashboard's parts that no one screen holds: the draws' countdowns (each follows this
     * lifecycle, counting while resumed), the fraud check's message, the dialogs it asks for, the
     * what's-new popup and the chatbot button over every screen.
     */
    private fun hostDashboard() {
        val dashboard = dashboardViewModel
        // The code holds no draw times: each game counts from the day's start to its next draw,
        // at the interval its lobby tile shows.
        lifecycle.addObserver(TwentyFourSevenGameCountdownTimer(DAY_START, LobbyType.KINO.drawEveryValue, dashboard::onTwentyFourSevenTimerTick))
        lifecycle.addObserver(RunningGameCountdownTimer(DAY_START, DAY_END, LobbyType.POWERSPIN.drawEveryValue, dashboard::onPowerspinTimerTick))
        lifecycle.addObserver(RunningGameCountdownTimer(DAY_START, DAY_END, LobbyType.FIREBLAZE.drawEveryValue, dashboard::onFireblazeTimerTick))
        dashboard.getFraudMessage().observe(this, ::showErrorDialog)
        dashboard.getDialogEvents().observe(this) { (id, args, options) -> navController().navigate(id, args, options) }
        binding.whatsNewPopup.setContent {
            StoreTheme { WhatsNewPopup(dashboard.getWhatsNewState().collectAsState(), dashboard::onWhatsNewCloseClicked, dashboard::onWhatsNewClicked) }
        }
        binding.chatBotFab.setContent {
            StoreTheme { if (dashboard.getChatBotVisible().value) ChatbotFab(dashboard::hideChatBotFabAndOpenDialog, dashboard::hideChatBotFab) }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.cancelScheduledReLogin()
        dashboardViewModel.startFraudTimer()
    }

    /**
     * In front, the user can be found in a store. The system's permission, Bluetooth and location
     * prompts (the lobby's and the sheets') pause the app, so each answer is seen here on return.
     */
    override fun onResume() {
        super.onResume()
        viewModel.checkSession(showDialog = true)
        dashboardViewModel.subscribeForStoreUpdates()
    }

    /** Away for long, a user with quick login signs in again on return. */
    override fun onStop() {
        super.onStop()
        viewModel.scheduleReLogin()
        dashboardViewModel.cancelFraudTimer()
    }

    override fun onPause() {
        super.onPause()
        dashboardViewModel.unsubscribeFromValnevik()
        if (isFinishing) viewModel.registerCloseAppEvent()
    }

    private fun navController() = binding.navHostFragment.getFragment<NavHostFragment>().navController

    private fun restart() {
        navController()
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

    private companion object {
        const val DAY_START = "00:00:00"
        const val DAY_END = "23:59:59"
    }
}
