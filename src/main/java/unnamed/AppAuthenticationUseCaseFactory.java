/*
 * Koin factory lambda that builds a new AppAuthenticationUseCase each time it is invoked, from the
 * scope's AuthTokenRepository and the IO dispatcher.
 */
package unnamed;

import com.valnevik.sdk.core.usecase.AppAuthenticationUseCase;

public final class AppAuthenticationUseCaseFactory extends Lambda implements Function2 {
    public static final AppAuthenticationUseCaseFactory INSTANCE = new AppAuthenticationUseCaseFactory();

    public AppAuthenticationUseCaseFactory() {
        // Arity 2 matches the two arguments invoke takes: the scope and the parameters.
        super(2);
    }

    @Override
    public Object invoke(Object $this$factory, Object it) {
        KoinScope scope = (KoinScope)$this$factory;
        KoinParameters parameters = (KoinParameters)it;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The repository is looked up by its Kotlin class with null for the other two arguments,
        // so the scope must be able to supply an AuthTokenRepository.
        return new AppAuthenticationUseCase((AuthTokenRepository)scope.get(Reflection.getOrCreateKotlinClass(AuthTokenRepository.class), null, null), Dispatchers.getIO());
    }
}
