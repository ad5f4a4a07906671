package gr.dorberen.store

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.activity.compose.setContent
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.viewbinding.ViewBinding
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.ui.app.AppActivity
import java.io.File
import java.lang.reflect.Modifier
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BaseFragment

interface SampleRepository { val context: Context }
class SampleRepositoryImpl(override val context: Context) : SampleRepository
class SampleUseCase(val repository: SampleRepository, val later: Provider<SampleRepository>, val pageSize: Int = 20)
class SampleViewModel(val handle: SavedStateHandle, val useCase: SampleUseCase) : ViewModel()
class PlainFragment : BaseFragment<ViewBinding>() {
    override fun createBinding() = ViewBinding { View(requireContext()) }
}

/**
 * View models in the build whose dependencies are not yet: LanguageViewModel's PreferencesSource is
 * SettingsDataSourceAdapter over AppPreferences, which wait for PushManager (the push SDK) and the
 * store's SharedPreferences (AppProviders waits for MasterKeyProvider and AppDatabase).
 */
private val WAITING = setOf(
    "gr.dorberen.store.ui.bottomsheet.language.LanguageViewModel",
    "gr.dorberen.store.ui.quicklogin.changepin.viewmodel.ChangePinViewModel", // SharedPreferences: AppProviders not in the build yet
    "gr.dorberen.store.ui.splash.SplashViewModel", // SharedPreferences (cookie stores, analytics): AppProviders
    "gr.dorberen.store.ui.splash.wizard.WelcomeWizardViewModel", // SharedPreferences (analytics): AppProviders
    "gr.dorberen.store.ui.lobby.thunderbite.ThunderbiteViewModel", // GetSavedPlayerIdUseCase -> OnboardingDataSourceImpl, whose SessionService has no provider yet
    // CommunicationPrefsStore: LobbyRepositoryImpl waits for the tipster set-up, about-loyalty mapper and daily-reward use case
    "gr.dorberen.store.ui.lobby.anniversary.AnniversaryViewModel",
    "gr.dorberen.store.ui.lobby.anniversary.dialog.composable.AnniversaryDialogViewModel",
    // OnboardingDataSourceImpl: its SessionService has no provider yet
    // (the OTP steps stay here for good: each reads its route's arguments; onboarding/OnboardingTest builds them)
    "gr.dorberen.store.ui.onboarding.otp.sendotp.viewmodel.SendOtpViewModel",
    "gr.dorberen.store.ui.onboarding.otp.loyalty.LoyaltySelectionViewModel",
    "gr.dorberen.store.ui.onboarding.OnboardingViewModel",
    "gr.dorberen.store.ui.login.viewmodel.LoginViewModel",
    // also the loyalty, bets and lobby (CommunicationPrefsStore) repositories, whose implementations wait for AppDatabase
    "gr.dorberen.store.ui.onboarding.otp.enterotp.viewmodel.EnterOtpViewModel",
    // SessionSecurity (quick-login state): SessionSecurityImpl waits for the store's SharedPreferences
    "gr.dorberen.store.ui.more.MoreMenuViewModel",
    "gr.dorberen.store.ui.more.security.SecuritySettingsViewModel",
    // SharedPreferences (trackers choices): AppProviders waits for AppDatabase, which waits for KinoBet (KinoRules)
    "gr.dorberen.store.ui.trackers.TrackersViewModel",
    "gr.dorberen.store.ui.trackers.adjust.AdjustTrackersViewModel",
    // the location services: AppProviders waits for AppDatabase
    "gr.dorberen.store.ui.stores.StoresViewModel",
    // SharedPreferences (AppProviders waits for AppDatabase)
    "gr.dorberen.store.ui.quicklogin.pin.setup.viewmodel.PinSetupViewModel",
    "gr.dorberen.store.ui.quicklogin.info.viewmodel.QuickLoginInfoViewModel",
    "gr.dorberen.store.ui.quicklogin.biometrics.setup.viewmodel.BiometricsSetupViewModel",
    // AnalyticsTracker3: no implementation in the build yet
    "gr.dorberen.store.ui.powerspinlobby.placebetpricechanged.PlaceBetPriceChangedViewModel",
    "gr.dorberen.store.ui.quicklogin.pin.viewmodel.QuickLoginPinViewModel", // SharedPreferences (PersistentCookieStore): AppProviders
    "gr.dorberen.store.ui.quicklogin.biometrics.viewmodel.QuickLoginBiometricsViewModel", // SharedPreferences (PersistentCookieStore): AppProviders
    // ChatbotTokenService and GetSavedPlayerIdUseCase's OnboardingApi: MoshiConverterFactory (NetworkModule3)
    "gr.dorberen.store.ui.chatbot.viewmodel.ChatbotViewModel",
)

@RunWith(RobolectricTestRunner::class)
class InjectionTest {

    @Test
    fun appActivityStartsWithInjection() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        assertTrue(activity.generatedComponent() is StoreComponent.ActivityC)
    }

    /** The graph's rules: interface to Impl, Provider, defaults, shared instances, a fragment without component. */
    @Test
    fun viewModelsGetTheirDependenciesFromTheGraph() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val fragment = PlainFragment().also { activity.supportFragmentManager.beginTransaction().add(it, null).commitNow() }
        val first = ViewModelProvider(activity)[SampleViewModel::class.java]
        val second = fragment.viewModels<SampleViewModel>().value
        assertSame(activity.application, first.useCase.repository.context)
        assertSame(first.useCase, second.useCase)
        assertSame(first.useCase.repository, first.useCase.later.get())
        assertEquals(20, first.useCase.pageSize)
        assertNotSame(first.handle, second.handle)
    }

    /** A Compose destination's hiltViewModel() goes through its NavBackStackEntry's factory to the graph. */
    @Test
    fun composeDestinationsGetViewModelsFromTheGraph() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        var viewModel: SampleViewModel? = null
        activity.setContent {
            NavHost(rememberNavController(), startDestination = "a") { composable("a") { viewModel = hiltViewModel() } }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(activity.application, viewModel!!.useCase.repository.context)
    }

    /** Every view model of the build, through AppActivity's own factory, with its dependencies. */
    @Test
    fun buildsEveryViewModelThroughTheAppFactory() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val classes = File("target/classes")
        val viewModels = classes.walk().map { it.relativeTo(classes).path }
            .filter { it.endsWith(".class") && listOf("gr/", "unnamed/", "com/valnevik/", "com/pribelix/").any(it::startsWith) }
            .map { Class.forName(it.removeSuffix(".class").replace('/', '.'), false, javaClass.classLoader) }
            .filter { ViewModel::class.java.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) && it.name !in WAITING }.toList()
        val failed = viewModels.mapNotNull { vm ->
            runCatching { ViewModelProvider(activity)[vm.asSubclass(ViewModel::class.java)] }.exceptionOrNull()?.let { "${vm.name}: $it" }
        }
        assertEquals(emptyList<String>(), failed)
    }
}
