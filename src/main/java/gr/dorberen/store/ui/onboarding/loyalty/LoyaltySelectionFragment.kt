/*
 * Shows the loyalty opt-in screen and passes taps on its continue button and terms link to
 * LoyaltySelectionViewModel. The fragment then reacts to two view-model streams. A saved-message
 * resource plays the exit animation and then opens a message dialog. A destination-plus-bundle
 * pair is navigated to at once. Back presses use the same exit animation before navigating up.
 */
package gr.dorberen.store.ui.onboarding.loyalty

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import unnamed.BaseFragment
import unnamed.FragmentLoyaltySelectionBinding
import unnamed.R
import unnamed.ThemeMode
import unnamed.animateExit
import unnamed.animateIn
import unnamed.animateOut
import unnamed.navigateToAction
import unnamed.prepareExit
import unnamed.safeNavigateTo
import unnamed.setClickableText

class LoyaltySelectionFragment : BaseFragment<FragmentLoyaltySelectionBinding>() {

    val viewModel: LoyaltySelectionViewModel by viewModels()

    override val statusBarType get() = ThemeMode.LIGHT

    override fun createBinding() = FragmentLoyaltySelectionBinding.inflate(layoutInflater)

    /**
     * Animates out the root and the five views that setupViews animates in. onEnd becomes
     * animateOut's end handler, so each caller's navigation waits there.
     */
    private fun runExitAnimation(onEnd: () -> Unit) {
        val binding = binding
        binding.root.prepareExit()
        binding.root.animateExit()

        val list = with(binding) {
            listOf(
                loyaltySelectionTitleTxt,
                loyaltySelectionDescriptionTxt,
                loyaltySelectionCheckbox,
                loyaltySelectionLabelTxt,
                loyaltySelectionContinueBtn,
            )
        }

        list.animateOut(
            onEnd = {
                onEnd()
            },
        )
    }

    private fun observeViewModel() {
        with(viewModel) {
            // The resource id becomes the dialog title only inside the exit animation's end
            // callback.
            messageRes.i(viewLifecycleOwner) { textRes ->
                runExitAnimation {
                    val title = getString(textRes)
                    val directions = LoyaltySelectionFragmentDirections
                        .actionLoyaltySelectionToMessageDialog(title)
                        .setImageRes(R.drawable.img_loyalty_selection)
                    findNavController().navigateToAction(directions)
                }
            }

            // Terms-link taps come back here and navigate without an exit animation.
            dialogData.i(viewLifecycleOwner, this@LoyaltySelectionFragment::showDialog)
        }
    }

    private fun setupViews() {
        val binding = binding
        val allViews = with(binding) {
            listOf(
                loyaltySelectionTitleTxt,
                loyaltySelectionDescriptionTxt,
                loyaltySelectionCheckbox,
                loyaltySelectionLabelTxt,
                loyaltySelectionContinueBtn,
            )
        }
        allViews.animateIn()
        binding.loyaltySelectionCheckbox.isChecked = false

        binding.loyaltySelectionContinueBtn.setOnClickListener {
            // isChecked is read at tap time, so the value sent is the checkbox state when the
            // button is pressed.
            viewModel.onContinueClicked(binding.loyaltySelectionCheckbox.isChecked)
        }

        val t1 = getString(R.string.loyalty_selection_description_1)
        val t2 = getString(R.string.loyalty_selection_description_2)
        val t3 = getString(R.string.loyalty_selection_description_3)
        val t4 = getString(R.string.loyalty_selection_description_4)
        val t5 = getString(R.string.loyalty_selection_description_5)
        val t6 = getString(R.string.loyalty_selection_description_6)

        // Parts are joined by single spaces: parts of 4 and 6 characters put the second one at
        // positions 5-10.
        val fullText = buildString {
            append(t1)
            append(" ")
            append(t2)
            append(" ")
            append(t3)
            append(" ")
            append(t4)
            append(" ")
            append(t5)
            append(" ")
            append(t6)
        }

        val span = SpannableStringBuilder(fullText)

        // Highlight the second, fourth and sixth parts of the description.
        val i1 = fullText.indexOf(t2).let { it to it + t2.length }
        // indexOf takes the first match, so the span sits where the part first occurs in fullText.
        // In that example the pair is (5, 11), with the end exclusive.
        span.setSpan(TextAppearanceSpan(context, R.style.LoyaltySelectionHighlight), i1.first, i1.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        val i2 = fullText.indexOf(t4).let { it to it + t4.length }
        span.setSpan(TextAppearanceSpan(context, R.style.LoyaltySelectionHighlight), i2.first, i2.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        val i3 = fullText.indexOf(t6).let { it to it + t6.length }
        span.setSpan(TextAppearanceSpan(context, R.style.LoyaltySelectionHighlight), i3.first, i3.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        binding.loyaltySelectionDescriptionTxt.text = span

        // The middle text is bold, colored and clickable. Tapping it sends the terms path to the
        // view model, which answers through dialogData.
        binding.loyaltySelectionLabelTxt.setClickableText(
            start = getString(R.string.loyalty_selection_label),
            middle = getString(R.string.loyalty_selection_label_link),
            isSpanBold = true,
            middleColor = R.color.loyalty_selection_link,
            isMiddleClickable = true,
        ) {
            viewModel.postTermsPath(getString(R.string.loyalty_terms_path))
        }
    }

    private fun showDialog(pair: Pair<Int, Bundle>) {
        findNavController().safeNavigateTo(pair.first, pair.second)
    }

    private fun navigateBack() {
        // Navigates up only from the animation's end callback.
        runExitAnimation { findNavController().navigateUp() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the fragment's lifecycle and enabled from the start, so while the fragment is
        // started each back press runs navigateBack instead of the default handling.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the view-model streams are attached.
        setupViews()
        observeViewModel()
    }
}
