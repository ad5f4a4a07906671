/*
 * Koin module body that registers five root-scope singletons: DataRepository, StorageRepository,
 * ReadingsSessionController, NetworkRepository and SettingsRepository. Each follows the same order
 * of steps. It builds a BeanDefinition with no qualifier name and no secondary types, and wraps it
 * in a SingleInstanceFactory so one instance is built and then reused. It indexes the definition
 * under its primary type, queues it for eager creation when the module is createdAtStart, and
 * finally wraps module and factory in a KoinDefinition. The lambda receives the Module as its
 * receiver and returns Unit.
 */
package unnamed;

import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.definition.BeanDefinition;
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

/**
 * Module definition that registers singleton bindings.
 */
public final class DataModule extends Lambda implements Function1 {
    public static final DataModule INSTANCE = new DataModule();

    public DataModule() {
        super(1);
    }

    /**
     * Registers the singleton definitions on the given module.
     *
     * @param obj the module being defined.
     * @return the Kotlin unit instance.
     */
    @Override
    public Object invoke(Object obj) {
        Module module = (Module) obj;
        // Throws on a null receiver before any definition is registered.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // DataRepositoryFactory builds the instance; Kind.Singleton with a SingleInstanceFactory
        // means the built repository is shared by every lookup.
        SingleInstanceFactory dataRepository = new SingleInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(DataRepository.class), null,
                        DataRepositoryFactory.INSTANCE, Kind.Singleton,
                        CollectionsKt.emptyList()));
        // Indexing makes the definition resolvable by the DataRepository class; without it, a
        // lookup for that type would not find this factory.
        module.indexPrimaryType(dataRepository);
        // Only a module declared createdAtStart builds the instance eagerly at startup; otherwise
        // it is built on the first request.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(dataRepository);
        }

        new KoinDefinition<>(module, dataRepository);

        // StorageRepository is registered the same way, with StorageRepositoryFactory doing the
        // construction.
        SingleInstanceFactory storageRepository = new SingleInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(StorageRepository.class), null,
                        StorageRepositoryFactory.INSTANCE, Kind.Singleton,
                        CollectionsKt.emptyList()));
        module.indexPrimaryType(storageRepository);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(storageRepository);
        }

        new KoinDefinition<>(module, storageRepository);


        // ReadingsSessionController goes through the same singleton steps as the repositories, so
        // callers share one controller instance.
        SingleInstanceFactory readingsSessionController = new SingleInstanceFactory<>(new BeanDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(ReadingsSessionController.class),
                        null,
                        ReadingsSessionControllerFactory.INSTANCE,
                        Kind.Singleton,
                        CollectionsKt.emptyList()
                ));
        module.indexPrimaryType(readingsSessionController);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(readingsSessionController);
        }

        new KoinDefinition<>(module, readingsSessionController);

        // NetworkRepository is a single shared instance built by NetworkRepositoryFactory.
        SingleInstanceFactory networkRepository = new SingleInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(NetworkRepository.class), null,
                        NetworkRepositoryFactory.INSTANCE, Kind.Singleton,
                        CollectionsKt.emptyList()));
        module.indexPrimaryType(networkRepository);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(networkRepository);
        }

        new KoinDefinition<>(module, networkRepository);

        // SettingsRepository is a single shared instance built by SettingsRepositoryFactory.
        SingleInstanceFactory settingsRepository = new SingleInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SettingsRepository.class), null,
                        SettingsRepositoryFactory.INSTANCE, Kind.Singleton,
                        CollectionsKt.emptyList()));
        module.indexPrimaryType(settingsRepository);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(settingsRepository);
        }

        new KoinDefinition<>(module, settingsRepository);

        // Function1 needs a return value, so the Kotlin Unit singleton is returned once all five
        // are registered.
        return kotlin.Unit.INSTANCE;
    }
}
