/*
 * Shows a bottom sheet whose title and message come from navigation arguments read lazily from the
 * fragment's arguments bundle. Content is set once the view exists, and the close action dismisses
 * the sheet.
 */
package gr.dorberen.store.ui.bottomsheet.info

import androidx.navigation.NavArgsLazy
import android.os.Bundle
import android.view.View
import unnamed.ComposeBottomSheetFragment
import unnamed.DialogBasicContent
import unnamed.DialogBasicUI
import unnamed.InfoDialogArgs
import unnamed.InfoMessage

class InfoDialogFragment : ComposeBottomSheetFragment() {

	/**
	 * Resolved on first access inside setupViews; the provider throws if the fragment has no
	 * arguments.
	 */
	private val viewModel: InfoDialogArgs by NavArgsLazy(InfoDialogArgs::class, ArgumentsProvider(this))

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
	}

	override fun getHeightRatio(): Float? {
		return 1f
	}

	override fun usesDefaultBehavior(): Boolean {
		return false
	}

	private fun onCloseClick() {
		dismiss()
	}

	private fun setupViews() = getComposeViewOrNull()?.setContent {
		DialogBasicUI {
			DialogBasicContent(
				titleRes = viewModel.headerRes,
				onClick = ::onCloseClick
			) {
				InfoMessage(text = viewModel.infoRes)
			}
		}
	}

	companion object
}
