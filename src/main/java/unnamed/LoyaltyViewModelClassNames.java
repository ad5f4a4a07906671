/*
 * Holds the LoyaltySubscriptionViewModel fully qualified class name as a mutable static field.
 */
package unnamed;

public final class LoyaltyViewModelClassNames {
   public static String loyaltySubscriptionViewModelClass;

   static {
      loyaltySubscriptionViewModelClass = "gr.dorberen.store.ui.loyalty.subscription.viewmodel.LoyaltySubscriptionViewModel";
   }

}
