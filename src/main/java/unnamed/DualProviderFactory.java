/*
 * Injection factory for CombinedClient: get wraps both providers with LazyWrappers.wrap and passes
 * the two lazy values to ServiceModule.provideClient.
 */
package unnamed;

public final class DualProviderFactory implements BindingFactory<CombinedClient> {
  private final Provider3<PrimaryClient> firstProvider;

  private final Provider3<SecondaryClient> secondProvider;

  public DualProviderFactory(Provider3<PrimaryClient> firstProvider,Provider3<SecondaryClient> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public CombinedClient get() {
    return provideInstance(LazyWrappers.wrap(firstProvider), LazyWrappers.wrap(secondProvider));
  }

  public static DualProviderFactory create(Provider3<PrimaryClient> firstProvider, Provider3<SecondaryClient> secondProvider) {
    return new DualProviderFactory(firstProvider, secondProvider);
  }

  /**
   * The second parameter is named restServiceClient but carries the SecondaryClient lazy value;
   * both values reach provideClient in this order.
   */
  public static CombinedClient provideInstance(LazyValue<PrimaryClient> primaryClient, LazyValue<SecondaryClient> restServiceClient) {
    // The result of provideClient goes through Result2.checkProvided, and what that returns
    // becomes the instance.
    return Result2.checkProvided(
            ServiceModule.provideClient(primaryClient
                    , restServiceClient)
    );
  }
}
