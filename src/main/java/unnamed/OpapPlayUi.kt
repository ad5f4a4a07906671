/*
 * Shared UI pieces for the play section: an alert helper, the theme wrapper, the lobby binding and
 * screen, the login sheet's arguments, and the sheet's frame and form. The lobby lists the view
 * model's sections and sends clicks to it. The login form keeps its input in remembered state and
 * passes the card number and password out only through onLoginClicked. The sheet's request key
 * travels in a Bundle under "requestKey": toBundle writes it and fromBundle reads it back.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.R
import gr.dorberen.store.ui.opapplay.lobby.OpapPlayLobbyViewModel

/** Shows [message] with an OK button. */
fun Fragment.showAlertDialog(message: String, onPositive: () -> kotlin.Unit = {}) {
    // onPositive runs both on OK and on cancel (back or a tap outside). OK dismisses the dialog
    // rather than cancelling it, so one dismissal calls it once.
    AlertDialog
        .Builder(requireContext())
        .setMessage(message)
        .setPositiveButton(R.string.positiveButtonText) { _, _ -> onPositive() }
        .setOnCancelListener { onPositive() }
        .show()
}

/** The app's theme around a screen's content. */
@Composable
fun setupContent(content: @Composable () -> kotlin.Unit) = AppTheme(content = content)

/** View binding of res/layout/fragment_lobby.xml: the play lobby's Compose content. */
class FragmentLobbyBinding(private val rootView: View, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentLobbyBinding = bind(inflater.inflate(R.layout.fragment_lobby, null, false))

        @JvmStatic
        fun bind(view: View) = FragmentLobbyBinding(view, view.findViewById(R.id.composeView))
    }
}

/** Safe Args of the card login sheet: the key its caller hears the login's end under. */
data class OpapPlayLoginDialogFragmentArgs(val requestKey: String) : NavArgs {
    /**
     * The key must match the one fromBundle reads.
     */
    fun toBundle(): Bundle = Bundle().apply { putString("requestKey", requestKey) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OpapPlayLoginDialogFragmentArgs {
            // Sets the class loader before reading, so any parcelled values in the bundle resolve
            // with this class's loader.
            bundle.classLoader = OpapPlayLoginDialogFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException with this message instead of producing
            // a null key.
            return OpapPlayLoginDialogFragmentArgs(
                requireNotNull(bundle.getString("requestKey")) { "Argument \"requestKey\" is missing" }
            )
        }
    }
}

/** The play lobby: its sections, and the way home. */
@Composable
fun LobbyScreen(viewModel: OpapPlayLobbyViewModel) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.opap_play_lobby_title), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        // Each section is a full-width clickable row. The padding comes after clickable, so it is
        // inside the touch area.
        viewModel.sections.forEach { section ->
            Text(
                stringResource(section.titleResId),
                Modifier.fillMaxWidth().clickable { viewModel.onSectionClicked(section) }.padding(vertical = 8.dp),
                fontSize = 18.sp,
            )
        }
        TextButton(onClick = viewModel::onHomeClicked) { Text(stringResource(R.string.opap_play_home)) }
    }
}

/** The card login sheet's frame: its close button above the content. */
@Composable
fun LoginDialogLayout(onClose: () -> kotlin.Unit, content: @Composable () -> kotlin.Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        // Arrangement.End puts the close button at the right edge above the content.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.opap_play_close)) }
        }
        content()
    }
}

/** The card login: card number and password, the login, the skip, and the terms. */
@Composable
fun LoginScreen(
    onLoginClicked: (String, String) -> kotlin.Unit,
    onSkipClicked: () -> kotlin.Unit,
    onTermsClicked: (String) -> kotlin.Unit,
) {
    // remember keeps the typed text across recompositions but not across configuration changes or
    // after the form leaves composition.
    var cardId by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.opap_play_login_title), fontSize = 22.sp, fontWeight = FontWeight.Bold)
        // The number keyboard is only a hint and doesn't filter input, so non-digit text can still
        // reach onLoginClicked.
        OutlinedTextField(
            value = cardId,
            onValueChange = { cardId = it },
            label = { Text(stringResource(R.string.opap_play_card_number)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // The password is masked only on screen; onLoginClicked receives the plain text.
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text(stringResource(R.string.opap_play_card_password)) },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // The button is enabled only when both fields contain a non-whitespace character, and the
        // values are passed untrimmed.
        Button(onClick = { onLoginClicked(cardId, password) }, enabled = cardId.isNotBlank() && password.isNotBlank(), modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.opap_play_login))
        }
        TextButton(onClick = onSkipClicked) { Text(stringResource(R.string.opap_play_skip)) }
        // Passes the relative path; turning it into a page is up to the caller.
        TextButton(onClick = { onTermsClicked(TERMS_PATH) }) { Text(stringResource(R.string.opap_play_terms)) }
    }
}

private const val TERMS_PATH = "/play/terms"
