/*
 * Holds one public, non-final static string naming a view-model class.
 */
package unnamed;

public final class CouponViewModelNames {

    public static String viewModelClassName = "gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon.Next24hCouponViewModel";

}
