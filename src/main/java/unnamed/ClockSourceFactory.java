/*
 * Supplies the module's system clock after passing it through Result2.checkNotNull.
 */
package unnamed;

public final class ClockSourceFactory implements Provider<ClockSource> {
  public static ClockSource proxyProvideSystemClock(ClockModule instance) {
    return Result2.checkNotNull(instance.provideSystemClock());
  }
}
