/*
 * Supplies a LoyaltyRewardsBroadcast created by ProviderSource.INSTANCE, passing it through
 * ProvisionChecks.requireNonNull.
 */
package unnamed;

public final class LoyaltyRewardsBroadcastProvider implements Provider<LoyaltyRewardsBroadcast> {
   @Override
   public LoyaltyRewardsBroadcast get() {
      return provideLoyaltyRewardsBroadcast();
   }

   public static LoyaltyRewardsBroadcast provideLoyaltyRewardsBroadcast() {
      return ProvisionChecks.requireNonNull(ProviderSource.INSTANCE.create());
   }
}
