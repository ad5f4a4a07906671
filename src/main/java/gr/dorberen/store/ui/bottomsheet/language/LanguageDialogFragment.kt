/*
 * Shows a bottom sheet listing languages from a fragment-scoped view model. When that view model
 * emits an update event, the sheet dismisses itself and asks the activity-scoped app view model to
 * recreate the app. The content and the observer are set up before the languages are initialised.
 */
package gr.dorberen.store.ui.bottomsheet.language

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import gr.dorberen.store.ui.app.AppViewModel
import unnamed.ComposeBottomSheetFragment
import unnamed.DialogBasicContent
import unnamed.DialogBasicUI
import unnamed.LanguagesInfo
import unnamed.ResourceIds

class LanguageDialogFragment : ComposeBottomSheetFragment() {

	private val languageViewModel: LanguageViewModel by viewModels()
	/**
	 * Scoped to the host activity, so this instance is shared with it and outlives the dialog.
	 */
	private val appViewModel: AppViewModel by activityViewModels()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		observeLanguageChange()
		languageViewModel.initLanguages()
	}

	private fun onCloseClick() {
		dismiss()
	}

	private fun observeLanguageChange() {
		languageViewModel.updateEvent.observe(
			viewLifecycleOwner,
			::submitLanguageChange
		)
	}

	/**
	 * The Unit payload is ignored, and the dialog is dismissed before recreation is requested.
	 */
	private fun submitLanguageChange(unit: Unit) {
		dismiss()
		appViewModel.recreateApp()
	}

	private fun setupViews() = getComposeViewOrNull()?.setContent {
		DialogBasicUI {
			DialogBasicContent(
				titleRes = ResourceIds.languageDialogTitle,
				onClick = ::onCloseClick
			) {
				LanguagesInfo(languageViewModel = languageViewModel)
			}
		}
	}
}
