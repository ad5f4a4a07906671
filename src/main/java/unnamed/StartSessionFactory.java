/*
 * Injection factory that, on each invoke, resolves SessionDataSource from the scope and creates a
 * new StartSessionUseCase from it and the background dispatcher in AppDispatchers.
 */
package unnamed;

import com.valnevik.sdk.core.usecase.StartSessionUseCase;

public final class StartSessionFactory extends Lambda implements Function2 {
  public static final StartSessionFactory INSTANCE = new StartSessionFactory();

  public StartSessionFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object scope, Object parameters) {
    DependencyScope $this$factory = (DependencyScope) scope;
    InjectionParameters it = (InjectionParameters) parameters;
    Intrinsics.j(
    $this$factory,
            "$this$factory");
    Intrinsics.j(
     it,
            "it");
    // SessionDataSource is resolved by its class key with both extra arguments null.
    return new StartSessionUseCase((SessionDataSource) $this$factory.resolve(Reflection.b(
     SessionDataSource.class),
            null, null),
            AppDispatchers.background())
    ;
  }
}
