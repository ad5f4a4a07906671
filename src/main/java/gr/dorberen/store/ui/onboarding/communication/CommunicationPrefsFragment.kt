/*
 * Runs the onboarding step where the user sets a communication switch and a terms switch before
 * continuing. Switch taps go to the onboarding view model shared across the nav graph, and the
 * switches and the continue button are then set from what that view model's LiveData reports back.
 * Continue asks the view model to submit, and its navigation values then drive the next screen.
 * Both the back button and system back animate the views out before leaving, using the same exit
 * path as forward navigation.
 */
package gr.dorberen.store.ui.onboarding.communication

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.onboarding.OnboardingViewModel
import unnamed.BaseBindingFragment
import unnamed.CommunicationPrefsBackEvent
import unnamed.CommunicationPrefsContinueEvent
import unnamed.CommunicationPrefsShownEvent
import unnamed.FragmentCommunicationPrefsBinding
import unnamed.R
import unnamed.ThemeMode
import unnamed.animateViewsIn
import unnamed.animateViewsOut
import unnamed.disableInteraction
import unnamed.fadeOut
import unnamed.navigateToAction
import unnamed.navigateToDestination
import unnamed.setLinkText
import unnamed.showAlertDialog

class CommunicationPrefsFragment : BaseBindingFragment<FragmentCommunicationPrefsBinding>() {

    /**
     * Scoped to the onboarding nav graph, so each fragment in that graph gets the same instance,
     * and its state lasts as long as the graph stays on the back stack.
     */
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboarding_nav_graph) {
        defaultViewModelProviderFactory
    }

    override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT

    override fun createBinding(): FragmentCommunicationPrefsBinding {
        return FragmentCommunicationPrefsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered against this fragment's lifecycle, so system back runs the same animated exit
        // as the back button while the fragment is active, but it does not track the back event.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    exitWithAnimation()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Clears both choices through the view model each time the view is built, before the shown
        // event is tracked.
        viewModel.updateCommunication(false, false)
        viewModel.updateTerms(false)
        viewModel.trackEvent(CommunicationPrefsShownEvent())
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        val binding = getBinding()
        listOf(
            binding.communicationSwitch,
            binding.communicationLabelTxt,
            binding.termsLabelTxt,
            binding.termsSwitch,
            binding.backBtn,
            binding.continueBtn
        ).animateViewsIn()
        binding.communicationLabelTxt.setLinkText(
            mainText = getString(R.string.communication_label),
            linkText = getString(R.string.communication_label_link),
            isClickable = true,
            linkColor = R.color.text_link,
            boldLink = true,
            onLinkClick = { viewModel.onCommunicationLinkClick() }
        )

        // State lists take the first entry that matches, so a checked switch skips the unchecked
        // entry and gets switch_track_on, while an unchecked one gets switch_track_off.
        val trackStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.switch_track_off),
                ContextCompat.getColor(requireContext(), R.color.switch_track_on)
            )
        )
        binding.communicationSwitch.trackDrawable.setTintList(trackStateList)
        binding.termsSwitch.trackDrawable.setTintList(trackStateList)

        // Swallow move events so the switches only toggle on a tap, not on a drag
        binding.communicationSwitch.setOnTouchListener { _, event ->
            event.actionMasked == 2
        }
        // By the time the click listener runs, the tap has already flipped isChecked, so the new
        // value is what goes to the view model.
        binding.communicationSwitch.setOnClickListener { view ->
            viewModel.updateCommunication(binding.communicationSwitch.isChecked)
        }
        binding.termsSwitch.setOnTouchListener { _, event ->
            event.actionMasked == 2
        }
        binding.termsSwitch.setOnClickListener { view ->
            viewModel.updateTerms(binding.termsSwitch.isChecked)
        }
        binding.continueBtn.setOnClickListener { view ->
            viewModel.trackEvent(CommunicationPrefsContinueEvent())
            viewModel.submitCommunicationPrefs()
        }
        binding.backBtn.setOnClickListener { view ->
            viewModel.trackEvent(CommunicationPrefsBackEvent())
            exitWithAnimation()
        }
    }

    /**
     * Continue is enabled only while terms are accepted, and this runs from the termsAccepted
     * observer, so the button follows the view model value rather than the raw switch.
     */
    private fun updateTermsSelection(checked: Boolean) = with(getBinding()) {
        termsSwitch.isChecked = checked
        continueBtn.isEnabled = checked
    }

    private fun updateCommunicationSelection(checked: Boolean) = with(getBinding()) {
        communicationSwitch.isChecked = checked
    }

    private fun observeViewModel() {
        // Forward navigation waits for the exit animation; the emitted directions must be
        // non-null.
        viewModel.navigationDirections.observe(viewLifecycleOwner) { directions ->
            animateOutThen {
                findNavController().navigateToAction(directions!!)
            }
        }
        // Destination navigation runs at once with no exit animation, passing the pair's two parts
        // straight through.
        viewModel.navigationDestination.observe(viewLifecycleOwner) { destination ->
            findNavController().navigateToDestination(destination.first, destination.second)
        }
        viewModel.termsAccepted.observe(viewLifecycleOwner, ::updateTermsSelection)
        viewModel.communicationAccepted.observe(viewLifecycleOwner, ::updateCommunicationSelection)
        viewModel.alertMessage.observe(viewLifecycleOwner, this::showAlertDialog)
    }

    private fun exitWithAnimation() {
        animateOutThen {
            findNavController().popBackStack()
        }
    }

    /**
     * Interaction on the root is turned off before anything animates, so the listed views cannot
     * start another action while they leave; onEnd runs only from animateViewsOut's completion
     * callback.
     */
    private fun animateOutThen(onEnd: () -> Unit) {
        val binding = getBinding()
        binding.root.disableInteraction()
        binding.root.fadeOut()
        val allViews = listOf(
            binding.communicationSwitch,
            binding.communicationLabelTxt,
            binding.termsLabelTxt,
            binding.termsSwitch,
            binding.backBtn,
            binding.continueBtn
        )

        allViews.animateViewsOut {
            onEnd.invoke()
        }
    }
}
