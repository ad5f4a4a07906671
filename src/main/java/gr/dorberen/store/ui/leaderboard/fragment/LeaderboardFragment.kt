/*
 * Hosts the full-screen leaderboard Compose screen inside a view-binding fragment and turns its
 * back, share, toast and support callbacks into navigation, message and phone actions. The Compose
 * content is set once the fragment's view exists, and its composition is tied to that view's
 * lifecycle.
 */
package gr.dorberen.store.ui.leaderboard.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import unnamed.BaseFragment
import unnamed.LeaderboardBinding
import unnamed.LeaderboardScreen
import unnamed.R
import unnamed.callNumber
import unnamed.navigateToId
import unnamed.showMessage

class LeaderboardFragment : BaseFragment<LeaderboardBinding>() {

    override val isFullscreen get() = true
    override fun createBinding() = LeaderboardBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.composeView.apply {
            // The composition is disposed with the fragment's view rather than with the fragment,
            // so a view rebuilt after a back-stack return gets a fresh composition.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                LeaderboardScreen(
                    onBackClicked = this@LeaderboardFragment::navigateBack,
                    onShareClicked = this@LeaderboardFragment::shareText,
                    onShowToastClicked = { showToast(R.string.leaderboardToastText) },
                    onSupportClicked = this@LeaderboardFragment::callSupport
                )
            }
        }
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun showToast(@StringRes stringRes: Int) {
        // When the fragment is detached, activity is null and no message is shown.
        activity?.let {
            showMessage(it, getString(stringRes))
        }
    }

    private fun shareText(@StringRes stringRes: Int) {
        val url = getString(stringRes)
        findNavController().navigateToId(
            R.id.shareDestination,
            bundleOf("text" to "https://rewards.example" + url)
        )
    }

    private fun callSupport() {
        // Without an attached activity the support call is skipped silently.
        activity?.let {
            callNumber(it, "1114")
        }
    }
}
