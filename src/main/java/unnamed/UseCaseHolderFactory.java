/*
 * Builds a UseCaseHolder from one ObserveUseCase provider, then injects a second use case from
 * another provider into it.
 */
package unnamed;

public final class UseCaseHolderFactory implements Factory<UseCaseHolder> {
  private final Provider<ObserveUseCase> useCaseProvider;

  private final Provider<ObserveUseCase> injectedUseCaseProvider;

  public UseCaseHolderFactory(Provider<ObserveUseCase> useCaseProvider, Provider<ObserveUseCase> injectedUseCaseProvider) {
    this.useCaseProvider = useCaseProvider;
    this.injectedUseCaseProvider = injectedUseCaseProvider;
  }

  @Override
  public UseCaseHolder get() {
    // Constructor injection comes first and member injection second, each using its own provider
    // call.
    UseCaseHolder instance = newInstance(useCaseProvider.get());
    UseCaseHolderMembersInjector.injectUseCase(instance, injectedUseCaseProvider.get());
    return instance;
  }

  /**
   * Static creator that does the same as calling the constructor.
   */
  public static UseCaseHolderFactory create(Provider<ObserveUseCase> useCaseProvider, Provider<ObserveUseCase> injectedUseCaseProvider) {
    return new UseCaseHolderFactory(useCaseProvider, injectedUseCaseProvider);
  }

  /**
   * Builds a holder with constructor injection only.
   */
  public static UseCaseHolder newInstance(ObserveUseCase useCase) {
    return new UseCaseHolder(useCase);
  }
}
