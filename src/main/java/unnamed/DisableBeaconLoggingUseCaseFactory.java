package unnamed;

import com.valnevik.sdk.core.usecase.DisableBeaconLoggingUseCase;

public final class DisableBeaconLoggingUseCaseFactory extends u82 implements uv1 {

    public static final DisableBeaconLoggingUseCaseFactory INSTANCE = new DisableBeaconLoggingUseCaseFactory();

    public DisableBeaconLoggingUseCaseFactory() {
        // Arity 2: invoke takes the receiver and the parameters object.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Wr4 $this$factory = (Wr4) receiver;
        Rw3 it = (Rw3) parameters;
        YV1.j($this$factory, "$this$factory");
        YV1.j(it, "it");

        // Looked up by class with no qualifier or parameters; each call builds a new use case.
        BeaconRepository beaconRepository = (BeaconRepository) $this$factory.c(na4.b(BeaconRepository.class), null, null);
        return new DisableBeaconLoggingUseCase(beaconRepository, JK0.b());
    }
}
