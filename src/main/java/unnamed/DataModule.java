package unnamed;

/**
 * Module definition that registers singleton bindings.
 */
public final class DataModule extends Lambda implements UnaryFunction {
    /**
     * Shared instance; arity 1 matches the single module argument invoke receives.
     */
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
        // Each of the five repositories below is defined the same way: a singleton under the root
        // qualifier, built by its own factory.
        ModuleDefinition module = (ModuleDefinition) obj;
        Intrinsics.j(module, "$this$module");
        SingleInstanceFactory dataRepository = SingleDefinitionBuilder.build(new InstanceDefinition<>(ScopeQualifierRegistry.INSTANCE.rootQualifier(), Reflection.b(DataRepository.class), null,
                        DataRepositoryFactory.INSTANCE, InstanceScope.Singleton,
                        CollectionsKt.o()),
                module);
        // Only when the module is flagged is each singleton also queued for creation at start.
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(dataRepository);
        }

        // The binding is not kept; any effect comes from its constructor.
        new DefinitionBinding<>(module, dataRepository);

        SingleInstanceFactory storageRepository = SingleDefinitionBuilder.build(new InstanceDefinition<>(ScopeQualifierRegistry.INSTANCE.rootQualifier(), Reflection.b(StorageRepository.class), null,
                        StorageRepositoryFactory.INSTANCE, InstanceScope.Singleton,
                        CollectionsKt.o()),
                module);
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(storageRepository);
        }

        new DefinitionBinding<>(module, storageRepository);


        // Registration order follows this method: data, storage, readings session, network, then
        // settings.
        SingleInstanceFactory readingsSessionController = SingleDefinitionBuilder.build(
                new InstanceDefinition<>(
                        ScopeQualifierRegistry.INSTANCE.rootQualifier(),
                        Reflection.b(ReadingsSessionController.class),
                        null,
                        ReadingsSessionControllerFactory.INSTANCE,
                        InstanceScope.Singleton,
                        CollectionsKt.o()
                ),
                module
        );
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(readingsSessionController);
        }

        new DefinitionBinding<>(module, readingsSessionController);

        SingleInstanceFactory networkRepository = SingleDefinitionBuilder.build(new InstanceDefinition<>(ScopeQualifierRegistry.INSTANCE.rootQualifier(), Reflection.b(NetworkRepository.class), null,
                        NetworkRepositoryFactory.INSTANCE, InstanceScope.Singleton,
                        CollectionsKt.o()),
                module);
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(networkRepository);
        }

        new DefinitionBinding<>(module, networkRepository);

        SingleInstanceFactory settingsRepository = SingleDefinitionBuilder.build(new InstanceDefinition<>(ScopeQualifierRegistry.INSTANCE.rootQualifier(), Reflection.b(SettingsRepository.class), null,
                        SettingsRepositoryFactory.INSTANCE, InstanceScope.Singleton,
                        CollectionsKt.o()),
                module);
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(settingsRepository);
        }

        new DefinitionBinding<>(module, settingsRepository);

        // Returned as the unit value the unary function must produce.
        return kotlin.Unit.INSTANCE;
    }
}
