/*
 * Injection factory that picks a platform delegate by OS version. It resolves SdkVersionCheck from
 * the scope and builds a ModernPlatformDelegate on Android S or later, or a LegacyPlatformDelegate
 * otherwise; both receive ScopeContexts.from of the same scope.
 */
package unnamed;

import android.os.Build;

public final class PlatformDelegateFactory extends Lambda implements Function2 {
  public static final PlatformDelegateFactory INSTANCE = new PlatformDelegateFactory();

  public PlatformDelegateFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object scope, Object parameters) {
    DependencyScope $this$single = (DependencyScope) scope;
    InjectionParameters it = (InjectionParameters) parameters;
    Intrinsics.j(
            $this$single,
            "$this$single");
    Intrinsics.j(it,
            "it");
    // The version check is resolved on every invoke, so the choice follows whatever
    // SdkVersionCheck the scope supplies at that time.
    if (((SdkVersionCheck) $this$single.resolve(Reflection.b(SdkVersionCheck.class), null, null)).isAtLeast(Build.VERSION_CODES.S)) {
      return new ModernPlatformDelegate(ScopeContexts.from($this$single));
    }
    return new LegacyPlatformDelegate(ScopeContexts.from($this$single));
  }
}
