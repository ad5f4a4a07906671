package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import android.os.Bundle
import androidx.navigation.NavOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.PolymorphicSerializer

/** A row under an expanded header of the More menu: its icon and title. */
sealed class Destination(val iconRes: Int, val titleRes: Int)

object LoginDestination : Destination(R.drawable.more_menu_item, R.string.more_menu_security)
object HelpDestination : Destination(R.drawable.more_menu_item, R.string.more_menu_about)
object ProfileDestination : Destination(R.drawable.more_menu_item, R.string.more_menu_profile)
object LogoutDestination : Destination(R.drawable.more_menu_item, R.string.more_menu_logout)
object ExternalLinkDestination : Destination(R.drawable.more_menu_item, R.string.more_menu_external_link)

object SingletonSubclass : IconLinkItem(R.drawable.more_menu_item, R.string.more_menu_links, null, R.string.more_menu_no_path)
object ContactDestination : IconLinkItem(R.drawable.more_menu_call, R.string.more_menu_call_center, null, R.string.more_menu_no_path)
object VenueTab : IconLinkItem(R.drawable.more_menu_logo, R.string.more_menu_venue, null, R.string.more_menu_no_path)
object FaqDestination : IconLinkItem(R.drawable.more_menu_call, R.string.more_menu_faq, null, R.string.more_menu_no_path)

/** The More menu's chatbot entry, shown when the app settings make it visible. */
class MenuState(val chatbot: MutableState<VisibilityConfig> = mutableStateOf(VisibilityConfig(false)))

/** The number of unread inbox messages, as the inbox reports it. One instance for the app. */
class MessageCounter {
    private val count = MutableStateFlow(0)
    val countFlow: StateFlow<Int> = count.asStateFlow()

    fun setMessageCount(messagesCount: Int) {
        count.value = messagesCount
    }
}

/** Navigation to the pre-lobby (login, quick login) that starts at a route and returns a result under a key. */
object RequestFactory {
    fun create(config: PreLobbyLaunchConfig, navOptions: NavOptions?): Triple<Int, Bundle?, NavOptions?> =
        Triple(
            R.id.preLobbyFragment,
            bundleOf(
                "startDestination" to JsonFactory.json.encodeToString(PolymorphicSerializer(NavigationRoute2::class), config.startRoute),
                "requestKey" to config.requestKey,
                "popDestinationRes" to config.popDestinationRes,
            ),
            navOptions,
        )
}

/** Screens that slide in from the right and back out to it. */
fun buildSlideNavOptions(): NavOptions = NavOptions.Builder()
    .setEnterAnim(AppAnim.defaultEnter)
    .setExitAnim(AppAnim.defaultExit)
    .setPopEnterAnim(AppAnim.defaultPopEnter)
    .setPopExitAnim(AppAnim.defaultPopExit)
    .build()

/** The chatbot entry of the More menu: shown only while [chatbot] is visible; a tap opens it. */
@Composable
fun MenuChatbotItem(chatbot: State<VisibilityConfig>, onClick: (IconLinkItem, String) -> Unit) {
    val item = chatbot.value
    if (!item.visible) return
    Row(
        modifier = Modifier
            .padding(horizontal = Dimensions.medium)
            .fillMaxWidth()
            .background(AppTheme.colors.tileBackground, MaterialTheme.shapes.medium)
            .clickable { onClick(item, "") }
            .padding(Dimensions.paddingSmall),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.paddingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(item.iconRes), contentDescription = null, modifier = Modifier.size(Dimensions.iconSize))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = stringResource(item.textRes), color = AppTheme.colors.iconTint, style = MaterialTheme.typography.titleMedium)
            Text(text = stringResource(item.linkText), color = AppTheme.colors.iconTint, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
