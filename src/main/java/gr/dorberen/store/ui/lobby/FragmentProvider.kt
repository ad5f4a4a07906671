/*
 * Returns the same fragment instance it was constructed with on every call.
 */
package gr.dorberen.store.ui.lobby

import androidx.fragment.app.Fragment

public class FragmentProvider(
    private val activity: Fragment,
) : Function0<Fragment> {
    public override fun invoke(): Fragment = activity
}
