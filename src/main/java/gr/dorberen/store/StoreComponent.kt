package gr.dorberen.store

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import gr.dorberen.store.ui.app.AppActivity
import java.lang.reflect.Constructor
import java.lang.reflect.Executable
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import javax.inject.Provider
import kotlin.reflect.KParameter
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaConstructor
import kotlin.reflect.jvm.javaType
import kotlin.reflect.jvm.kotlinFunction
import unnamed.AppActivityListener

/**
 * The half of the app's Hilt setup that Hilt's code generator writes, written by hand: the
 * singleton component of the application, with the activity-retained, activity, fragment and
 * view-model components below it, each implementing the entry points through which the Hilt
 * runtime (dagger.hilt.android) reaches it.
 *
 * All levels share one object graph, which builds a requested type:
 * 1. from the instances of the level (the Application for Context; the activity, the fragment,
 *    or the view model's SavedStateHandle);
 * 2. from [bindings] (an interface and the class that implements it);
 * 3. from a provider function of the [MODULES] that returns exactly that type (several: the one
 *    [QUALIFIED] names for the consumer, else one of [PRIMARY], else the one whose name holds the
 *    parameter's name, else the first);
 * 4. for an interface, from the class of the same name with the suffix Impl;
 * 5. from the class itself: a Kotlin object's instance, or its primary (Java: widest public)
 *    constructor, whose parameters are built the same way; a parameter with a default value or
 *    of a nullable type that can't be built takes its default or null.
 * Provider<T>, dagger.Lazy<T> and kotlin.Lazy<T> parameters get a lazy handle on T (built at the
 * application's level).
 * Everything built is kept and shared (what Hilt's @Singleton does), except view models and
 * whatever needs an instance of a level below the application.
 */
class StoreComponent(private val application: Application) :
    GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    private val modules: List<Pair<Any?, Method>> = MODULES.mapNotNull(::loadClass).flatMap { module ->
        val instance = module.declaredFields.firstOrNull { it.name == "INSTANCE" && Modifier.isStatic(it.modifiers) }?.get(null)
            ?: module.declaredConstructors.firstOrNull { it.parameterCount == 0 }?.let { it.isAccessible = true; it.newInstance() }
        module.declaredMethods.filter {
            Modifier.isPublic(it.modifiers) && !it.isSynthetic && it.returnType != Void.TYPE &&
                (instance != null || Modifier.isStatic(it.modifiers))
        }.sortedBy { it.name }.map { (if (Modifier.isStatic(it.modifiers)) null else instance) to it }
    }
    private val bindings: Map<Class<*>, Class<*>> = BINDINGS.mapNotNull { (api, impl) ->
        val a = loadClass(api) ?: return@mapNotNull null
        val b = loadClass(impl) ?: return@mapNotNull null
        a to b
    }.toMap()
    private val kept = HashMap<Any, Any>()
    private val building = ArrayList<String>()

    /** Returns an instance of [type], built as the class comment says. */
    fun <T : Any> get(type: Class<T>): T = type.cast(build(type, null, emptyList()))!!

    /** Builds [type] with the instances of a level below the application ([local]). */
    fun <T : Any> get(type: Class<T>, local: List<Any>): T = type.cast(build(type, null, local))!!

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
        override fun savedStateHandleHolder(holder: dagger.hilt.android.internal.managers.SavedStateHandleHolder) = this
        override fun build(): ActivityRetainedComponent = RetainedComponent(this@StoreComponent)
    }

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    private class Built(val value: Any?, val local: Boolean)

    @Synchronized
    private fun build(type: Type, name: String?, local: List<Any>): Any? = resolve(type, name, local).value

    private fun resolve(type: Type, name: String?, local: List<Any>): Built {
        val raw = rawClass(type)
        if (raw == Provider::class.java || raw == dagger.Lazy::class.java || raw == Lazy::class.java) {
            val inner = (type as ParameterizedType).actualTypeArguments[0].let { if (it is WildcardType) it.upperBounds[0] else it }
            val handle: Any = when (raw) {
                Provider::class.java -> Provider { build(inner, name, emptyList()) }
                dagger.Lazy::class.java -> object : dagger.Lazy<Any?> { val v by lazy { build(inner, name, emptyList()) }; override fun get() = v }
                else -> lazy { build(inner, name, emptyList()) }
            }
            return Built(handle, false)
        }
        if (raw == Context::class.java || raw == Application::class.java) return Built(application, false)
        local.firstOrNull { raw.isInstance(it) }?.let { return Built(it, true) }
        if (raw.isInstance(application)) return Built(application, false)

        val consumer = building.lastOrNull()
        // A String is a named value (Hilt's @Named): its provider serves only where QUALIFIED names it.
        val providers = modules.filter { (_, m) ->
            (m.genericReturnType == type || m.returnType == type) && (m.returnType != String::class.java || m.name == QUALIFIED[consumer])
        }
        val key: Any = when {
            providers.isNotEmpty() -> providers.firstOrNull { (_, m) -> m.name == QUALIFIED[consumer] }
                ?: providers.firstOrNull { (_, m) -> m.name in PRIMARY }
                ?: providers.firstOrNull { (_, m) -> name != null && m.name.contains(name, ignoreCase = true) } ?: providers.first()
            bindings[raw] != null -> bindings.getValue(raw)
            raw.isInterface || Modifier.isAbstract(raw.modifiers) -> loadClass(raw.name + "Impl")
                ?: error("no binding for ${raw.name} (wanted by ${building.lastOrNull()})")
            else -> raw
        }
        kept[key]?.let { return Built(it, false) }
        val label = (key as? Pair<*, *>)?.second?.let { (it as Method).declaringClass.simpleName + "." + it.name } ?: (key as Class<*>).name
        check(label !in building) { "dependency cycle: ${building.joinToString(" -> ")} -> $label" }
        building.add(label)
        try {
            val made = if (key is Pair<*, *>) call(key.first, key.second as Method, local) else create(key as Class<*>, local)
            if (!made.local && made.value != null && !ViewModel::class.java.isAssignableFrom(made.value.javaClass)) kept[key] = made.value
            return made
        } finally {
            building.removeAt(building.size - 1)
        }
    }

    private fun create(cls: Class<*>, local: List<Any>): Built {
        cls.declaredFields.firstOrNull { it.name == "INSTANCE" && Modifier.isStatic(it.modifiers) && Modifier.isPublic(it.modifiers) && it.type == cls }
            ?.let { return Built(it.get(null), false) }
        check(!cls.isPrimitive && !cls.isEnum && LIBRARY.none { cls.name.startsWith(it) }) {
            "no binding for ${cls.name} (wanted by ${building.getOrNull(building.size - 2)})"
        }
        val constructor = runCatching { cls.kotlin.primaryConstructor?.javaConstructor }.getOrNull()
            ?: cls.declaredConstructors.filter { !it.isSynthetic && !Modifier.isPrivate(it.modifiers) }
            .maxByOrNull { c -> c.parameterTypes.count { it.name != "kotlin.jvm.internal.DefaultConstructorMarker" } }
            ?: error("${cls.name} has no constructor to build it with")
        return call(null, constructor, local)
    }

    /** Calls a provider function or a constructor with its parameters built from the graph. */
    private fun call(receiver: Any?, target: Executable, local: List<Any>): Built {
        target.isAccessible = true
        val kotlin = runCatching { (target as? Method)?.kotlinFunction ?: (target as Constructor<*>).kotlinFunction }.getOrNull()
        var usedLocal = false
        if (kotlin != null && kotlin.parameters.any { it.isOptional }) {
            val args = HashMap<KParameter, Any?>()
            for (p in kotlin.parameters) {
                if (p.kind != KParameter.Kind.VALUE) { args[p] = receiver; continue }
                val made = runCatching { resolve(p.type.javaType, p.name, local) }
                if (made.isFailure && (p.isOptional || p.type.isMarkedNullable)) { if (!p.isOptional) args[p] = null; continue }
                usedLocal = usedLocal || made.getOrThrow().local
                args[p] = made.getOrThrow().value
            }
            return Built(kotlin.callBy(args), usedLocal)
        }
        val names = kotlin?.parameters?.filter { it.kind == KParameter.Kind.VALUE }?.map { it.name }
        val args = target.genericParameterTypes.mapIndexed { i, t ->
            val made = runCatching { resolve(t, names?.getOrNull(i), local) }
            if (made.isFailure && kotlin?.parameters?.filter { it.kind == KParameter.Kind.VALUE }?.getOrNull(i)?.type?.isMarkedNullable == true) null
            else made.getOrThrow().also { usedLocal = usedLocal || it.local }.value
        }.toTypedArray()
        val value = try {
            if (target is Method) target.invoke(receiver, *args) else (target as Constructor<*>).newInstance(*args)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException
        }
        return Built(value, usedLocal)
    }

    /** The activity-retained component: lives as long as the activity's view models. */
    class RetainedComponent(val app: StoreComponent) :
        ActivityRetainedComponent,
        GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        private val lifecycle = RetainedLifecycleImpl()

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

        override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
            private lateinit var activity: Activity
            override fun activity(activity: Activity) = apply { this.activity = activity }
            override fun build(): ActivityComponent = ActivityC(app, activity)
        }
    }

    /** The component of one activity: its view-model factories, fragments, and its own injection. */
    class ActivityC(val app: StoreComponent, val activity: Activity) :
        ActivityComponent,
        GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        AppActivityListener {

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder)

        override fun getViewModelKeys(): Map<Class<*>, Boolean> = ViewModelKeys

        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
            private var handle: SavedStateHandle? = null
            private var lifecycle: ViewModelLifecycle? = null
            override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }
            override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = apply { this.lifecycle = lifecycle }
            override fun build(): ViewModelComponent = ViewModelC(app, listOfNotNull(handle, lifecycle))
        }

        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            private lateinit var fragment: Fragment
            override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
            override fun build(): FragmentComponent = fragmentComponent(this@ActivityC, fragment)
        }

        /** AppActivity takes nothing from the graph by member injection. */
        override fun onAppActivityAttached(appActivity: AppActivity) = Unit
    }

    /** The component of one view model: builds the view model with its SavedStateHandle. */
    class ViewModelC(val app: StoreComponent, private val local: List<Any>) :
        ViewModelComponent,
        GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = object : AbstractMap<Class<*>, Provider<ViewModel>>() {
            override val entries: Set<Map.Entry<Class<*>, Provider<ViewModel>>> get() = emptySet()
            override fun containsKey(key: Class<*>) = ViewModelKeys.containsKey(key)
            override fun get(key: Class<*>): Provider<ViewModel>? =
                if (containsKey(key)) Provider { app.get(key, local) as ViewModel } else null
        }

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    /** The view models the graph builds: every concrete ViewModel class of the app. */
    private object ViewModelKeys : AbstractMap<Class<*>, Boolean>() {
        override val entries: Set<Map.Entry<Class<*>, Boolean>> get() = emptySet()
        override fun containsKey(key: Class<*>) = ViewModel::class.java.isAssignableFrom(key) &&
            !Modifier.isAbstract(key.modifiers) && !key.name.startsWith("androidx.")
        override fun get(key: Class<*>): Boolean? = if (containsKey(key)) true else null
    }

    companion object {
        /**
         * The provider modules, by class name (a Kotlin file's functions: its Kt class). A module
         * that is not in the build yet is skipped.
         */
        val MODULES = listOf(
            "AppModule", "AppModule2", "AppModule4", "NetworkModule", "NetworkModule2", "NetworkModule3",
            "NetworkModule4", "NetworkModule5", "NetworkModule6", "ServiceModule", "UseCaseModule2",
            "ConnectivityModule", "HostRedirectModule", "RepositoryProvider", "AppProviders", "ImageLoaderModuleKt",
            "ApiFactory", "StoreApiFactory", "RetailApiProvider", "RetailApiProvider2", "NetworkConfigProvider",
            "CmsServiceConfigProvider", "CookieManagerFactory", "WebCookieManagerProvider", "SessionAccountMapperFactory", "ApiServiceFactory",
            "InboxModule",
            "NumericsApiProvider",
            "FreeGameModule",
            "OpapPlayModule",
        ).map { "unnamed.$it" }

        /** Interfaces bound to the class that implements them, where the name is not the interface's + Impl. */
        val BINDINGS: List<Pair<String, String>> = listOf(
            "VoucherService" to "WalletRepositoryImpl",
            "WalletService" to "WalletDataSourceImpl",
            "AppSessionManager" to "SplashDataSourceImpl",
            "PreferencesSource" to "SettingsDataSourceAdapter",
            "UserPreferences" to "AppPreferences",
            "AccountRepository" to "OnboardingRepositoryImpl",
            "AccountRemoteDataSource" to "OnboardingDataSourceImpl",
            "AnalyticsTracker3" to "AnalyticsDataSourceDelegate",
            "AnalyticsTracker4" to "AnalyticsDataSourceImpl",
            "DrawRepository" to "DrawsRepositoryImpl",
            "NumericsRepository" to "StatisticsRepositoryImpl",
        "StoreStatusRepository" to "CookieSourceWrapper",
        "CookieProvider" to "DashboardDataSourceImpl",
        "SuspendStringProvider" to "ChatbotTokenRepositoryImpl",
        "ChatbotTokenSource" to "ChatbotDataSourceImpl",
        "StoresRepositoryApi" to "StoresRepositoryImpl",
        "CommunicationPrefsStore" to "LobbyRepositoryImpl",
        "RemoteDataSource2" to "LobbyDataSourceImpl",
        "ScannedTicketRepository" to "ScannedTicketsDataSourceImpl",
        "PendingRequestDao" to "PendingRequestDataSourceImpl",
        "BetRepository2" to "BetsRepository",
        "BetsRemoteDataSource" to "BetsDataSourceImpl",
        "BetRepository" to "BetPlacementRepository",
        "LoyaltyApi2" to "LoyaltyDataSourceImpl",
        "PromotionRepository" to "PromotionsRepositoryImpl",
        "InstantWinApi" to "PromotionsDataSourceImpl",
        "ContactVerificationRepository" to "ContactDataRepository",
        "ContactKeyUpdater" to "SalesforceContactUpdater",
        "SlipFindService" to "LoyaltyFindSuccessRepository",
        "TipsterRemoteService" to "TipsterDataSourceImpl",
        "RemoteDataSource" to "TipsterRepositoryImpl",
        "AccountRepository2" to "AccountRepositoryImpl",
        "AuthenticationListener" to "OpenBetAuthenticator",
        "CookieStore3" to "DataSourceCookieStore",
        "CookieDataSource" to "WebViewCookieSink",
        "StoreDataRepository" to "StoreDataSourceImpl",
        "MaintenanceRepository" to "MaintenanceRepoImpl",
        "CmsApi2" to "CmsServiceRepoImpl",
        "BettingApi2" to "ContentApiNamedRepoImpl",
        // The sportsbook's events: UseCaseModule2's providers name these EventsUseCaseAdapter, EventUseCaseImpl,
        // SearchUseCaseImpl and LiveScreenEventsUseCase (that module waits for the rest of its chain).
        "BettingApi" to "BaseEventUseCaseImpl",
        "TournamentEventsApi" to "EventUseCaseNamedImpl",
        "SearchResultsService" to "SearchUseCaseNamedImpl",
        "SportsApi2" to "LiveScreenEventsNamedUseCaseImpl",
        // UseCaseModule2.createEventUiUseCase's EventSubscriberImpl
        "EventMapper" to "BaseEventSubscriberImpl",
        // Its EventUiModelSubscriptionUseCaseImpl's live subscriptions (AppModule's live-socket providers name the handlers).
        "DomainEventPublisher" to "LiveServerSubscriptionUseCaseImpl",
        "BetMessageHandler" to "LiveServUpdateHandler",
        // The live socket's connection (RepositoryProvider's provideDefaultClient, out of the build with its other repositories).
        "LiveConnection" to "LiveServiceClient",
        // The event page's stream feeds (RepositoryProvider's provideDrawRepository).
        "PerformFeedApi" to "PerformFeedRepoImpl",
        // UseCaseModule2.createAssetsUseCase's (the event page's excluded markets)
        "GroupCodeMatcher" to "AssetsGroupChecker",
        // UseCaseModule2.createLanguageAwareMenu's
        "EventDrawMapper" to "EventItemMapper2",
        // The sportsbook's bet service (my bets, cash-out) and its potential payouts (partial cash-out offers).
        "BetSlipApi" to "BetServiceRepoImpl",
        "PotentialPayoutsApi2" to "PotentialPayoutsRepoImpl",
        "EventBus" to "RepositoryBridgeImpl",
        "OpenBetIdViewModel\$OpenBetIdViewModelFactory" to "OpenBetIdViewModel_OpenBetIdViewModelFactory_Impl",
        // The bet slip's service over the bet service and its taxation (UseCaseModule2's createPotentialPayoutsRepository).
        "BetSlipService" to "BetSlipUseCaseImpl",
        // The bet slip's stakes and free bets by its tab.
        "NetworkMonitor" to "FreeBetStakeCalculator",
        ).map { (api, impl) -> "unnamed.$api" to "unnamed.$impl" }

        /**
         * Where Hilt's qualifiers chose among providers of one type: the consumer (a class, or
         * Module.function) and the provider function it takes. The cookie stores keep the cookie
         * preferences; every other SharedPreferences is the store's ([PRIMARY]).
         */
        val QUALIFIED: Map<String, String> = mapOf(
            "unnamed.PersistentCookieStore" to "getCookiePrefs",
            "unnamed.SessionCookieJar" to "getCookiePrefs",
            "NetworkModule3.createPamCookieJar" to "getCookiePrefs",
            "NetworkModule3.createCookieJar" to "getCookiePrefs",
            // The store's API answers errors its use cases map (ApiCustomException) and keeps the session cookie.
            "NetworkModule.provideStoreApi" to "createCsrfClient",
            "NetworkModule.provideSessionService" to "createSessionClient",
            // The wallet's API (the player's info, balance, vouchers) on the same host needs the session cookie too.
            "ApiServiceFactory.createRetrofitService" to "createCsrfClient",
            // The wager service places the signed-in player's bets and answers errors PlaceBetUseCase maps.
            "StoreApiFactory.createStoreApi" to "createCsrfClient",
            // The lobby and loyalty API (the lobby's tipster set-up is the signed-in player's) on the lobby client, with the session cookie.
            "NetworkModule.provideLoyaltyApi" to "createLobbyClient",
            // The find-success lookup goes to the loyalty API's host with the same client.
            "NetworkModule.provideFindSuccessApi" to "createLobbyClient",
            // The free game answers for the signed-in player on the loyalty API's host, with its client.
            "FreeGameModule.provideFreeGameApi" to "createLobbyClient",
            // The leaderboard's set-up, sign-up and ranking answer for the signed-in player on the loyalty API's host.
            "NetworkModule.provideLeaderboardApi" to "createLobbyClient",
            // The tipster API answers for the signed-in player: the session cookie goes with it.
            "NetworkModule4.createApi" to "createCsrfClient",
            // The big-winnability promotion on the same retail host checks and records the signed-in player.
            "RetailApiProvider.createRetailApi" to "createCsrfClient",
            // The sportsbook's maintenance status is a document on its maintenance service.
            "ServiceModule.provideMaintenanceRepository" to "provideMaintenanceUrl",
            // The sportsbook's bet service (the player's bets, cash-out) goes to its host with the player's token.
            "ServiceModule.provideBetService" to "provideSbHeaderAuthorizedApi",
        )

        /**
         * The provider a type takes where a consumer names none. The store's Moshi and logging
         * (NetworkModule3) serve the sportsbook's clients too (NetworkModule5 provides both again).
         */
        val PRIMARY = setOf("getStorePrefs", "createMoshi", "createLoggingInterceptor")

        /**
         * The fragment injectors (Hilt's *_GeneratedInjector), by name: the fragment component
         * implements those in the build. The fragments they inject declare no injected members.
         */
        val INJECTORS = listOf(
            "AnniversaryInjector", "HistoryBetsFragmentInjector", "SavedBetsInjector", "WinningBetsFragmentInjector",
            "BigWinnabilityFragmentInjector", "OpenBetsFragmentInjector", "ProvideEmailFragmentInjector",
            "ConsecutiveSelectionDialogFragmentInjector", "ComponentBuilder", "PowerspinBetsComponent",
        ).map { "unnamed.$it" }

        private val LIBRARY = listOf("java.", "javax.", "kotlin.", "kotlinx.", "android.")

        private fun loadClass(name: String): Class<*>? =
            try { Class.forName(name, false, StoreComponent::class.java.classLoader) } catch (e: ClassNotFoundException) { null }

        private fun rawClass(type: Type): Class<*> = when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as Class<*>
            is WildcardType -> rawClass(type.upperBounds[0])
            else -> Any::class.java
        }

        /** The fragment component: a proxy, as the injector interfaces come into the build one by one. */
        private fun fragmentComponent(activity: ActivityC, fragment: Fragment): FragmentComponent {
            val interfaces = listOf(FragmentComponent::class.java, GeneratedComponent::class.java, DefaultViewModelFactories.FragmentEntryPoint::class.java) +
                INJECTORS.mapNotNull(::loadClass)
            return Proxy.newProxyInstance(StoreComponent::class.java.classLoader, interfaces.toTypedArray()) { proxy, method, args ->
                when (method.name) {
                    "getHiltInternalFactoryFactory" -> activity.getHiltInternalFactoryFactory()
                    "toString" -> "FragmentComponent of $fragment"
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args?.get(0)
                    else -> null // an injector: nothing to inject
                }
            } as FragmentComponent
        }
    }
}
