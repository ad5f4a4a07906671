/*
 * Creates a new BeaconScanner on each get(), reading the context and executor factory from their
 * providers at that moment. The static create and newInstance serve callers that hold providers or
 * plain values.
 */
package unnamed;

import android.content.Context;

public final class ScannerFactory implements Ea1<BeaconScanner> {

  private final LY3<Context> contextProvider;
  private final LY3<ExecutorFactory2> executorProvider;

  public ScannerFactory(LY3<Context> contextProvider,
      LY3<ExecutorFactory2> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  public static ScannerFactory create(LY3<Context> contextProvider,
      LY3<ExecutorFactory2> executorProvider) {
    return new ScannerFactory(contextProvider, executorProvider);
  }

  public static BeaconScanner newInstance(Context context, ExecutorFactory2 executorFactory2) {
    return new BeaconScanner(context, executorFactory2);
  }

  @Override
  public BeaconScanner get() {
    // Nothing is cached; each call builds a separate scanner from fresh provider values.
    return newInstance(contextProvider.get(), executorProvider.get());
  }
}
