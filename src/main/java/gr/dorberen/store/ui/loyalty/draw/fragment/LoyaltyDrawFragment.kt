/*
 * Hosts a Compose draw screen inside a view-binding fragment. onViewCreated calls setupViews,
 * which sets the screen as the content of the binding's compose view. The screen receives the draw
 * id and a participation flag from the navigation arguments, and gets a callback that navigates
 * back.
 */
package gr.dorberen.store.ui.loyalty.draw.fragment

import androidx.navigation.NavArgsLazy
import android.os.Bundle
import android.view.View
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.FragmentLoyaltyDrawBinding
import unnamed.LoyaltyDrawFragmentArgs
import unnamed.LoyaltyDrawScreen
import unnamed.navigateBack

class LoyaltyDrawFragment : BaseFragment<FragmentLoyaltyDrawBinding>() {
    // Navigation arguments, read lazily from the fragment's arguments bundle
    private val viewModel by NavArgsLazy(LoyaltyDrawFragmentArgs::class) {
        // The arguments are only read when the property is first used, so a fragment without
        // arguments fails there with IllegalStateException.
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }


    fun hasTopBar(): Boolean = true

    /**
     * The binding is inflated with the fragment's own layoutInflater.
     */
    override fun createBinding(): FragmentLoyaltyDrawBinding = FragmentLoyaltyDrawBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.composeView.setContent {
            AppTheme {
                // The participate value becomes a Boolean only when it equals 1, so 1 gives true
                // while 0 or 2 give false.
                LoyaltyDrawScreen(
                    viewModel.id,
                    viewModel.participate == 1
                ) {
                    // The qualified this makes navigateBack run on the fragment rather than on a
                    // receiver of the enclosing lambdas.
                    this@LoyaltyDrawFragment.navigateBack()
                }
            }
        }
    }
}
