package gr.dorberen.store.ui.bottomsheet.info

import android.os.Bundle
import androidx.fragment.app.Fragment

// Supplies the fragment's arguments, failing when none were set.
class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

	/**
	 * Throws IllegalStateException via error when the fragment has no arguments.
	 */
	override fun invoke(): Bundle {
		return fragment.arguments
			?: error("Fragment $fragment has null arguments")
	}
}
