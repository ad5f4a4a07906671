/*
 * Maps a name to the result of Next24hCouponViewModel.getClassTranslation(name), so the lookup can
 * be passed as a (String) -> String function.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon.Next24hCouponViewModel

internal class RegionFlagUrlFunction(
    private val viewModel: Next24hCouponViewModel,
) : Function1<String, String> {
    override fun invoke(name: String): String {
        return viewModel.getClassTranslation(name)
    }
}
