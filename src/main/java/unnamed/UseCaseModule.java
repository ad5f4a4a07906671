/*
 * Koin module body that registers thirteen use case types as factory definitions in the root
 * scope, each with no qualifier name and no secondary types. Each definition pairs a use case
 * class with the factory object that constructs it. The definition is handed, together with the
 * module, to FactoryDefinitionBuilder.build, and the resulting FactoryInstance is wrapped in a
 * KoinDefinition. Kind.Factory means Koin builds a new instance on every request instead of
 * sharing one. Unlike the singleton module, this code makes no indexing or eager-creation calls
 * itself.
 */
package unnamed;

import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.Kind;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.definition.KoinDefinition;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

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

public final class UseCaseModule extends Lambda implements Function1 {
    public static final UseCaseModule INSTANCE = new UseCaseModule();

    public UseCaseModule() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Module module = (Module) obj;
        // Throws on a null receiver before anything is registered.
        Intrinsics.checkNotNullParameter(module, "$this$module");

        // GetStatusUseCase is built by GetStatusUseCaseFactory, and each lookup of that type
        // yields a fresh instance.
        FactoryInstance getStatus = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(GetStatusUseCase.class),
                        null, GetStatusUseCaseFactory.INSTANCE, Kind.Factory,
                        CollectionsKt.emptyList()),
                module);
        new KoinDefinition<>(module, getStatus);

        // StartSessionUseCase is built by StartSessionFactory.
        FactoryInstance startSession = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(StartSessionUseCase.class),
                        null, StartSessionFactory.INSTANCE, Kind.Factory,
                        CollectionsKt.emptyList()),
                module);
        new KoinDefinition<>(module, startSession);

        // StartSessionByReadingsUseCase is a separate type from StartSessionUseCase and has its
        // own factory, so each resolves independently.
        FactoryInstance startSessionByReadings = FactoryDefinitionBuilder.build(
                new InstanceDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(StartSessionByReadingsUseCase.class),
                        null,
                        StartSessionByReadingsUseCaseFactory.INSTANCE,
                        Kind.Factory,
                        CollectionsKt.emptyList()
                ),
                module
        );
        new KoinDefinition<>(module, startSessionByReadings);


        // EndSessionUseCase is built by EndSessionUseCaseFactory.
        FactoryInstance endSession = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(EndSessionUseCase.class),
                        null, EndSessionUseCaseFactory.INSTANCE, Kind.Factory,
                        CollectionsKt.emptyList()),
                module);
        new KoinDefinition<>(module, endSession);

        // Starting and stopping scanning are two independent factory definitions, so resolving one
        // never creates the other.
        FactoryInstance startScanning = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(StartScanningUseCase.class),
                        null, StartScanningUseCaseFactory.INSTANCE, Kind.Factory,
                        CollectionsKt.emptyList()),
                module);
        new KoinDefinition<>(module, startScanning);

        // StopScanningUseCase is built by StopScanningUseCaseFactory.
        FactoryInstance stopScanning = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(StopScanningUseCase.class),
                        null, StopScanningUseCaseFactory.INSTANCE, Kind.Factory,
                        CollectionsKt.emptyList()),
                module);
        new KoinDefinition<>(module, stopScanning);

        // GetStoresUseCase and GetStoreUseCase are distinct classes, so a lookup by one never
        // returns the other.
        FactoryInstance getStores = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(GetStoresUseCase.class),
                        null, GetStoresUseCaseFactory.INSTANCE, Kind.Factory,
                        CollectionsKt.emptyList()),
                module);
        new KoinDefinition<>(module, getStores);

        // GetStoreUseCase is built by GetStoreUseCaseFactory.
        FactoryInstance getStore = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(GetStoreUseCase.class),
                        null, GetStoreUseCaseFactory.INSTANCE, Kind.Factory,
                        CollectionsKt.emptyList()),
                module);
        new KoinDefinition<>(module, getStore);

        // Enabling and disabling beacon logging are registered as two separate factory types.
        FactoryInstance enableBeaconLogging = FactoryDefinitionBuilder.build(
                new InstanceDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(EnableBeaconLoggingUseCase.class),
                        null,
                        EnableBeaconLoggingUseCaseFactory.INSTANCE,
                        Kind.Factory,
                        CollectionsKt.emptyList()
                ),
                module
        );
        new KoinDefinition<>(module, enableBeaconLogging);


        // DisableBeaconLoggingUseCase is built by DisableBeaconLoggingUseCaseFactory.
        FactoryInstance disableBeaconLogging = FactoryDefinitionBuilder.build(
                new InstanceDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(DisableBeaconLoggingUseCase.class),
                        null,
                        DisableBeaconLoggingUseCaseFactory.INSTANCE,
                        Kind.Factory,
                        CollectionsKt.emptyList()
                ),
                module
        );
        new KoinDefinition<>(module, disableBeaconLogging);


        // AppAuthenticationUseCase is built by AppAuthenticationUseCaseFactory and is new on each
        // request.
        FactoryInstance appAuthentication = FactoryDefinitionBuilder.build(
                new InstanceDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(AppAuthenticationUseCase.class),
                        null,
                        AppAuthenticationUseCaseFactory.INSTANCE,
                        Kind.Factory,
                        CollectionsKt.emptyList()
                ),
                module
        );
        new KoinDefinition<>(module, appAuthentication);


        // SetUserIDUseCase and SetAltUserIDUseCase are separate types, each with its own factory.
        FactoryInstance setUserId = FactoryDefinitionBuilder.build(
                new InstanceDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(SetUserIDUseCase.class),
                        null,
                        SetUserIDUseCaseFactory.INSTANCE,
                        Kind.Factory,
                        CollectionsKt.emptyList()
                ),
                module
        );
        new KoinDefinition<>(module, setUserId);


        // SetAltUserIDUseCase is built by SetAltUserIDUseCaseFactory.
        FactoryInstance setAltUserId = FactoryDefinitionBuilder.build(new InstanceDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SetAltUserIDUseCase.class),
                        null, SetAltUserIDUseCaseFactory.INSTANCE, Kind.Factory,
                        CollectionsKt.emptyList()),
                module);
        new KoinDefinition<>(module, setAltUserId);

        // Function1 needs a return value, so the Kotlin Unit singleton is returned once all
        // thirteen are registered.
        return kotlin.Unit.INSTANCE;
    }
}
