/*
 * Hosts the experiential draws Compose screen inside a view-binding fragment, passing it the
 * navigation arguments once the view exists and routing its back action to navigateBack;
 * hideModalBottomSheet is always true here.
 */
package gr.dorberen.store.ui.experiential.draws.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.ExperientialDrawsFragmentArgs
import unnamed.ExperientialDrawsScreen
import unnamed.FragmentExperientialDrawsBinding
import unnamed.navigateBack

class ExperientialDrawsFragment : BaseFragment<FragmentExperientialDrawsBinding>() {

    private val args: ExperientialDrawsFragmentArgs by navArgs()

    val hideModalBottomSheet: Boolean
        get() = true

    override fun createBinding(): FragmentExperientialDrawsBinding {
        return FragmentExperientialDrawsBinding.inflate(layoutInflater)
    }

    private fun setupViews() {
        binding.composeView.setContent {
            AppTheme {
                // The check args.mode == 1 turns the integer argument into the screen's boolean
                // flag, so any other mode, 0 included, gives false.
                ExperientialDrawsScreen(
                    args.data,
                    args.mode == 1,
                    onBack = { navigateBack() }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
