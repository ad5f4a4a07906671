/*
 * Bottom sheet asking whether to save a bet, with the title and button text resolved from string
 * resource ids in the navigation arguments. Saving posts a result flagged BUNDLE_SAVE_BET_RESULT
 * under the request key and then dismisses. Because dismiss is overridden, every path through it
 * also posts a BUNDLE_SAVE_BET_ACTION_DISMISS result under the same key.
 */
package gr.dorberen.store.ui.bottomsheet.dashboard

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavArgsLazy
import unnamed.BindingBottomSheetDialogFragment
import unnamed.SaveBetArgs
import unnamed.SaveBetBinding

internal class SaveBetDialogFragment : BindingBottomSheetDialogFragment<SaveBetBinding>() {

    companion object

    private val args: SaveBetArgs by NavArgsLazy(SaveBetArgs::class, SaveBetArgumentsProvider(this))

    override fun createBinding() = SaveBetBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() = getBinding().run {
        closeButton.setOnClickListener { onCloseClicked() }
        contentText.text = getString(args.titleRes)
        saveButton.text = getString(args.saveButtonRes)
        saveButton.setOnClickListener { onSaveClicked() }
    }

    private fun onCloseClicked() {
        // Goes through the dismiss override, so closing still posts the dismiss result to the
        // caller.
        dismiss()
    }

    private fun onSaveClicked() {
        args.requestKey.let {
            setFragmentResult(it, bundleOf("BUNDLE_SAVE_BET_RESULT" to true))
        }
        // Also goes through the override below, so the dismiss result is posted right after the
        // save result, under the same key.
        dismiss()
    }

    // Every dismissal reports itself to the caller before the sheet closes
    override fun dismiss() {
        args.requestKey.let {
            setFragmentResult(it, bundleOf("BUNDLE_SAVE_BET_ACTION_DISMISS" to true))
        }
        super.dismiss()
    }
}
