/*
 * Koin definition lambda that builds a new DisableBeaconLoggingUseCase on each invocation, from
 * the scope's BeaconRepository and the IO dispatcher.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;
import kotlinx.coroutines.Dispatchers;

import com.valnevik.sdk.core.usecase.DisableBeaconLoggingUseCase;

public final class DisableBeaconLoggingUseCaseFactory extends Lambda implements Function2 {

    /**
     * One shared instance is enough because invoke keeps no fields and reads only its arguments.
     */
    public static final DisableBeaconLoggingUseCaseFactory INSTANCE = new DisableBeaconLoggingUseCaseFactory();

    public DisableBeaconLoggingUseCaseFactory() {
        // Arity 2 matches Function2, which takes the scope receiver and the parameters holder.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");

        // Looks the repository up by its Kotlin class, passing null for both other arguments; the
        // cast assumes the scope returns a BeaconRepository.
        BeaconRepository beaconRepository = (BeaconRepository) $this$factory.c(Reflection.getOrCreateKotlinClass(BeaconRepository.class), null, null);
        return new DisableBeaconLoggingUseCase(beaconRepository, Dispatchers.getIO());
    }
}
