package unnamed;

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
public final class NetworkModule7 extends u82 implements UnaryFunction {
    /**
     * Captured at construction and passed only to the feature flags definition; every other
     * definition here is a shared static instance.
     */
    public final Object context;
    public NetworkModule7(Object context) {
        super(1);
        this.context = context;
    }

    /**
     * Registers sixteen definitions using one pattern: build an oy descriptor, create the factory,
     * call module.g only when module.e() is true, then construct fw3 with it. Returns
     * kotlin.Unit.INSTANCE, so the caller gets no value back.
     */
    @Override
    public Object invoke(Object receiver) {
        // The receiver must be a JX2; anything else throws ClassCastException before any
        // definition is registered.
        JX2 module = (JX2)receiver;
        YV1.j(module, "$this$module");
        FeatureFlagsDefinition featureFlagsDefinition;
        mX4 featureFlagsScope = as4.e.a();
        InstanceScope featureFlagsKind = InstanceScope.Singleton;
        // This is the only definition built fresh on each call, so modules made with different
        // contexts get different feature flags definitions.
        featureFlagsDefinition = new FeatureFlagsDefinition(this.context);
        List featureFlagsTypes = W50.o();
        XH4 featureFlagsFactory = SingleDefinitions.create(new oy(featureFlagsScope,
                na4.b(FeatureFlags5.class), null, featureFlagsDefinition,
                featureFlagsKind, featureFlagsTypes), module);
        // module.g runs only when module.e() returns true, but the fw3 below is constructed either
        // way.
        if (module.e()) {
            module.g(featureFlagsFactory);
        }

        // Nothing keeps the fw3 object, so this line has an effect only through its constructor;
        // every block below repeats it.
        new fw3(module, featureFlagsFactory);
        ConverterFactoryDefinition converterFactoryDefinition;
        mX4 converterFactoryScope = as4.e.a();
        InstanceScope converterFactoryKind = InstanceScope.Singleton;
        converterFactoryDefinition = ConverterFactoryDefinition.INSTANCE;
        List converterFactoryTypes = W50.o();
        XH4 converterFactoryFactory = SingleDefinitions.create(new oy(converterFactoryScope,
                na4.b(ConverterFactory.class), null, converterFactoryDefinition,
                converterFactoryKind, converterFactoryTypes), module);
        if (module.e()) {
            module.g(converterFactoryFactory);
        }

        new fw3(module, converterFactoryFactory);
        RetrofitServiceDefinition retrofitServiceDefinition;
        mX4 retrofitServiceScope = as4.e.a();
        InstanceScope retrofitServiceKind = InstanceScope.Singleton;
        retrofitServiceDefinition = RetrofitServiceDefinition.INSTANCE;
        List retrofitServiceTypes = W50.o();
        XH4 retrofitServiceFactory = SingleDefinitions.create(new oy(retrofitServiceScope,
                na4.b(RetrofitService.class), null, retrofitServiceDefinition,
                retrofitServiceKind, retrofitServiceTypes), module);
        if (module.e()) {
            module.g(retrofitServiceFactory);
        }

        new fw3(module, retrofitServiceFactory);
        HttpLoggingInterceptorDefinition loggingInterceptorDefinition;
        mX4 loggingInterceptorScope = as4.e.a();
        InstanceScope loggingInterceptorKind = InstanceScope.Singleton;
        loggingInterceptorDefinition = HttpLoggingInterceptorDefinition.INSTANCE;
        List loggingInterceptorTypes = W50.o();
        XH4 loggingInterceptorFactory = SingleDefinitions.create(new oy(loggingInterceptorScope,
                na4.b(eK1.class), null,
                loggingInterceptorDefinition, loggingInterceptorKind, loggingInterceptorTypes), module);
        if (module.e()) {
            module.g(loggingInterceptorFactory);
        }

        new fw3(module, loggingInterceptorFactory);
        UserAgentInterceptorDefinition userAgentDefinition;
        mX4 userAgentScope = as4.e.a();
        InstanceScope userAgentKind = InstanceScope.Singleton;
        userAgentDefinition = UserAgentInterceptorDefinition.INSTANCE;
        List userAgentTypes = W50.o();
        XH4 userAgentFactory = SingleDefinitions.create(new oy(userAgentScope,
                na4.b(UserAgentInterceptor.class), null,
                userAgentDefinition, userAgentKind, userAgentTypes), module);
        if (module.e()) {
            module.g(userAgentFactory);
        }

        new fw3(module, userAgentFactory);
        DeviceInfoInterceptorFactory deviceInfoDefinition;
        mX4 deviceInfoScope = as4.e.a();
        InstanceScope deviceInfoKind = InstanceScope.Singleton;
        deviceInfoDefinition = DeviceInfoInterceptorFactory.INSTANCE;
        List deviceInfoTypes = W50.o();
        XH4 deviceInfoFactory = SingleDefinitions.create(new oy(deviceInfoScope,
                na4.b(DeviceInfoInterceptor.class), null,
                deviceInfoDefinition, deviceInfoKind, deviceInfoTypes), module);
        if (module.e()) {
            module.g(deviceInfoFactory);
        }

        new fw3(module, deviceInfoFactory);
        LocaleInterceptorDefinition localeDefinition;
        mX4 localeScope = as4.e.a();
        InstanceScope localeKind = InstanceScope.Singleton;
        localeDefinition = LocaleInterceptorDefinition.INSTANCE;
        List localeTypes = W50.o();
        XH4 localeFactory = SingleDefinitions.create(new oy(localeScope,
                na4.b(LocaleInterceptor.class), null,
                localeDefinition, localeKind, localeTypes), module);
        if (module.e()) {
            module.g(localeFactory);
        }

        new fw3(module, localeFactory);
        AuthInterceptorDefinition authInterceptorDefinition;
        mX4 authInterceptorScope = as4.e.a();
        InstanceScope authInterceptorKind = InstanceScope.Singleton;
        authInterceptorDefinition = AuthInterceptorDefinition.INSTANCE;
        List authInterceptorTypes = W50.o();
        XH4 authInterceptorFactory = SingleDefinitions.create(new oy(authInterceptorScope,
                na4.b(AuthInterceptor.class), null,
                authInterceptorDefinition, authInterceptorKind, authInterceptorTypes), module);
        if (module.e()) {
            module.g(authInterceptorFactory);
        }

        new fw3(module, authInterceptorFactory);
        IdentifiersInterceptorDefinition identifiersDefinition;
        mX4 identifiersScope = as4.e.a();
        InstanceScope identifiersKind = InstanceScope.Singleton;
        identifiersDefinition = IdentifiersInterceptorDefinition.INSTANCE;
        List identifiersTypes = W50.o();
        XH4 identifiersFactory = SingleDefinitions.create(new oy(identifiersScope,
                na4.b(IdentifiersInterceptor.class), null,
                identifiersDefinition, identifiersKind, identifiersTypes), module);
        if (module.e()) {
            module.g(identifiersFactory);
        }

        new fw3(module, identifiersFactory);
        // HttpClient2 is registered three times, under "authClient", "apiClient" and
        // "reachability_resolver". Only these qualifier strings keep the three definitions apart,
        // so lookups must pass exactly the same names.
        mX4 authClientQualifier = QualifierFactory.named("authClient");
        HttpClientDefinition authClientDefinition = HttpClientDefinition.instance;
        mX4 authClientScope = as4.e.a();
        InstanceScope authClientKind = InstanceScope.Singleton;
        List authClientTypes = W50.o();
        XH4 authClientFactory = SingleDefinitions.create(new oy(authClientScope,
                na4.b(HttpClient2.class), authClientQualifier,
                authClientDefinition, authClientKind, authClientTypes), module);
        if (module.e()) {
            module.g(authClientFactory);
        }

        new fw3(module, authClientFactory);
        AuthApiDefinition authApiDefinition;
        mX4 authApiScope = as4.e.a();
        InstanceScope authApiKind = InstanceScope.Singleton;
        authApiDefinition = AuthApiDefinition.INSTANCE;
        List authApiTypes = W50.o();
        XH4 authApiFactory = SingleDefinitions.create(new oy(authApiScope,
                na4.b(AuthApi.class), null,
                authApiDefinition, authApiKind, authApiTypes), module);
        if (module.e()) {
            module.g(authApiFactory);
        }

        new fw3(module, authApiFactory);
        AuthTokenAuthenticatorDefinition authenticatorDefinition;
        mX4 authenticatorScope = as4.e.a();
        InstanceScope authenticatorKind = InstanceScope.Singleton;
        authenticatorDefinition = AuthTokenAuthenticatorDefinition.INSTANCE;
        List authenticatorTypes = W50.o();
        XH4 authenticatorFactory = SingleDefinitions.create(new oy(authenticatorScope,
                na4.b(AuthTokenAuthenticator.class), null,
                authenticatorDefinition, authenticatorKind, authenticatorTypes), module);
        if (module.e()) {
            module.g(authenticatorFactory);
        }

        new fw3(module, authenticatorFactory);
        ApiRequestInterceptorFactory apiRequestDefinition;
        mX4 apiRequestScope = as4.e.a();
        InstanceScope apiRequestKind = InstanceScope.Singleton;
        apiRequestDefinition = ApiRequestInterceptorFactory.INSTANCE;
        List apiRequestTypes = W50.o();
        XH4 apiRequestFactory = SingleDefinitions.create(new oy(apiRequestScope,
                na4.b(ApiRequestInterceptor.class), null,
                apiRequestDefinition, apiRequestKind, apiRequestTypes), module);
        if (module.e()) {
            module.g(apiRequestFactory);
        }

        new fw3(module, apiRequestFactory);
        // This is the second HttpClient2 singleton, and its qualifier must stay different from
        // "authClient".
        mX4 apiClientQualifier = QualifierFactory.named("apiClient");
        ApiClientDefinition apiClientDefinition = ApiClientDefinition.INSTANCE;
        mX4 apiClientScope = as4.e.a();
        InstanceScope apiClientKind = InstanceScope.Singleton;
        List apiClientTypes = W50.o();
        XH4 apiClientFactory = SingleDefinitions.create(new oy(apiClientScope,
                na4.b(HttpClient2.class), apiClientQualifier,
                apiClientDefinition, apiClientKind, apiClientTypes), module);
        if (module.e()) {
            module.g(apiClientFactory);
        }

        new fw3(module, apiClientFactory);
        mX4 reachabilityQualifier = QualifierFactory.named("reachability_resolver");
        ReachabilityResolverDefinition reachabilityDefinition = ReachabilityResolverDefinition.INSTANCE;
        // Registered as a factory: a new instance on every lookup, never created eagerly
        FactoryInstance reachabilityFactory = FactoryDefinitions.create(new oy(as4.e.a(),
                na4.b(HttpClient2.class), reachabilityQualifier,
                reachabilityDefinition, InstanceScope.Factory,
                W50.o()), module);
        // The reachability factory never goes through the module.e() check, so module.g is never
        // called for it, unlike every singleton here.
        new fw3(module, reachabilityFactory);
        ValnevikApiDefinition valnevikApiDefinition;
        mX4 valnevikApiScope = as4.e.a();
        InstanceScope valnevikApiKind = InstanceScope.Singleton;
        valnevikApiDefinition = ValnevikApiDefinition.INSTANCE;
        List valnevikApiTypes = W50.o();
        XH4 valnevikApiFactory = SingleDefinitions.create(new oy(valnevikApiScope,
                na4.b(ValnevikApi.class), null,
                valnevikApiDefinition, valnevikApiKind, valnevikApiTypes), module);
        if (module.e()) {
            module.g(valnevikApiFactory);
        }

        new fw3(module, valnevikApiFactory);
        return kotlin.Unit.INSTANCE;
    }
}
