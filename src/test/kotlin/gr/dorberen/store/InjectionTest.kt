/*
 * Checks dependency injection in AppActivity under Robolectric. The sample repository, use case
 * and view model form a small chain for the graph to build. The tests reach that chain in three
 * ways: ViewModelProvider on the activity and on a fragment, hiltViewModel in a Compose NavHost
 * destination, and a sweep over every concrete ViewModel class found under target/classes. Each
 * test starts its own activity, and WAITING names the view models left out of the sweep.
 */
package gr.dorberen.store

import android.content.Context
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
import unnamed.BaseFragment

interface SampleRepository { val context: Context }
class SampleRepositoryImpl(override val context: Context) : SampleRepository
/**
 * The graph test expects this default of 20 to be kept.
 */
class SampleUseCase(val repository: SampleRepository, val later: Provider<SampleRepository>, val pageSize: Int = 20)
class SampleViewModel(val handle: SavedStateHandle, val useCase: SampleUseCase) : ViewModel()
/**
 * Has a bare View binding and exists only to request a view model through the fragment as owner.
 */
class PlainFragment : BaseFragment<ViewBinding>() {
    override fun createBinding() = ViewBinding { View(requireContext()) }
}

/**
 * View models in the build whose dependencies are not yet, by reason.
 */
private val WAITING = setOf(
    // read their routes' arguments, which only their screens give (OnboardingTest builds them)
    "gr.dorberen.store.ui.onboarding.otp.sendotp.viewmodel.SendOtpViewModel",
    "gr.dorberen.store.ui.onboarding.otp.enterotp.viewmodel.EnterOtpViewModel",
)

@RunWith(RobolectricTestRunner::class)
class InjectionTest {

    @Test
    fun appActivityStartsWithInjection() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // The activity must carry the activity-level component StoreComponent.ActivityC.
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
        // The activity's and the fragment's view models receive one shared use case instance,
        // while each gets its own SavedStateHandle, as checked below.
        assertSame(first.useCase, second.useCase)
        // The Provider must yield the same repository that was injected directly.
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
        // the destination composes once the NavHost's back stack is set, on a later frame
        assertSame(activity.application, Screen.awaitValue { viewModel }.useCase.repository.context)
    }

    /** Every view model of the build, through AppActivity's own factory, with its dependencies. */
    @Test
    fun buildsEveryViewModelThroughTheAppFactory() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // The path is relative to the working directory, so the test must run where target/classes
        // exists.
        val classes = File("target/classes")
        // Relative paths become class names, so gr/a/B.class becomes gr.a.B. Only the listed
        // package roots are scanned, and classes are loaded without being initialised.
        val viewModels = classes.walk().map { it.relativeTo(classes).path }
            .filter { it.endsWith(".class") && listOf("gr/", "unnamed/", "com/valnevik/", "com/pribelix/").any(it::startsWith) }
            .map { Class.forName(it.removeSuffix(".class").replace('/', '.'), false, javaClass.classLoader) }
            .filter { ViewModel::class.java.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) && it.name !in WAITING }.toList()
        // Each failure is kept as its name plus the exception, so one failing view model does not
        // stop the sweep.
        val failed = viewModels.mapNotNull { vm ->
            runCatching { ViewModelProvider(activity)[vm.asSubclass(ViewModel::class.java)] }.exceptionOrNull()?.let { "${vm.name}: $it" }
        }
        // Comparing against an empty list makes a failure message show every failing entry at
        // once.
        assertEquals(emptyList<String>(), failed)
    }
}
