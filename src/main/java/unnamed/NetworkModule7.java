/*
 * Supplies a Koin module body that registers network-layer definitions into the Module it is
 * invoked on. invoke casts its receiver to Module and then repeats one sequence for each entry:
 * the root scope qualifier, a Kind, a definition object, an empty secondary-types list, a factory
 * wrapping a BeanDefinition, indexing on the module, and eager preparation when the module's
 * created-at-start flag is set. Only the feature-flags definition receives the context held by
 * this instance. Three HttpClient2 entries are told apart by named qualifiers, and only the
 * reachability one uses Kind.Factory instead of Kind.Singleton.
 */
package unnamed;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.Kind;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.definition.KoinDefinition;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.valnevik.sdk.core.data.network.AuthApi;
import com.valnevik.sdk.core.data.network.ValnevikApi;
import com.valnevik.sdk.core.data.network.interceptor.ApiRequestInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.AuthInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.AuthTokenAuthenticator;
import com.valnevik.sdk.core.data.network.interceptor.DeviceInfoInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.IdentifiersInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.LocaleInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.UserAgentInterceptor;

import java.util.List;

/**
 * Module body that registers the network layer's definitions: clients, interceptors and APIs.
 */
public final class NetworkModule7 extends Lambda implements Function1 {
    /**
     * Kept only to hand to FeatureFlagsDefinition; no other registration below reads it.
     */
    public final Object context;
    public NetworkModule7(Object context) {
        // Arity 1 matches Function1, because the body takes the Module as its single argument.
        super(1);
        this.context = context;
    }

    /**
     * Registers sixteen definitions using one pattern: build an oy descriptor, create the factory,
     * call module.g only when module.get_createdAtStart() is true, then construct fw3 with it. Returns
     * kotlin.Unit.INSTANCE, so the caller gets no value back.
     */
    @Override
    public Object invoke(Object receiver) {
        // The receiver must be a Module; anything else throws ClassCastException before any
        // definition is registered.
        Module module = (Module)receiver;
        // The cast lets null through, so this check is what rejects a null receiver, throwing
        // before anything is registered.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        FeatureFlagsDefinition featureFlagsDefinition;
        // Every entry here uses the root scope qualifier, so none is tied to a narrower Koin
        // scope.
        Qualifier featureFlagsScope = ScopeRegistry.Companion.getRootScopeQualifier();
        // Singleton kind means the SingleInstanceFactory builds the object once, either on first
        // resolution or at start, and then reuses it.
        Kind featureFlagsKind = Kind.Singleton;
        // Unlike the other definitions, this one is a new object on each invocation because it
        // carries context.
        featureFlagsDefinition = new FeatureFlagsDefinition(this.context);
        // An empty secondary-types list binds the definition only to its primary class, so it
        // cannot be looked up through a supertype.
        List featureFlagsTypes = CollectionsKt.emptyList();
        // Arguments go in the order scope, primary class, qualifier, definition, kind and
        // secondary types; the null qualifier makes FeatureFlags5 resolvable without a name.
        SingleInstanceFactory featureFlagsFactory = new SingleInstanceFactory<>(new BeanDefinition(featureFlagsScope,
                Reflection.getOrCreateKotlinClass(FeatureFlags5.class), null, featureFlagsDefinition,
                featureFlagsKind, featureFlagsTypes));
        // Indexing stores the factory in the module under a key built from class, qualifier and
        // scope, so a second unqualified FeatureFlags5 singleton in this module would land on the
        // same key.
        module.indexPrimaryType(featureFlagsFactory);
        // module.g runs only when module.get_createdAtStart() returns true, but the fw3 below is constructed either
        // way.
        if (module.get_createdAtStart()) {
            // Queuing the factory here makes Koin build the singleton at start instead of on first
            // request.
            module.prepareForCreationAtStart(featureFlagsFactory);
        }

        new KoinDefinition(module, featureFlagsFactory);
        ConverterFactoryDefinition converterFactoryDefinition;
        Qualifier converterFactoryScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind converterFactoryKind = Kind.Singleton;
        // From here on, each definition is a shared INSTANCE rather than a new object, so only the
        // feature-flags entry depends on context.
        converterFactoryDefinition = ConverterFactoryDefinition.INSTANCE;
        List converterFactoryTypes = CollectionsKt.emptyList();
        SingleInstanceFactory converterFactoryFactory = new SingleInstanceFactory<>(new BeanDefinition(converterFactoryScope,
                Reflection.getOrCreateKotlinClass(ConverterFactory.class), null, converterFactoryDefinition,
                converterFactoryKind, converterFactoryTypes));
        // Indexing runs before the created-at-start check for every singleton, so an eager entry
        // is always indexed as well.
        module.indexPrimaryType(converterFactoryFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(converterFactoryFactory);
        }

        new KoinDefinition(module, converterFactoryFactory);
        RetrofitServiceDefinition retrofitServiceDefinition;
        Qualifier retrofitServiceScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind retrofitServiceKind = Kind.Singleton;
        // Registered under RetrofitService with no qualifier, so any unqualified RetrofitService
        // lookup resolves to this singleton.
        retrofitServiceDefinition = RetrofitServiceDefinition.INSTANCE;
        List retrofitServiceTypes = CollectionsKt.emptyList();
        SingleInstanceFactory retrofitServiceFactory = new SingleInstanceFactory<>(new BeanDefinition(retrofitServiceScope,
                Reflection.getOrCreateKotlinClass(RetrofitService.class), null, retrofitServiceDefinition,
                retrofitServiceKind, retrofitServiceTypes));
        module.indexPrimaryType(retrofitServiceFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(retrofitServiceFactory);
        }

        new KoinDefinition(module, retrofitServiceFactory);
        HttpLoggingInterceptorDefinition loggingInterceptorDefinition;
        Qualifier loggingInterceptorScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind loggingInterceptorKind = Kind.Singleton;
        loggingInterceptorDefinition = HttpLoggingInterceptorDefinition.INSTANCE;
        List loggingInterceptorTypes = CollectionsKt.emptyList();
        // The primary type is OkHttp's own HttpLoggingInterceptor, so consumers resolve the
        // library class directly.
        SingleInstanceFactory loggingInterceptorFactory = new SingleInstanceFactory<>(new BeanDefinition(loggingInterceptorScope,
                Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null,
                loggingInterceptorDefinition, loggingInterceptorKind, loggingInterceptorTypes));
        module.indexPrimaryType(loggingInterceptorFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(loggingInterceptorFactory);
        }

        new KoinDefinition(module, loggingInterceptorFactory);
        UserAgentInterceptorDefinition userAgentDefinition;
        Qualifier userAgentScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind userAgentKind = Kind.Singleton;
        // Like the converter, Retrofit and logging entries, this definition is an object shared
        // across invocations of the module body.
        userAgentDefinition = UserAgentInterceptorDefinition.INSTANCE;
        List userAgentTypes = CollectionsKt.emptyList();
        // Each interceptor gets its own singleton keyed by its concrete class, so each one can be
        // requested separately by that class.
        SingleInstanceFactory userAgentFactory = new SingleInstanceFactory<>(new BeanDefinition(userAgentScope,
                Reflection.getOrCreateKotlinClass(UserAgentInterceptor.class), null,
                userAgentDefinition, userAgentKind, userAgentTypes));
        module.indexPrimaryType(userAgentFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(userAgentFactory);
        }

        new KoinDefinition(module, userAgentFactory);
        DeviceInfoInterceptorFactory deviceInfoDefinition;
        Qualifier deviceInfoScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind deviceInfoKind = Kind.Singleton;
        deviceInfoDefinition = DeviceInfoInterceptorFactory.INSTANCE;
        List deviceInfoTypes = CollectionsKt.emptyList();
        SingleInstanceFactory deviceInfoFactory = new SingleInstanceFactory<>(new BeanDefinition(deviceInfoScope,
                Reflection.getOrCreateKotlinClass(DeviceInfoInterceptor.class), null,
                deviceInfoDefinition, deviceInfoKind, deviceInfoTypes));
        module.indexPrimaryType(deviceInfoFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(deviceInfoFactory);
        }

        new KoinDefinition(module, deviceInfoFactory);
        LocaleInterceptorDefinition localeDefinition;
        Qualifier localeScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind localeKind = Kind.Singleton;
        localeDefinition = LocaleInterceptorDefinition.INSTANCE;
        List localeTypes = CollectionsKt.emptyList();
        SingleInstanceFactory localeFactory = new SingleInstanceFactory<>(new BeanDefinition(localeScope,
                Reflection.getOrCreateKotlinClass(LocaleInterceptor.class), null,
                localeDefinition, localeKind, localeTypes));
        module.indexPrimaryType(localeFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(localeFactory);
        }

        new KoinDefinition(module, localeFactory);
        AuthInterceptorDefinition authInterceptorDefinition;
        Qualifier authInterceptorScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind authInterceptorKind = Kind.Singleton;
        authInterceptorDefinition = AuthInterceptorDefinition.INSTANCE;
        List authInterceptorTypes = CollectionsKt.emptyList();
        // AuthInterceptor is registered separately from AuthTokenAuthenticator further down, and
        // both are unqualified singletons keyed by their own classes.
        SingleInstanceFactory authInterceptorFactory = new SingleInstanceFactory<>(new BeanDefinition(authInterceptorScope,
                Reflection.getOrCreateKotlinClass(AuthInterceptor.class), null,
                authInterceptorDefinition, authInterceptorKind, authInterceptorTypes));
        module.indexPrimaryType(authInterceptorFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(authInterceptorFactory);
        }

        new KoinDefinition(module, authInterceptorFactory);
        IdentifiersInterceptorDefinition identifiersDefinition;
        Qualifier identifiersScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind identifiersKind = Kind.Singleton;
        identifiersDefinition = IdentifiersInterceptorDefinition.INSTANCE;
        List identifiersTypes = CollectionsKt.emptyList();
        // IdentifiersInterceptor is the last of the unqualified interceptor singletons before the
        // qualified clients begin.
        SingleInstanceFactory identifiersFactory = new SingleInstanceFactory<>(new BeanDefinition(identifiersScope,
                Reflection.getOrCreateKotlinClass(IdentifiersInterceptor.class), null,
                identifiersDefinition, identifiersKind, identifiersTypes));
        module.indexPrimaryType(identifiersFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(identifiersFactory);
        }

        new KoinDefinition(module, identifiersFactory);
        // This is the first of three HttpClient2 registrations, and the named qualifier is what
        // keeps its key apart from the apiClient and reachability_resolver entries.
        Qualifier authClientQualifier = QualifierFactory.named("authClient");
        // This reads the lowercase instance field, unlike the INSTANCE fields used elsewhere.
        HttpClientDefinition authClientDefinition = HttpClientDefinition.instance;
        Qualifier authClientScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind authClientKind = Kind.Singleton;
        List authClientTypes = CollectionsKt.emptyList();
        // Because the qualifier fills the third slot, a lookup must ask for named("authClient");
        // an unqualified HttpClient2 lookup matches none of the three entries.
        SingleInstanceFactory authClientFactory = new SingleInstanceFactory<>(new BeanDefinition(authClientScope,
                Reflection.getOrCreateKotlinClass(HttpClient2.class), authClientQualifier,
                authClientDefinition, authClientKind, authClientTypes));
        module.indexPrimaryType(authClientFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(authClientFactory);
        }

        new KoinDefinition(module, authClientFactory);
        AuthApiDefinition authApiDefinition;
        Qualifier authApiScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind authApiKind = Kind.Singleton;
        authApiDefinition = AuthApiDefinition.INSTANCE;
        List authApiTypes = CollectionsKt.emptyList();
        // AuthApi is unqualified, so resolving it needs only its class.
        SingleInstanceFactory authApiFactory = new SingleInstanceFactory<>(new BeanDefinition(authApiScope,
                Reflection.getOrCreateKotlinClass(AuthApi.class), null,
                authApiDefinition, authApiKind, authApiTypes));
        module.indexPrimaryType(authApiFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(authApiFactory);
        }

        new KoinDefinition(module, authApiFactory);
        AuthTokenAuthenticatorDefinition authenticatorDefinition;
        Qualifier authenticatorScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind authenticatorKind = Kind.Singleton;
        authenticatorDefinition = AuthTokenAuthenticatorDefinition.INSTANCE;
        List authenticatorTypes = CollectionsKt.emptyList();
        // AuthTokenAuthenticator is bound only to its own class, because its secondary-types list
        // is empty.
        SingleInstanceFactory authenticatorFactory = new SingleInstanceFactory<>(new BeanDefinition(authenticatorScope,
                Reflection.getOrCreateKotlinClass(AuthTokenAuthenticator.class), null,
                authenticatorDefinition, authenticatorKind, authenticatorTypes));
        module.indexPrimaryType(authenticatorFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(authenticatorFactory);
        }

        new KoinDefinition(module, authenticatorFactory);
        ApiRequestInterceptorFactory apiRequestDefinition;
        Qualifier apiRequestScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind apiRequestKind = Kind.Singleton;
        apiRequestDefinition = ApiRequestInterceptorFactory.INSTANCE;
        List apiRequestTypes = CollectionsKt.emptyList();
        SingleInstanceFactory apiRequestFactory = new SingleInstanceFactory<>(new BeanDefinition(apiRequestScope,
                Reflection.getOrCreateKotlinClass(ApiRequestInterceptor.class), null,
                apiRequestDefinition, apiRequestKind, apiRequestTypes));
        module.indexPrimaryType(apiRequestFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(apiRequestFactory);
        }

        new KoinDefinition(module, apiRequestFactory);
        // This is the second HttpClient2 entry; reusing "authClient" here would give both entries
        // the same key in the module.
        Qualifier apiClientQualifier = QualifierFactory.named("apiClient");
        ApiClientDefinition apiClientDefinition = ApiClientDefinition.INSTANCE;
        Qualifier apiClientScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind apiClientKind = Kind.Singleton;
        List apiClientTypes = CollectionsKt.emptyList();
        // It has the same primary class as the authClient entry but is built by
        // ApiClientDefinition, so each name is served by its own definition object.
        SingleInstanceFactory apiClientFactory = new SingleInstanceFactory<>(new BeanDefinition(apiClientScope,
                Reflection.getOrCreateKotlinClass(HttpClient2.class), apiClientQualifier,
                apiClientDefinition, apiClientKind, apiClientTypes));
        module.indexPrimaryType(apiClientFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(apiClientFactory);
        }

        new KoinDefinition(module, apiClientFactory);
        // This is the third HttpClient2 name, and callers must pass exactly
        // named("reachability_resolver") to reach it.
        Qualifier reachabilityQualifier = QualifierFactory.named("reachability_resolver");
        ReachabilityResolverDefinition reachabilityDefinition = ReachabilityResolverDefinition.INSTANCE;
        // Registered as a factory: a new instance on every lookup, never created eagerly
        FactoryInstance reachabilityFactory = FactoryDefinitions.create(new oy(ScopeRegistry.Companion.getRootScopeQualifier(),
                Reflection.getOrCreateKotlinClass(HttpClient2.class), reachabilityQualifier,
                reachabilityDefinition, Kind.Factory,
                CollectionsKt.emptyList()), module);
        // The reachability factory never goes through the module.get_createdAtStart() check, so module.g is never
        // called for it, unlike every singleton here.
        new KoinDefinition(module, reachabilityFactory);
        // ValnevikApi follows the same steps as the other unqualified singletons and is resolvable
        // by its class alone.
        ValnevikApiDefinition valnevikApiDefinition;
        Qualifier valnevikApiScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind valnevikApiKind = Kind.Singleton;
        valnevikApiDefinition = ValnevikApiDefinition.INSTANCE;
        List valnevikApiTypes = CollectionsKt.emptyList();
        SingleInstanceFactory valnevikApiFactory = new SingleInstanceFactory<>(new BeanDefinition(valnevikApiScope,
                Reflection.getOrCreateKotlinClass(ValnevikApi.class), null,
                valnevikApiDefinition, valnevikApiKind, valnevikApiTypes));
        // An exception from indexing or eager preparation leaves the entries added above in the
        // module, because nothing here removes them.
        module.indexPrimaryType(valnevikApiFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(valnevikApiFactory);
        }

        new KoinDefinition(module, valnevikApiFactory);
        // Unit.INSTANCE satisfies Function1's return type, and the registrations above are the
        // only effect.
        return kotlin.Unit.INSTANCE;
    }
}
