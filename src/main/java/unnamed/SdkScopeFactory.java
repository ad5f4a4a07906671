/*
 * Two-argument definition lambda that casts its scope and parameters arguments and returns the
 * sdkScope field of the SDK object captured at construction, whatever parameters are passed.
 */
package unnamed;

import com.valnevik.sdk.DefaultSdkInterface;

public final class SdkScopeFactory extends Lambda implements SuspendFunction2 {
    public final DefaultSdkInterface $sdk;

    public SdkScopeFactory(DefaultSdkInterface sdk) {
        super(2);
        this.$sdk = sdk;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        DefinitionScope $this$single = (DefinitionScope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.j($this$single, "$this$single");
        Intrinsics.j(it, "it");
        return this.$sdk.sdkScope;
    }
}
