package unnamed;

/**
 * No caching here: every call goes to ProviderSource.INSTANCE.create().
 */
public final class LoyaltyRewardsBroadcastProvider implements Provider<LoyaltyRewardsBroadcast> {
   public static LoyaltyRewardsBroadcast provideLoyaltyRewardsBroadcast() {
      return ProvisionChecks.requireNonNull(ProviderSource.INSTANCE.create());
   }
}
