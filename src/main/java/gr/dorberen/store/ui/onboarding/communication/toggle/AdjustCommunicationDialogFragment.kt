/*
 * Shows a bottom-sheet dialog in which the user sets two commercial consents and five contact
 * channels during onboarding, and keeps the widgets in step with a shared OnboardingViewModel. The
 * view model is scoped to the onboarding graph's back-stack entry: its store and creation extras
 * come from that entry, and its factory comes from this fragment. User clicks push the widget's
 * new state into the view model. The view model's selections are handed to the update methods,
 * which set the widgets and apply two rules: a consent switch with the other switch off checks and
 * enables, or clears and disables, every channel; and unchecking the last channel turns both
 * consents off in the view model.
 */
package gr.dorberen.store.ui.onboarding.communication.toggle

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.ui.onboarding.OnboardingViewModel
import unnamed.AppColors
import unnamed.BaseDialogFragment
import unnamed.BindingBottomSheetDialogFragment
import unnamed.ColorResolver
import unnamed.DialogAdjustCommunicationBinding
import unnamed.LazyValue
import unnamed.LazyValues
import unnamed.ModelCreationExtras
import unnamed.ModelStore
import unnamed.NavEntries
import unnamed.NavEntry
import unnamed.R
import unnamed.ValueProducer
import unnamed.ViewModelLazies
import unnamed.toFormattedText

class AdjustCommunicationDialogFragment : BindingBottomSheetDialogFragment<DialogAdjustCommunicationBinding>() {

    /**
     * Holds the lazily created view model without its type; the viewModel getter casts it on each
     * read.
     */
    private val viewModelLazy: LazyValue<*>

    init {
        // The entry for R.id.onboardingGraph is looked up only when the view model is first
        // read, which happens in onViewCreated. That graph must be on the back stack by then.
        val backStackEntry = LazyValues.of(NavControllerProvider(this, R.id.onboardingGraph))
        // Store and creation extras both come from the same lazy back-stack entry, so any other
        // user of that entry's ViewModelStore gets the same OnboardingViewModel instance.
        viewModelLazy = ViewModelLazies.create(
            this,
            OnboardingViewModel::class,
            ViewModelStoreProvider(backStackEntry),
            CreationExtrasProvider(null, backStackEntry),
            { createViewModelFactory(this) }
        )
    }

    private val viewModel: OnboardingViewModel
        get() = viewModelLazy.value as OnboardingViewModel

    override fun createBinding(): DialogAdjustCommunicationBinding {
        // Inflated with the fragment's own layoutInflater and no parent view.
        return DialogAdjustCommunicationBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews attaches the listeners and colours first; observeViewModel is where the view
        // model is first read in the shown flow.
        setupViews()
        observeViewModel()
    }

    private class NavControllerProvider(
        private val fragment: Fragment,
        private val id: Int
    ) : ValueProducer<NavEntry> {
        override fun invoke(): NavEntry {
            // NavController.getBackStackEntry throws IllegalArgumentException when no entry with
            // this id is on the back stack.
            return NavHostFragment.findNavController(fragment).getBackStackEntry(id)
        }
    }

    private class ViewModelStoreProvider(
        private val navEntry: LazyValue<*>
    ) : ValueProducer<ModelStore> {
        override fun invoke(): ModelStore {
            return NavEntries.of(navEntry).viewModelStore
        }
    }

    private class CreationExtrasProvider(
        private val extrasProducer: ValueProducer<ModelCreationExtras>?,
        private val navEntry: LazyValue<*>
    ) : ValueProducer<ModelCreationExtras> {
        override fun invoke(): ModelCreationExtras {
            // The init block passes a null producer, so for this dialog the extras always come
            // from the back-stack entry's defaults.
            extrasProducer?.invoke()?.let { return it }
            return NavEntries.of(navEntry).defaultViewModelCreationExtras
        }
    }

    private companion object {

        private fun createViewModelFactory(fragment: Fragment): ViewModelProvider.Factory {
            // The factory is taken from this fragment, not from the back-stack entry that supplies
            // the store and extras.
            return fragment.defaultViewModelProviderFactory
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Each selection is paired with the view lifecycle owner and the method that updates
            // its widget, so the callbacks are tied to the dialog's view rather than to the
            // fragment.
            commercialCommunicationSelection().i(viewLifecycleOwner, ::updateCommercialCommunicationSelection)
            commercialOffersSelection().i(viewLifecycleOwner, ::updateCommercialOffersSelection)
            notificationChannelSelection().i(viewLifecycleOwner, ::updateCommunicationChannelsNotifications)
            emailChannelSelection().i(viewLifecycleOwner, ::updateCommunicationChannelsEmail)
            smsChannelSelection().i(viewLifecycleOwner, ::updateCommunicationChannelsSms)
            callChannelSelection().i(viewLifecycleOwner, ::updateCommunicationChannelsCall)
            viberChannelSelection().i(viewLifecycleOwner, ::updateCommunicationChannelsViber)
        }
    }

    private fun updateCommercialCommunicationSelection(isChecked: Boolean) {
        with(binding) {
            swCommercialCommunicationIsAccepted.isChecked = isChecked
            // Example: communication arrives as true while offers is off, so all five channel
            // boxes become checked and enabled. If offers is already on, the channel boxes are
            // left as they are in both branches.
            if (isChecked && !swCommercialCommunicationOffers.isChecked) {
                setAllChannelsChecked(true)
            }
            if (isChecked.not() && !swCommercialCommunicationOffers.isChecked) {
                setAllChannelsChecked(false)
            }
        }
    }

    private fun updateCommercialOffersSelection(isChecked: Boolean) {
        with(binding) {
            swCommercialCommunicationOffers.isChecked = isChecked
            // Mirrors the communication switch: the channels change only when the communication
            // switch is off, so the second consent to turn on, or the first to turn off, leaves
            // the channels untouched.
            if (isChecked && !swCommercialCommunicationIsAccepted.isChecked) {
                setAllChannelsChecked(true)
            }
            if (isChecked.not() && !swCommercialCommunicationIsAccepted.isChecked) {
                setAllChannelsChecked(false)
            }
        }
    }

    /**
     * Sets the widgets directly. Setting isChecked from code does not fire OnClickListeners, so
     * nothing here writes back to the view model. Passing false also disables the boxes, so no
     * channel can be ticked while both consents are off.
     */
    private fun setAllChannelsChecked(isChecked: Boolean) {
        with(binding) {
            cbIsNotificationAccepted.isChecked = isChecked
            cbIsNotificationAccepted.isEnabled = isChecked
            cbIsEmailAccepted.isChecked = isChecked
            cbIsEmailAccepted.isEnabled = isChecked
            cbIsSmsAccepted.isChecked = isChecked
            cbIsSmsAccepted.isEnabled = isChecked
            cbIsCallAccepted.isChecked = isChecked
            cbIsCallAccepted.isEnabled = isChecked
            cbIsViberAccepted.isChecked = isChecked
            cbIsViberAccepted.isEnabled = isChecked
        }
    }

    private fun updateCommunicationChannelsNotifications(isChecked: Boolean) {
        // Setting the box from code does not trigger onNotificationsClicked, so this view-model
        // value is not sent back to the view model.
        binding.cbIsNotificationAccepted.isChecked = isChecked
        clearCommunicationIfNoChannelChecked()
    }

    private fun updateCommunicationChannelsEmail(isChecked: Boolean) {
        binding.cbIsEmailAccepted.isChecked = isChecked
        clearCommunicationIfNoChannelChecked()
    }

    private fun updateCommunicationChannelsSms(isChecked: Boolean) {
        binding.cbIsSmsAccepted.isChecked = isChecked
        clearCommunicationIfNoChannelChecked()
    }

    private fun updateCommunicationChannelsCall(isChecked: Boolean) {
        binding.cbIsCallAccepted.isChecked = isChecked
        clearCommunicationIfNoChannelChecked()
    }

    private fun updateCommunicationChannelsViber(isChecked: Boolean) {
        binding.cbIsViberAccepted.isChecked = isChecked
        clearCommunicationIfNoChannelChecked()
    }

    // Turns both consents off once every communication channel is unchecked.
    private fun clearCommunicationIfNoChannelChecked() {
        with(binding) {
            // Example: only email is checked and the email selection arrives as false; all five
            // boxes are then unchecked, so both consents are written as false to the view model.
            if (!cbIsNotificationAccepted.isChecked && !cbIsEmailAccepted.isChecked
                && !cbIsSmsAccepted.isChecked && !cbIsCallAccepted.isChecked
                && !cbIsViberAccepted.isChecked
            ) {
                viewModel.updateCommercialCommunication(false)
                viewModel.updateCommercialOffers(false)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        with(binding) {
            // ColorStateList uses the first matching state set: an unchecked switch matches the
            // -state_checked entry and gets switchTrackUnchecked, and a checked one falls through
            // to switchTrackChecked.
            val trackColors = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                ),
                intArrayOf(
                    ColorResolver.getColor(requireContext(), AppColors.switchTrackUnchecked),
                    ColorResolver.getColor(requireContext(), AppColors.switchTrackChecked)
                )
            )
            swCommercialCommunicationIsAccepted.trackTintList = trackColors
            swCommercialCommunicationOffers.trackTintList = trackColors

            ivAdjustCommunicationClose.setOnClickListener {
                onCloseClicked(it)
            }
            // The touch listener runs before the switch handles the event; returning true for
            // ACTION_MOVE consumes it, and any other action returns false so the switch handles
            // it.
            swCommercialCommunicationIsAccepted.setOnTouchListener { view, motionEvent ->
                isMoveTouchOnHeader(view, motionEvent)
            }
            swCommercialCommunicationIsAccepted.setOnClickListener {
                onCommercialCommunicationClicked(it)
            }
            swCommercialCommunicationOffers.setOnTouchListener { view, motionEvent ->
                isMoveTouchOnTrack(view, motionEvent)
            }
            swCommercialCommunicationOffers.setOnClickListener {
                onCommercialOffersClicked(it)
            }
            cbIsNotificationAccepted.setOnClickListener {
                onNotificationsClicked(it)
            }
            cbIsEmailAccepted.setOnClickListener {
                onEmailClicked(it)
            }
            cbIsSmsAccepted.setOnClickListener {
                onSmsClicked(it)
            }
            cbIsCallAccepted.setOnClickListener {
                onCallClicked(it)
            }
            cbIsViberAccepted.setOnClickListener {
                onViberClicked(it)
            }
            // The first three texts go through toFormattedText; the channel label is set as the
            // plain string.
            tvCommercialCommunicationHeaderTitle.text =
                getString(R.string.commercialCommunicationHeaderTitle).toFormattedText()
            tvCommercialCommunicationHeaderInformation.text =
                getString(R.string.commercialCommunicationHeaderInformation).toFormattedText()
            tvCommunicationChannelTitle.text =
                getString(R.string.communicationChannelTitle).toFormattedText()
            tvCommunicationChannelLabel.text =
                getString(R.string.communicationChannelLabel)
        }
    }

    private fun onCloseClicked(view: View) {
        // The clicked view is not used; any tap on the close icon dismisses the dialog.
        dismiss()
    }

    // Consumes drag gestures so the switch only toggles on tap.
    private fun isMoveTouchOnHeader(view: View, event: MotionEvent): Boolean {
        return event.actionMasked == MotionEvent.ACTION_MOVE
    }

    // Consumes drag gestures so the switch only toggles on tap.
    private fun isMoveTouchOnTrack(view: View, event: MotionEvent): Boolean {
        return event.actionMasked == MotionEvent.ACTION_MOVE
    }

    private fun onCommercialCommunicationClicked(view: View) {
        // By the time a CompoundButton's click listener runs, the widget has already toggled, so
        // isChecked is the new state the user chose.
        viewModel.updateCommercialCommunication(binding.swCommercialCommunicationIsAccepted.isChecked)
    }

    private fun onCommercialOffersClicked(view: View) {
        viewModel.updateCommercialOffers(binding.swCommercialCommunicationOffers.isChecked)
    }

    private fun onNotificationsClicked(view: View) {
        // Each channel handler follows the same pattern: the box's state after the tap is written
        // to its matching view-model channel.
        viewModel.updateNotificationChannel(binding.cbIsNotificationAccepted.isChecked)
    }

    private fun onCallClicked(view: View) {
        viewModel.updateCallChannel(binding.cbIsCallAccepted.isChecked)
    }

    private fun onSmsClicked(view: View) {
        viewModel.updateSmsChannel(binding.cbIsSmsAccepted.isChecked)
    }

    private fun onViberClicked(view: View) {
        viewModel.updateViberChannel(binding.cbIsViberAccepted.isChecked)
    }

    private fun onEmailClicked(view: View) {
        viewModel.updateEmailChannel(binding.cbIsEmailAccepted.isChecked)
    }
}
