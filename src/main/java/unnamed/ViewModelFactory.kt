/*
 * Builds each requested view model by passing its Java class to ViewModelInstantiator.
 */
package unnamed

import androidx.lifecycle.E
import kotlin.reflect.KClass

object ViewModelFactory : E.c {
    override fun <T : ViewModelBase> a(modelClass: KClass<T>, extras: CreationExtras): T {
        return ViewModelInstantiator.createViewModel(modelClass.java)
    }
}
