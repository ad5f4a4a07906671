/*
 * Returns the fragment's arguments bundle when called, and throws IllegalStateException if the
 * fragment has none.
 */
package gr.dorberen.store.ui.freegame.lost.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
