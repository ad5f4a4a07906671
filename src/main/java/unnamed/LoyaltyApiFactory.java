package unnamed;

/**
 * Factory providing the LoyaltyApi instance.
 */
public final class LoyaltyApiFactory implements InstanceProvider<LoyaltyApi> {

    /**
     * Creates the LoyaltyApi instance.
     *
     * @param client the client used to create the API
     * @return the LoyaltyApi instance
     */
    public static LoyaltyApi create(ApiClient client) {
        // Delegates to the shared ApiFactory; the result passes through requireNonNull before
        // return.
        return Result2.requireNonNull(ApiFactory.INSTANCE.createLoyaltyApi(client));
    }
}
