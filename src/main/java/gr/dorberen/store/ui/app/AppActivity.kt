package gr.dorberen.store.ui.app

import android.animation.ValueAnimator
import android.content.Intent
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

    override fun createBinding(): ActivityAppBinding = ActivityAppBinding.inflate(layoutInflater)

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
