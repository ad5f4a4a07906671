package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    protected fun launch(
        function: suspend () -> Unit
    ): Job = viewModelScope.launch {
        function()
    }

    /** Runs [function] on the IO dispatcher, in the view model's scope. */
    protected fun io(
        function: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        function()
    }

    /** Runs [function] in the view model's scope (the leaderboard's screens' name for [launch]). */
    protected fun launchScoped(
        function: suspend () -> Unit
    ): Job = launch(function)

    /** Runs [function] in the view model's scope (the loyalty prizes' name for [launch]). */
    protected fun execute(
        function: suspend () -> Unit
    ): Job = launch(function)

    /** Runs [function] in the view model's scope as a job of its own. */
    protected fun launchJob(
        function: suspend () -> Unit
    ): Job = launch(function)

    /** Runs [function] in its own coroutine, without the progress indicator. */
    protected fun launchTask(
        function: suspend () -> Unit
    ): Job = viewModelScope.launch {
        function()
    }

    protected fun launchWithProgressJob(
        preload: suspend () -> Unit = {},
        postload: () -> Unit = { },
        function: suspend () -> Unit
    ): Job {
        return viewModelScope.launch {
            // If preload throws, the indicator is never shown, yet the completion handler still
            // hides it.
            preload()
            LoadingIndicator.visible.post(true)
            function()
        }.apply {
            // Runs on success, failure or cancellation, so postload always runs before the
            // indicator is hidden.
            invokeOnCompletion {
                onLaunchError(postload, it)
            }
        }
    }

    /**
     * Reads the key once at creation; a missing or null entry yields initialValue.
     */
    fun <T : Any> SavedStateHandle.savedStateFlow(key: String, initialValue: T): MutableState<T> {
        return mutableStateOf<T>(this[key] ?: initialValue)
    }

    protected fun launchWithProgress(
        preload: suspend () -> Unit = {},
        postload: () -> Unit = { },
        function: suspend () -> Unit
    ) {
        viewModelScope.launch {
            preload()
            LoadingIndicator.visible.post(true)
            function()
        }.invokeOnCompletion {
            onPostloadError(postload, it)
        }
    }

    private fun onLaunchError(onError: () -> Unit, it: Throwable?) {
        onError.invoke()
        LoadingIndicator.visible.post(false)
    }

    private fun onPostloadError(onError: () -> Unit, it: Throwable?) {
        onError.invoke()
        LoadingIndicator.visible.post(false)
    }
}
