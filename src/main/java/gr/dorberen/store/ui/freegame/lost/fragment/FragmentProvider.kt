/*
 * Always returns the fragment it was built with, so it can be used as a store-owner source.
 */
package gr.dorberen.store.ui.freegame.lost.fragment

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
