package unnamed;

/** The fully qualified class name of the view model. */
public final class HomeCouponViewModelName {
  public static String className =
      "gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon.HomeNext24hCouponViewModel";
}
