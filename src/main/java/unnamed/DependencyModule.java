package unnamed;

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
public final class DependencyModule extends u82 implements gv1 {
    public static final DependencyModule INSTANCE = new DependencyModule();

    public DependencyModule() {
        super(1);
    }

    /**
     * p1 must be a JX2; any other type fails at the cast. Each block binds one type as a singleton
     * in the root scope.
     */
    @Override
    public Object invoke(Object p1) {
        JX2 moduleDefinition = (JX2) p1;
        YV1.j(moduleDefinition, "$this$module");
        SdkVersionCheckFactory sdkVersionCheckFactory = SdkVersionCheckFactory.INSTANCE;
        // Each definition asks the provider for the root scope with its own a() call.
        as4.a rootScopeProvider = as4.e;
        mX4 rootScope = rootScopeProvider.a();
        // All definitions below share this Singleton kind.
        D32 instanceScope = D32.Singleton;
        List emptyList = W50.o();
        XH4 factory = ModuleDefinitions.createSingle(new oy<>(rootScope, na4.b(SdkVersionCheck.class), null, sdkVersionCheckFactory, instanceScope, emptyList), moduleDefinition);
        // These definitions are passed to g() only when e() is true on the module definition.
        if (moduleDefinition.e()) {
            moduleDefinition.g(factory);
        }
        new fw3<>(moduleDefinition, factory);

        PlatformDelegateFactory platformDelegateFactory = PlatformDelegateFactory.INSTANCE;
        mX4 scopeB = rootScopeProvider.a();
        List emptyListB = W50.o();
        XH4 factoryB = ModuleDefinitions.createSingle(new oy<>(scopeB, na4.b(PlatformDelegate.class), null, platformDelegateFactory, instanceScope, emptyListB), moduleDefinition);
        if (moduleDefinition.e()) {
            moduleDefinition.g(factoryB);
        }
        new fw3<>(moduleDefinition, factoryB);

        RuntimePermissionMapperFactory runtimePermissionMapperFactory = RuntimePermissionMapperFactory.INSTANCE;
        mX4 scopeC = rootScopeProvider.a();
        List emptyListC = W50.o();
        XH4 factoryC = ModuleDefinitions.createSingle(new oy<>(scopeC, na4.b(RuntimePermissionMapper.class), null, runtimePermissionMapperFactory, instanceScope, emptyListC), moduleDefinition);
        if (moduleDefinition.e()) {
            moduleDefinition.g(factoryC);
        }
        new fw3<>(moduleDefinition, factoryC);

        SdkComponentFactory sdkComponentFactory = SdkComponentFactory.INSTANCE;
        mX4 scopeD = rootScopeProvider.a();
        List emptyListD = W50.o();
        XH4 factoryD = ModuleDefinitions.createSingle(new oy<>(scopeD, na4.b(SdkComponent.class), null, sdkComponentFactory, instanceScope, emptyListD), moduleDefinition);
        if (moduleDefinition.e()) {
            moduleDefinition.g(factoryD);
        }
        new fw3<>(moduleDefinition, factoryD);

        ConnectivityFactory connectivityFactory = ConnectivityFactory.INSTANCE;
        mX4 scopeE = rootScopeProvider.a();
        List emptyListE = W50.o();
        XH4 factoryE = ModuleDefinitions.createSingle(new oy<>(
                scopeE,
                na4.b(ConnectivityState.class),
                null,
                connectivityFactory,
                instanceScope, emptyListE
        ), moduleDefinition);
        if (moduleDefinition.e()) {
            moduleDefinition.g(factoryE);
        }
        new fw3<>(moduleDefinition, factoryE);

        LocationServicesModule locationServicesModule = LocationServicesModule.INSTANCE;
        mX4 scopeF = rootScopeProvider.a();
        List emptyListF = W50.o();
        // NetworkSettings is bound to an instance built by LocationServicesModule.
        XH4 factoryF = ModuleDefinitions.createSingle(new oy<>(
                scopeF,
                na4.b(NetworkSettings.class),
                null,
                locationServicesModule,
                instanceScope, emptyListF
        ), moduleDefinition);
        if (moduleDefinition.e()) {
            moduleDefinition.g(factoryF);
        }
        new fw3<>(moduleDefinition, factoryF);

        NetworkReachabilityResolverFactory reachabilityResolverFactory = NetworkReachabilityResolverFactory.INSTANCE;
        mX4 scopeG = rootScopeProvider.a();
        List emptyListG = W50.o();
        XH4 factoryG = ModuleDefinitions.createSingle(new oy<>(
                scopeG,
                na4.b(NetworkReachabilityResolver.class),
                null,
                reachabilityResolverFactory,
                instanceScope, emptyListG
        ), moduleDefinition);
        if (moduleDefinition.e()) {
            moduleDefinition.g(factoryG);
        }
        new fw3<>(moduleDefinition, factoryG);

        SessionManagerDefinition sessionManagerDefinition = SessionManagerDefinition.INSTANCE;
        mX4 scopeH = rootScopeProvider.a();
        List emptyListH = W50.o();
        XH4 factoryH = ModuleDefinitions.createSingle(new oy<>(
                scopeH,
                na4.b(SessionManager.class),
                null,
                sessionManagerDefinition,
                instanceScope, emptyListH
        ), moduleDefinition);
        if (moduleDefinition.e()) {
            moduleDefinition.g(factoryH);
        }
        new fw3<>(moduleDefinition, factoryH);

        // created at start: indexed and prepared unconditionally
        GlobalStateManagerFactory globalStateManagerFactory = GlobalStateManagerFactory.INSTANCE;
        mX4 scopeI = rootScopeProvider.a();
        List emptyListI = W50.o();
        oy oyVar = new oy<>(
                scopeI,
                na4.b(GlobalStateManager.class),
                null, globalStateManagerFactory,
                instanceScope, emptyListI);
        // Unlike the blocks built with createSingle, this one is passed to f() and then to g()
        // regardless of e().
        XH4 singleInstanceFactory = new XH4<>(oyVar);
        moduleDefinition.f(singleInstanceFactory);
        moduleDefinition.g(singleInstanceFactory);
        new fw3<>(moduleDefinition, singleInstanceFactory);

        InOutStateMachineSystemEventManagerFactory systemEventManagerFactory = InOutStateMachineSystemEventManagerFactory.INSTANCE;
        mX4 scopeJ = rootScopeProvider.a();
        List emptyListJ = W50.o();
        XH4 factoryJ = ModuleDefinitions.createSingle(new oy<>(
                scopeJ,
                na4.b(InOutStateMachineSystemEventManager.class),
                null,
                systemEventManagerFactory,
                instanceScope,
                emptyListJ), moduleDefinition);
        if (moduleDefinition.e()) {
            moduleDefinition.g(factoryJ);
        }
        new fw3<>(moduleDefinition, factoryJ);

        InOutStateMachineManagerFactory stateMachineManagerFactory = InOutStateMachineManagerFactory.INSTANCE;
        mX4 scopeK = rootScopeProvider.a();
        List emptyListK = W50.o();
        // Same direct construction as GlobalStateManager: f() and then g(), regardless of e().
        oyVar = new oy<>(
                scopeK,
                na4.b(InOutStateMachineManager.class),
                null, stateMachineManagerFactory,
                instanceScope, emptyListK);
        singleInstanceFactory = new XH4<>(oyVar);
        moduleDefinition.f(singleInstanceFactory);
        moduleDefinition.g(singleInstanceFactory);
        new fw3<>(moduleDefinition, singleInstanceFactory);

        // PreconditionsChecker is bound twice; only these qualifier names tell the two definitions
        // apart, so lookups must pass the matching qualifier and the names must stay distinct.
        mX4 inOutQualifier = O14.b("inOutFeaturePreconditionsChecker");
        PreconditionsCheckerFactory preconditionsCheckerFactory = PreconditionsCheckerFactory.INSTANCE;
        mX4 scopeL = rootScopeProvider.a();
        List emptyListL = W50.o();
        XH4 factoryL = ModuleDefinitions.createSingle(new oy<>(
                scopeL,
                na4.b(PreconditionsChecker.class),
                inOutQualifier,
                preconditionsCheckerFactory,
                instanceScope,
                emptyListL), moduleDefinition);
        if (moduleDefinition.e()) {
            moduleDefinition.g(factoryL);
        }
        new fw3<>(moduleDefinition, factoryL);

        mX4 beaconScanQualifier = O14.b("beaconScanPreconditionsChecker");
        BeaconScanPreconditionsCheckerFactory beaconScanCheckerFactory = BeaconScanPreconditionsCheckerFactory.INSTANCE;
        mX4 scopeM = rootScopeProvider.a();
        List emptyListM = W50.o();
        XH4 factoryM = ModuleDefinitions.createSingle(new oy<>(
                scopeM,
                na4.b(PreconditionsChecker.class),
                beaconScanQualifier,
                beaconScanCheckerFactory,
                instanceScope,
                emptyListM), moduleDefinition);
        if (moduleDefinition.e()) {
            moduleDefinition.g(factoryM);
        }
        new fw3<>(moduleDefinition, factoryM);

        InOutStateChangeDelegateFactory stateChangeDelegateFactory = InOutStateChangeDelegateFactory.INSTANCE;
        mX4 scopeN = rootScopeProvider.a();
        List emptyListN = W50.o();
        XH4 factoryN = ModuleDefinitions.createSingle(new oy<>(
                scopeN,
                na4.b(InOutStateChangeDelegate.class),
                null,
                stateChangeDelegateFactory,
                instanceScope,
                emptyListN), moduleDefinition);
        if (moduleDefinition.e()) {
            moduleDefinition.g(factoryN);
        }
        new fw3<>(moduleDefinition, factoryN);

        // The return value is always lR5.a.
        return lR5.a;
    }
}
