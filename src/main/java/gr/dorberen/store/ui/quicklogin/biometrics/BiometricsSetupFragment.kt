/*
 * Presents an offer to turn on biometric login and turns the view model's one-shot events into
 * navigation. Button taps and system back presses go to BiometricsSetupViewModel. Its events then
 * either navigate to the given directions, pop the back stack, show a confirmation dialog, or pop
 * to a stored destination while publishing a fragment result. Navigation arguments reach the view
 * model in onViewCreated, after the observers are attached.
 */
package gr.dorberen.store.ui.quicklogin.biometrics

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.R
import unnamed.BaseBindingFragment
import unnamed.BiometricsSetupBinding
import unnamed.BiometricsSetupFragmentArgs
import unnamed.BiometricsSetupViewed
import unnamed.NavigationUtils
import unnamed.ThemeMode
import unnamed.ViewUtils

class BiometricsSetupFragment : BaseBindingFragment<BiometricsSetupBinding>() {

    companion object

    fun hasBackNavigation(): Boolean = true

    private val viewModel by viewModels<BiometricsSetupViewModel>()

    private val navArgs: BiometricsSetupFragmentArgs by navArgs()

    /**
     * The callback is created enabled and is never disabled, so while this fragment is attached a
     * back press does not pop the screen. Instead it goes through requestSuccess to the
     * confirmation dialog.
     */
    private val customBackPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.requestSuccess()
            }
        }
    }

    override fun createBinding() =
        BiometricsSetupBinding.inflate(layoutInflater)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this fragment as the lifecycle owner ties the callback's registration to the
        // fragment's lifecycle, so it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, customBackPressedCallback)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        observeViewModel()
        viewModel.setRequestParams(
            fromLobby = navArgs.fromLobby,
            requestKey = navArgs.requestKey,
            popDestinationRes = navArgs.popDestinationRes,
        )
        viewModel.logEventAnalytics(BiometricsSetupViewed())
    }

    private fun observeViewModel() {
        viewModel.run {
            navigationEvent.observe(viewLifecycleOwner) { event ->
                findNavController().navigateToAction(event)
            }
            dismissEvent.observe(viewLifecycleOwner) {
                findNavController().popBackStack()
            }
            successEvent.observe(viewLifecycleOwner) {
                showConfirmDialog()
            }
            pinResult.observe(viewLifecycleOwner) {
                navigateUpWithResult(it)
            }
        }
    }

    /**
     * The first value is the destination to pop back to, which stays on the stack because
     * inclusive is false. The second is the result key, under which a listener receives a bundle
     * whose BIOMETRICS_SETUP_RESULT flag is true.
     */
    private fun navigateUpWithResult(pair: Pair<Int, String>) {
        findNavController().popBackStack(pair.first, false)
        setFragmentResult(
            pair.second,
            bundleOf("BIOMETRICS_SETUP_RESULT" to true),
        )
    }

    /**
     * Listeners and width matching wait for the root's first layout, because matching widths needs
     * buttons that are already measured. Taps before that layout do nothing.
     */
    private fun setupClickListeners() =
        binding.root.doOnLayout {
            binding.run {
                skipButton.setOnClickListener {
                    viewModel.onBiometricsSkipped()
                }
                confirmButton.setOnClickListener {
                    viewModel.onBiometricsConfirmed()
                }
                ViewUtils.matchWidths(
                    confirmButton,
                    skipButton,
                )
            }
        }

    /**
     * Confirming continues the setup flow through onDialogConfirmed, while cancelling ends in
     * dismissEvent, which pops this screen.
     */
    private fun showConfirmDialog() {
        AlertDialog
            .Builder(requireContext())
            .setTitle(R.string.ws)
            .setMessage(R.string.us)
            .setPositiveButton(R.string.vs) { di, _ ->
                di.dismiss()
                viewModel.onDialogConfirmed()
            }.setNegativeButton(R.string.ts) { di, _ ->
                di.dismiss()
                viewModel.requestDismiss()
            }.show()
    }

    override fun getStatusBarType() = ThemeMode.LIGHT
}
