/*
 * Registers ten bindings on the Module it receives. The first two are SharedPreferences instances
 * told apart by the names "tokenPrefs" and "identifiersPrefs"; the other eight are repositories
 * bound by class alone with a null qualifier. Each binding repeats the same steps: build an
 * InstanceDefinition from the root scope qualifier, the bound class, the qualifier, a factory
 * singleton, the shared Kind and an empty list; turn it into a SingleInstanceFactory through
 * InstanceFactories.create with the module; then index it only when the module asks for indexing.
 * The parameter check names the argument as the $this$module receiver, and the call returns Unit.
 */
package unnamed;

import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.Kind;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import android.content.SharedPreferences;

import java.util.List;

public final class AppModule3 extends Lambda implements Function1 {
    /**
     * One shared instance is enough because invoke keeps no state between calls; every call builds
     * fresh factories for the module passed in.
     */
    public static final AppModule3 INSTANCE = new AppModule3();

    public AppModule3() {
        // Arity 1 tells the Kotlin Lambda base that invoke takes exactly one argument, the Module.
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Module moduleDefinition = (Module) obj;
        // A null module fails here with a parameter-check exception before any binding is
        // registered, so no partial registration is left behind.
        Intrinsics.checkNotNullParameter(moduleDefinition, "$this$module");
        // This name is the only thing separating this SharedPreferences binding from the
        // identifiersPrefs one below, so consumers must ask for SharedPreferences with the same
        // name to get this instance.
        Qualifier named = QualifierKt.named("tokenPrefs");
        TokenPrefsFactory tokenPrefsFactory = TokenPrefsFactory.INSTANCE;
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        // Every binding in this method is declared against the root scope, and each one reads the
        // qualifier again from the same companion.
        Qualifier rootScopeQualifier = scopeRegistry.getRootScopeQualifier();
        // All bindings reuse Kind.Singleton, so each factory yields one shared instance
        // per root scope.
        Kind instanceScope = Kind.Singleton;
        // Each binding gets its own empty list as the last definition argument.
        List emptyList = CollectionUtils.emptyList();
        // Argument order matters: scope qualifier, bound class, name qualifier, factory, kind,
        // list. The module is passed in as well.
        SingleInstanceFactory create = InstanceFactories.create(new InstanceDefinition<>(rootScopeQualifier, Reflection.getOrCreateKotlinClass(SharedPreferences.class), named, tokenPrefsFactory, instanceScope, emptyList), moduleDefinition);
        // Indexing depends on the module's own flag; when it reports false, the factory is still
        // created here but is not indexed by its primary type.
        if (moduleDefinition.shouldIndex()) {
            moduleDefinition.indexPrimaryType(create);
        }
        new Pair2<>(moduleDefinition, create);
        // This binding has the same bound class as the first one; only the different name keeps
        // the two SharedPreferences entries distinct.
        Qualifier named2 = QualifierKt.named("identifiersPrefs");
        IdentifiersPrefsFactory identifiersPrefsFactory = IdentifiersPrefsFactory.INSTANCE;
        Qualifier rootScopeQualifier2 = scopeRegistry.getRootScopeQualifier();
        List emptyList2 = CollectionUtils.emptyList();
        SingleInstanceFactory create2 = InstanceFactories.create(new InstanceDefinition<>(rootScopeQualifier2, Reflection.getOrCreateKotlinClass(SharedPreferences.class), named2, identifiersPrefsFactory, instanceScope, emptyList2), moduleDefinition);
        if (moduleDefinition.shouldIndex()) {
            moduleDefinition.indexPrimaryType(create2);
        }
        new Pair2<>(moduleDefinition, create2);
        TokenRepositoryFactory tokenRepositoryFactory = TokenRepositoryFactory.INSTANCE;
        Qualifier rootScopeQualifier3 = scopeRegistry.getRootScopeQualifier();
        List emptyList3 = CollectionUtils.emptyList();
        // A null qualifier binds TokenRepository by its class alone, and the seven bindings that
        // follow use the same unnamed pattern.
        SingleInstanceFactory create3 = InstanceFactories.create(new InstanceDefinition<>(rootScopeQualifier3, Reflection.getOrCreateKotlinClass(TokenRepository.class), null, tokenRepositoryFactory, instanceScope, emptyList3), moduleDefinition);
        if (moduleDefinition.shouldIndex()) {
            moduleDefinition.indexPrimaryType(create3);
        }
        new Pair2<>(moduleDefinition, create3);
        IdentifiersRepositoryFactory identifiersRepositoryFactory = IdentifiersRepositoryFactory.INSTANCE;
        Qualifier rootScopeQualifier4 = scopeRegistry.getRootScopeQualifier();
        List emptyList4 = CollectionUtils.emptyList();
        SingleInstanceFactory create4 = InstanceFactories.create(new InstanceDefinition<>(rootScopeQualifier4, Reflection.getOrCreateKotlinClass(IdentifiersRepository.class), null, identifiersRepositoryFactory, instanceScope, emptyList4), moduleDefinition);
        if (moduleDefinition.shouldIndex()) {
            moduleDefinition.indexPrimaryType(create4);
        }
        new Pair2<>(moduleDefinition, create4);
        AuthTokenRepositoryFactory authTokenRepositoryFactory = AuthTokenRepositoryFactory.INSTANCE;
        Qualifier rootScopeQualifier5 = scopeRegistry.getRootScopeQualifier();
        List emptyList5 = CollectionUtils.emptyList();
        SingleInstanceFactory create5 = InstanceFactories.create(new InstanceDefinition<>(rootScopeQualifier5, Reflection.getOrCreateKotlinClass(AuthTokenRepository.class), null, authTokenRepositoryFactory, instanceScope, emptyList5), moduleDefinition);
        if (moduleDefinition.shouldIndex()) {
            moduleDefinition.indexPrimaryType(create5);
        }
        new Pair2<>(moduleDefinition, create5);
        SessionRepositoryFactory sessionRepositoryFactory = SessionRepositoryFactory.INSTANCE;
        Qualifier rootScopeQualifier6 = scopeRegistry.getRootScopeQualifier();
        List emptyList6 = CollectionUtils.emptyList();
        SingleInstanceFactory create6 = InstanceFactories.create(new InstanceDefinition<>(rootScopeQualifier6, Reflection.getOrCreateKotlinClass(SessionRepository.class), null, sessionRepositoryFactory, instanceScope, emptyList6), moduleDefinition);
        if (moduleDefinition.shouldIndex()) {
            moduleDefinition.indexPrimaryType(create6);
        }
        new Pair2<>(moduleDefinition, create6);
        SettingsRepositoryFactory settingsRepositoryFactory = SettingsRepositoryFactory.INSTANCE;
        Qualifier rootScopeQualifier7 = scopeRegistry.getRootScopeQualifier();
        List emptyList7 = CollectionUtils.emptyList();
        SingleInstanceFactory create7 = InstanceFactories.create(new InstanceDefinition<>(rootScopeQualifier7, Reflection.getOrCreateKotlinClass(SettingsRepository.class), null, settingsRepositoryFactory, instanceScope, emptyList7), moduleDefinition);
        if (moduleDefinition.shouldIndex()) {
            moduleDefinition.indexPrimaryType(create7);
        }
        new Pair2<>(moduleDefinition, create7);
        ConfigRepositoryFactory configRepositoryFactory = ConfigRepositoryFactory.INSTANCE;
        Qualifier rootScopeQualifier8 = scopeRegistry.getRootScopeQualifier();
        List emptyList8 = CollectionUtils.emptyList();
        SingleInstanceFactory create8 = InstanceFactories.create(new InstanceDefinition<>(rootScopeQualifier8, Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, configRepositoryFactory, instanceScope, emptyList8), moduleDefinition);
        if (moduleDefinition.shouldIndex()) {
            moduleDefinition.indexPrimaryType(create8);
        }
        new Pair2<>(moduleDefinition, create8);
        ProfileRepositoryFactory profileRepositoryFactory = ProfileRepositoryFactory.INSTANCE;
        Qualifier rootScopeQualifier9 = scopeRegistry.getRootScopeQualifier();
        List emptyList9 = CollectionUtils.emptyList();
        SingleInstanceFactory create9 = InstanceFactories.create(new InstanceDefinition<>(rootScopeQualifier9, Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, profileRepositoryFactory, instanceScope, emptyList9), moduleDefinition);
        if (moduleDefinition.shouldIndex()) {
            moduleDefinition.indexPrimaryType(create9);
        }
        new Pair2<>(moduleDefinition, create9);
        WalletRepositoryFactory walletRepositoryFactory = WalletRepositoryFactory.INSTANCE;
        Qualifier rootScopeQualifier10 = scopeRegistry.getRootScopeQualifier();
        List emptyList10 = CollectionUtils.emptyList();
        // WalletRepository is the last of the ten; adding another binding means repeating this
        // create-then-index block with its own factory.
        SingleInstanceFactory create10 = InstanceFactories.create(new InstanceDefinition<>(rootScopeQualifier10, Reflection.getOrCreateKotlinClass(WalletRepository.class), null, walletRepositoryFactory, instanceScope, emptyList10), moduleDefinition);
        if (moduleDefinition.shouldIndex()) {
            moduleDefinition.indexPrimaryType(create10);
        }
        new Pair2<>(moduleDefinition, create10);
        // Returns Unit because the lambda's only work is the registrations it made on the module.
        return kotlin.Unit.INSTANCE;
    }
}
