/*
 * Koin module definition, written as a one-argument lambda, that registers fourteen singleton
 * bindings in the root scope when it is applied to a Module. Twelve bindings follow the same
 * steps: build a BeanDefinition, wrap it in a SingleInstanceFactory, index it under its primary
 * type, and prepare it for eager creation only if the module was declared createdAtStart. The
 * GlobalStateManager and InOutStateMachineManager bindings are built from oy instead, registered
 * through Module.f, and always prepared for eager creation. The two PreconditionsChecker bindings
 * differ only by their named qualifiers.
 */
package unnamed;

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

import com.valnevik.sdk.core.data.network.NetworkReachabilityResolver;
import com.valnevik.sdk.core.feature.PreconditionsChecker;
import com.valnevik.sdk.core.feature.inout.InOutStateChangeDelegate;
import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineManager;
import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineSystemEventManager;
import com.valnevik.sdk.core.state.GlobalStateManager;

import java.util.List;

/**
 * Module that declares the singletons of the SDK core.
 */
public final class DependencyModule extends Lambda implements Function1 {
    /**
     * Shared instance that is used as the module's definition block. The class holds no state, so
     * one instance serves every application.
     */
    public static final DependencyModule INSTANCE = new DependencyModule();

    public DependencyModule() {
        // Arity 1 matches the single Module argument that invoke receives.
        super(1);
    }

    /**
     * p1 must be a Module; any other type fails at the cast. Each block binds one type as a singleton
     * in the root scope.
     */
    @Override
    public Object invoke(Object p1) {
        Module moduleDefinition = (Module) p1;
        // The cast above lets null through, because casting null succeeds in Java, so a null
        // argument fails here instead. The name "$this$module" shows that the argument plays the
        // role of the receiver of a module block.
        Intrinsics.checkNotNullParameter(moduleDefinition, "$this$module");
        SdkVersionCheckFactory sdkVersionCheckFactory = SdkVersionCheckFactory.INSTANCE;
        ScopeRegistry.Companion rootScopeProvider = ScopeRegistry.Companion;
        // Every binding in this module is placed in the root scope. The qualifier is fetched again
        // before each later binding from the same Companion.
        Qualifier rootScope = rootScopeProvider.getRootScopeQualifier();
        // Every binding reuses Kind.Singleton. A SingleInstanceFactory creates its instance once
        // and then returns that same instance, so each binding yields one object per Koin
        // container.
        Kind instanceScope = Kind.Singleton;
        // The empty secondary-type list means each binding can be looked up only by its primary
        // class and qualifier, not by any supertype.
        List emptyList = CollectionsKt.emptyList();
        // The qualifier argument is null, so SdkVersionCheck is resolved by type alone. The
        // factory object supplies the instance when it is first needed.
        SingleInstanceFactory factory = new SingleInstanceFactory<>(new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(SdkVersionCheck.class), null, sdkVersionCheckFactory, instanceScope, emptyList));
        // Registers the factory in the module under its primary type key; lookups for
        // SdkVersionCheck find the binding through this entry.
        moduleDefinition.indexPrimaryType(factory);
        // Eager creation applies only when the module itself was declared createdAtStart.
        // Otherwise the instance is built on its first request.
        if (moduleDefinition.get_createdAtStart()) {
            moduleDefinition.prepareForCreationAtStart(factory);
        }
        // The KoinDefinition is created and its result discarded, so no further options, such as
        // extra bound types, are attached to the binding.
        new KoinDefinition<>(moduleDefinition, factory);

        PlatformDelegateFactory platformDelegateFactory = PlatformDelegateFactory.INSTANCE;
        Qualifier scopeB = rootScopeProvider.getRootScopeQualifier();
        List emptyListB = CollectionsKt.emptyList();
        // Same steps as the block above, here binding PlatformDelegate to PlatformDelegateFactory.
        SingleInstanceFactory factoryB = new SingleInstanceFactory<>(new BeanDefinition<>(scopeB, Reflection.getOrCreateKotlinClass(PlatformDelegate.class), null, platformDelegateFactory, instanceScope, emptyListB));
        moduleDefinition.indexPrimaryType(factoryB);
        if (moduleDefinition.get_createdAtStart()) {
            moduleDefinition.prepareForCreationAtStart(factoryB);
        }
        new KoinDefinition<>(moduleDefinition, factoryB);

        RuntimePermissionMapperFactory runtimePermissionMapperFactory = RuntimePermissionMapperFactory.INSTANCE;
        Qualifier scopeC = rootScopeProvider.getRootScopeQualifier();
        List emptyListC = CollectionsKt.emptyList();
        // Same steps, binding RuntimePermissionMapper. RuntimePermissionEventParser takes this
        // type as a constructor argument.
        SingleInstanceFactory factoryC = new SingleInstanceFactory<>(new BeanDefinition<>(scopeC, Reflection.getOrCreateKotlinClass(RuntimePermissionMapper.class), null, runtimePermissionMapperFactory, instanceScope, emptyListC));
        moduleDefinition.indexPrimaryType(factoryC);
        if (moduleDefinition.get_createdAtStart()) {
            moduleDefinition.prepareForCreationAtStart(factoryC);
        }
        new KoinDefinition<>(moduleDefinition, factoryC);

        SdkComponentFactory sdkComponentFactory = SdkComponentFactory.INSTANCE;
        Qualifier scopeD = rootScopeProvider.getRootScopeQualifier();
        List emptyListD = CollectionsKt.emptyList();
        // Same steps, binding SdkComponent through SdkComponentFactory with no qualifier.
        SingleInstanceFactory factoryD = new SingleInstanceFactory<>(new BeanDefinition<>(scopeD, Reflection.getOrCreateKotlinClass(SdkComponent.class), null, sdkComponentFactory, instanceScope, emptyListD));
        moduleDefinition.indexPrimaryType(factoryD);
        if (moduleDefinition.get_createdAtStart()) {
            moduleDefinition.prepareForCreationAtStart(factoryD);
        }
        new KoinDefinition<>(moduleDefinition, factoryD);

        ConnectivityFactory connectivityFactory = ConnectivityFactory.INSTANCE;
        Qualifier scopeE = rootScopeProvider.getRootScopeQualifier();
        List emptyListE = CollectionsKt.emptyList();
        // The ConnectivityState binding is supplied by ConnectivityFactory.
        SingleInstanceFactory factoryE = new SingleInstanceFactory<>(new BeanDefinition<>(
                scopeE,
                Reflection.getOrCreateKotlinClass(ConnectivityState.class),
                null,
                connectivityFactory,
                instanceScope, emptyListE
        ));
        moduleDefinition.indexPrimaryType(factoryE);
        if (moduleDefinition.get_createdAtStart()) {
            moduleDefinition.prepareForCreationAtStart(factoryE);
        }
        new KoinDefinition<>(moduleDefinition, factoryE);

        LocationServicesModule locationServicesModule = LocationServicesModule.INSTANCE;
        Qualifier scopeF = rootScopeProvider.getRootScopeQualifier();
        List emptyListF = CollectionsKt.emptyList();
        // The NetworkSettings binding is supplied by LocationServicesModule.INSTANCE, which acts
        // as its definition factory here.
        SingleInstanceFactory factoryF = new SingleInstanceFactory<>(new BeanDefinition<>(
                scopeF,
                Reflection.getOrCreateKotlinClass(NetworkSettings.class),
                null,
                locationServicesModule,
                instanceScope, emptyListF
        ));
        moduleDefinition.indexPrimaryType(factoryF);
        if (moduleDefinition.get_createdAtStart()) {
            moduleDefinition.prepareForCreationAtStart(factoryF);
        }
        new KoinDefinition<>(moduleDefinition, factoryF);

        NetworkReachabilityResolverFactory reachabilityResolverFactory = NetworkReachabilityResolverFactory.INSTANCE;
        Qualifier scopeG = rootScopeProvider.getRootScopeQualifier();
        List emptyListG = CollectionsKt.emptyList();
        // NetworkReachabilityResolver is bound without a qualifier, so callers request it by type
        // only.
        SingleInstanceFactory factoryG = new SingleInstanceFactory<>(new BeanDefinition<>(
                scopeG,
                Reflection.getOrCreateKotlinClass(NetworkReachabilityResolver.class),
                null,
                reachabilityResolverFactory,
                instanceScope, emptyListG
        ));
        moduleDefinition.indexPrimaryType(factoryG);
        if (moduleDefinition.get_createdAtStart()) {
            moduleDefinition.prepareForCreationAtStart(factoryG);
        }
        new KoinDefinition<>(moduleDefinition, factoryG);

        SessionManagerDefinition sessionManagerDefinition = SessionManagerDefinition.INSTANCE;
        Qualifier scopeH = rootScopeProvider.getRootScopeQualifier();
        List emptyListH = CollectionsKt.emptyList();
        // SessionManager follows the same conditional eager-creation rule as the bindings before
        // it.
        SingleInstanceFactory factoryH = new SingleInstanceFactory<>(new BeanDefinition<>(
                scopeH,
                Reflection.getOrCreateKotlinClass(SessionManager.class),
                null,
                sessionManagerDefinition,
                instanceScope, emptyListH
        ));
        moduleDefinition.indexPrimaryType(factoryH);
        if (moduleDefinition.get_createdAtStart()) {
            moduleDefinition.prepareForCreationAtStart(factoryH);
        }
        new KoinDefinition<>(moduleDefinition, factoryH);

        // created at start: indexed and prepared unconditionally
        GlobalStateManagerFactory globalStateManagerFactory = GlobalStateManagerFactory.INSTANCE;
        Qualifier scopeI = rootScopeProvider.getRootScopeQualifier();
        List emptyListI = CollectionsKt.emptyList();
        // oy receives the same six arguments that BeanDefinition takes elsewhere, and the result
        // is then wrapped in a SingleInstanceFactory like the other bindings.
        oy oyVar = new oy<>(
                scopeI,
                Reflection.getOrCreateKotlinClass(GlobalStateManager.class),
                null, globalStateManagerFactory,
                instanceScope, emptyListI);
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory<>(oyVar);
        // Registration goes through Module.f here instead of indexPrimaryType.
        moduleDefinition.f(singleInstanceFactory);
        // Because this call skips the get_createdAtStart check, GlobalStateManager is built
        // eagerly even when the rest of the module is lazy.
        moduleDefinition.prepareForCreationAtStart(singleInstanceFactory);
        new KoinDefinition<>(moduleDefinition, singleInstanceFactory);

        InOutStateMachineSystemEventManagerFactory systemEventManagerFactory = InOutStateMachineSystemEventManagerFactory.INSTANCE;
        Qualifier scopeJ = rootScopeProvider.getRootScopeQualifier();
        List emptyListJ = CollectionsKt.emptyList();
        SingleInstanceFactory factoryJ = new SingleInstanceFactory<>(new BeanDefinition<>(
                scopeJ,
                Reflection.getOrCreateKotlinClass(InOutStateMachineSystemEventManager.class),
                null,
                systemEventManagerFactory,
                instanceScope,
                emptyListJ));
        moduleDefinition.indexPrimaryType(factoryJ);
        if (moduleDefinition.get_createdAtStart()) {
            moduleDefinition.prepareForCreationAtStart(factoryJ);
        }
        new KoinDefinition<>(moduleDefinition, factoryJ);

        InOutStateMachineManagerFactory stateMachineManagerFactory = InOutStateMachineManagerFactory.INSTANCE;
        Qualifier scopeK = rootScopeProvider.getRootScopeQualifier();
        List emptyListK = CollectionsKt.emptyList();
        // The oyVar and singleInstanceFactory locals are reused for InOutStateMachineManager. The
        // GlobalStateManager factory is already registered, so reassigning the locals does not
        // affect it.
        oyVar = new oy<>(
                scopeK,
                Reflection.getOrCreateKotlinClass(InOutStateMachineManager.class),
                null, stateMachineManagerFactory,
                instanceScope, emptyListK);
        singleInstanceFactory = new SingleInstanceFactory<>(oyVar);
        moduleDefinition.f(singleInstanceFactory);
        // Like GlobalStateManager, InOutStateMachineManager is prepared for eager creation without
        // any condition.
        moduleDefinition.prepareForCreationAtStart(singleInstanceFactory);
        new KoinDefinition<>(moduleDefinition, singleInstanceFactory);

        // The named qualifier keeps this PreconditionsChecker apart from the beacon-scan one
        // registered below. No unqualified PreconditionsChecker binding exists in this module, so
        // callers must ask for it by this name.
        Qualifier inOutQualifier = O14.b("inOutFeaturePreconditionsChecker");
        PreconditionsCheckerFactory preconditionsCheckerFactory = PreconditionsCheckerFactory.INSTANCE;
        Qualifier scopeL = rootScopeProvider.getRootScopeQualifier();
        List emptyListL = CollectionsKt.emptyList();
        SingleInstanceFactory factoryL = new SingleInstanceFactory<>(new BeanDefinition<>(
                scopeL,
                Reflection.getOrCreateKotlinClass(PreconditionsChecker.class),
                inOutQualifier,
                preconditionsCheckerFactory,
                instanceScope,
                emptyListL));
        moduleDefinition.indexPrimaryType(factoryL);
        if (moduleDefinition.get_createdAtStart()) {
            moduleDefinition.prepareForCreationAtStart(factoryL);
        }
        new KoinDefinition<>(moduleDefinition, factoryL);

        // The second PreconditionsChecker binding differs from the first only by this qualifier
        // and by its factory, BeaconScanPreconditionsCheckerFactory.
        Qualifier beaconScanQualifier = O14.b("beaconScanPreconditionsChecker");
        BeaconScanPreconditionsCheckerFactory beaconScanCheckerFactory = BeaconScanPreconditionsCheckerFactory.INSTANCE;
        Qualifier scopeM = rootScopeProvider.getRootScopeQualifier();
        List emptyListM = CollectionsKt.emptyList();
        SingleInstanceFactory factoryM = new SingleInstanceFactory<>(new BeanDefinition<>(
                scopeM,
                Reflection.getOrCreateKotlinClass(PreconditionsChecker.class),
                beaconScanQualifier,
                beaconScanCheckerFactory,
                instanceScope,
                emptyListM));
        moduleDefinition.indexPrimaryType(factoryM);
        if (moduleDefinition.get_createdAtStart()) {
            moduleDefinition.prepareForCreationAtStart(factoryM);
        }
        new KoinDefinition<>(moduleDefinition, factoryM);

        InOutStateChangeDelegateFactory stateChangeDelegateFactory = InOutStateChangeDelegateFactory.INSTANCE;
        Qualifier scopeN = rootScopeProvider.getRootScopeQualifier();
        List emptyListN = CollectionsKt.emptyList();
        // InOutStateChangeDelegate is the last binding and follows the conditional eager-creation
        // steps.
        SingleInstanceFactory factoryN = new SingleInstanceFactory<>(new BeanDefinition<>(
                scopeN,
                Reflection.getOrCreateKotlinClass(InOutStateChangeDelegate.class),
                null,
                stateChangeDelegateFactory,
                instanceScope,
                emptyListN));
        moduleDefinition.indexPrimaryType(factoryN);
        if (moduleDefinition.get_createdAtStart()) {
            moduleDefinition.prepareForCreationAtStart(factoryN);
        }
        new KoinDefinition<>(moduleDefinition, factoryN);

        // lR5.a is the lambda's return value; the Module has already been changed by the calls
        // above.
        return lR5.a;
    }
}
