package unnamed;

import com.valnevik.sdk.core.usecase.AppAuthenticationUseCase;
import com.valnevik.sdk.core.usecase.DisableBeaconLoggingUseCase;
import com.valnevik.sdk.core.usecase.EnableBeaconLoggingUseCase;
import com.valnevik.sdk.core.usecase.EndSessionUseCase;
import com.valnevik.sdk.core.usecase.GetStatusUseCase;
import com.valnevik.sdk.core.usecase.GetStoreUseCase;
import com.valnevik.sdk.core.usecase.GetStoresUseCase;
import com.valnevik.sdk.core.usecase.SetAltUserIDUseCase;
import com.valnevik.sdk.core.usecase.SetUserIDUseCase;
import com.valnevik.sdk.core.usecase.StartScanningUseCase;
import com.valnevik.sdk.core.usecase.StartSessionByReadingsUseCase;
import com.valnevik.sdk.core.usecase.StartSessionUseCase;
import com.valnevik.sdk.core.usecase.StopScanningUseCase;

public final class UseCaseModule extends Lambda implements UnaryFunction {
    /**
     * Shared instance; arity 1 matches the single module argument invoke receives.
     */
    public static final UseCaseModule INSTANCE = new UseCaseModule();

    public UseCaseModule() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Registers thirteen use cases, each built by its own factory under the root qualifier.
        ModuleDefinition module = (ModuleDefinition) obj;
        Intrinsics.j(module, "$this$module");

        // Factory scope, unlike the singleton repositories, and no created-at-start step follows
        // any of these definitions.
        FactoryInstance getStatus = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeQualifierRegistry.INSTANCE.rootQualifier(), Reflection.b(GetStatusUseCase.class),
                        null, GetStatusUseCaseFactory.INSTANCE, InstanceScope.Factory,
                        CollectionsKt.o()),
                module);
        // The binding is not kept; any effect comes from its constructor.
        new DefinitionBinding<>(module, getStatus);

        // This factory's name lacks the UseCase suffix the others carry; search for
        // StartSessionFactory.
        FactoryInstance startSession = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeQualifierRegistry.INSTANCE.rootQualifier(), Reflection.b(StartSessionUseCase.class),
                        null, StartSessionFactory.INSTANCE, InstanceScope.Factory,
                        CollectionsKt.o()),
                module);
        new DefinitionBinding<>(module, startSession);

        // Starting a session from readings is a separate type from StartSessionUseCase and is
        // registered on its own.
        FactoryInstance startSessionByReadings = FactoryDefinitionBuilder.build(
                new InstanceDefinition<>(
                        ScopeQualifierRegistry.INSTANCE.rootQualifier(),
                        Reflection.b(StartSessionByReadingsUseCase.class),
                        null,
                        StartSessionByReadingsUseCaseFactory.INSTANCE,
                        InstanceScope.Factory,
                        CollectionsKt.o()
                ),
                module
        );
        new DefinitionBinding<>(module, startSessionByReadings);


        FactoryInstance endSession = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeQualifierRegistry.INSTANCE.rootQualifier(), Reflection.b(EndSessionUseCase.class),
                        null, EndSessionUseCaseFactory.INSTANCE, InstanceScope.Factory,
                        CollectionsKt.o()),
                module);
        new DefinitionBinding<>(module, endSession);

        // Start and stop scanning are two independent registrations; both must stay in step if
        // either is renamed.
        FactoryInstance startScanning = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeQualifierRegistry.INSTANCE.rootQualifier(), Reflection.b(StartScanningUseCase.class),
                        null, StartScanningUseCaseFactory.INSTANCE, InstanceScope.Factory,
                        CollectionsKt.o()),
                module);
        new DefinitionBinding<>(module, startScanning);

        FactoryInstance stopScanning = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeQualifierRegistry.INSTANCE.rootQualifier(), Reflection.b(StopScanningUseCase.class),
                        null, StopScanningUseCaseFactory.INSTANCE, InstanceScope.Factory,
                        CollectionsKt.o()),
                module);
        new DefinitionBinding<>(module, stopScanning);

        FactoryInstance getStores = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeQualifierRegistry.INSTANCE.rootQualifier(), Reflection.b(GetStoresUseCase.class),
                        null, GetStoresUseCaseFactory.INSTANCE, InstanceScope.Factory,
                        CollectionsKt.o()),
                module);
        new DefinitionBinding<>(module, getStores);

        FactoryInstance getStore = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeQualifierRegistry.INSTANCE.rootQualifier(), Reflection.b(GetStoreUseCase.class),
                        null, GetStoreUseCaseFactory.INSTANCE, InstanceScope.Factory,
                        CollectionsKt.o()),
                module);
        new DefinitionBinding<>(module, getStore);

        // Enabling and disabling beacon logging are likewise separate registrations.
        FactoryInstance enableBeaconLogging = FactoryDefinitionBuilder.build(
                new InstanceDefinition<>(
                        ScopeQualifierRegistry.INSTANCE.rootQualifier(),
                        Reflection.b(EnableBeaconLoggingUseCase.class),
                        null,
                        EnableBeaconLoggingUseCaseFactory.INSTANCE,
                        InstanceScope.Factory,
                        CollectionsKt.o()
                ),
                module
        );
        new DefinitionBinding<>(module, enableBeaconLogging);


        FactoryInstance disableBeaconLogging = FactoryDefinitionBuilder.build(
                new InstanceDefinition<>(
                        ScopeQualifierRegistry.INSTANCE.rootQualifier(),
                        Reflection.b(DisableBeaconLoggingUseCase.class),
                        null,
                        DisableBeaconLoggingUseCaseFactory.INSTANCE,
                        InstanceScope.Factory,
                        CollectionsKt.o()
                ),
                module
        );
        new DefinitionBinding<>(module, disableBeaconLogging);


        FactoryInstance appAuthentication = FactoryDefinitionBuilder.build(
                new InstanceDefinition<>(
                        ScopeQualifierRegistry.INSTANCE.rootQualifier(),
                        Reflection.b(AppAuthenticationUseCase.class),
                        null,
                        AppAuthenticationUseCaseFactory.INSTANCE,
                        InstanceScope.Factory,
                        CollectionsKt.o()
                ),
                module
        );
        new DefinitionBinding<>(module, appAuthentication);


        FactoryInstance setUserId = FactoryDefinitionBuilder.build(
                new InstanceDefinition<>(
                        ScopeQualifierRegistry.INSTANCE.rootQualifier(),
                        Reflection.b(SetUserIDUseCase.class),
                        null,
                        SetUserIDUseCaseFactory.INSTANCE,
                        InstanceScope.Factory,
                        CollectionsKt.o()
                ),
                module
        );
        new DefinitionBinding<>(module, setUserId);


        FactoryInstance setAltUserId = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeQualifierRegistry.INSTANCE.rootQualifier(), Reflection.b(SetAltUserIDUseCase.class),
                        null, SetAltUserIDUseCaseFactory.INSTANCE, InstanceScope.Factory,
                        CollectionsKt.o()),
                module);
        new DefinitionBinding<>(module, setAltUserId);

        // Returned as the unit value the unary function must produce.
        return kotlin.Unit.INSTANCE;
    }
}
