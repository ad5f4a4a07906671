package unnamed

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavOptions
import gr.dorberen.store.ui.bigwinnability.terms.uimodel.BigWinnabilitySideEffects

/**
 * The big-winnability terms screen with its host's answers to the view model's one-off requests:
 * each pending request is handed to its callback once, then cleared.
 */
@Composable
internal fun BigWinnabilityTermsContent(
    uiState: State<BigWinnabilityTermsUiState>,
    sideEffects: State<BigWinnabilitySideEffects>,
    navigateToScreen: (Triple<Int, Bundle?, NavOptions?>) -> Unit,
    navigateToTerms: (Int) -> Unit,
    showAlertDialog: (Int) -> Unit,
) {
    BigWinnabilityTermsScreen(uiState)
    val effects = sideEffects.value
    val screen = effects.navigateToScreen.value
    LaunchedEffect(screen) {
        screen?.let { navigateToScreen(it); effects.navigateToScreen.value = null }
    }
    val terms = effects.navigateToTerms.value
    LaunchedEffect(terms) {
        terms?.let { navigateToTerms(it); effects.navigateToTerms.value = null }
    }
    val alert = effects.showAlertDialog.value
    LaunchedEffect(alert) {
        alert?.let { showAlertDialog(it); effects.showAlertDialog.value = null }
    }
}

/** Shows the loading circle over the screen while [state] is true. */
@Composable
fun RegisterLoading(state: State<Boolean>) {
    if (state.value) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}
