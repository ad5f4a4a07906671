package gr.dorberen.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.ui.app.AppActivity
import java.io.File
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InjectionTest {

    @Test
    fun appActivityStartsWithInjection() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        assertTrue(activity.generatedComponent() is AppComponent.ActivityC)
    }

    /** Every view model of the build, through AppActivity's own factory, with its dependencies. */
    @Test
    fun buildsEveryViewModelThroughTheAppFactory() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val classes = File("target/classes")
        val viewModels = classes.walk().map { it.relativeTo(classes).path }
            .filter { it.endsWith(".class") && listOf("gr/", "unnamed/", "com/valnevik/", "com/pribelix/").any(it::startsWith) }
            .map { Class.forName(it.removeSuffix(".class").replace('/', '.'), false, javaClass.classLoader) }
            .filter { ViewModel::class.java.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) }.toList()
        val failed = viewModels.mapNotNull { vm ->
            runCatching { ViewModelProvider(activity)[vm.asSubclass(ViewModel::class.java)] }.exceptionOrNull()?.let { "${vm.name}: $it" }
        }
        assertEquals(emptyList<String>(), failed)
    }
}
