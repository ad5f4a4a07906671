/*
 * Holds the bell dropdown of a followed tipster's profile, its analytics event and a use case that
 * fetches a tipster's rating. The menu's open flag is the caller's MutableState, so the icon, the
 * dismiss and the item all write the same state. The use case turns any failure other than
 * cancellation into a logged null.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** A followed tipster's profile menu: the bell opens it, its item turns the tipster's notifications on or off. */
@Composable
fun TipsterProfileMenu(expanded: MutableState<Boolean>, onMemberSelected: () -> Unit) {
    Box {
        // The icon has no content description. Tapping it only sets the shared flag to true, and
        // the DropdownMenu below reads that flag to show itself.
        Icon(
            painter = painterResource(R.drawable.tipsterNotifyOn),
            contentDescription = null,
            modifier = Modifier.size(24.dp).clickable { expanded.value = true },
            tint = Color.White
        )
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            // Clears the flag before calling onMemberSelected, so the menu is closed whatever the
            // callback does. The item itself changes no notification state.
            DropdownMenuItem(
                text = { Text(stringResource(R.string.tipster_profile_notify)) },
                onClick = {
                    expanded.value = false
                    onMemberSelected()
                }
            )
        }
    }
}

/** The unfollow tap on another tipster's profile. */
class NotifyToggleEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_USER_PROFILE_UNFOLLOW_BT")

/** A tipster's rating (tipster/rating); null when the request fails. */
class GetTipsterRatingUseCase(private val tipsterRepository: RemoteDataSource) {
    suspend fun getTipsterRating(loyaltyId: String): TipsterRatingDomain? = try {
        tipsterRepository.getTipsterRating(loyaltyId)
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        // Rethrown so that coroutine cancellation still reaches the caller's scope instead of
        // being reported as a missing rating.
        throw e
    } catch (e: Exception) {
        // Logged under the class's simple name. Callers then get null, the same result as a rating
        // the repository returns as null.
        timber.log.Timber.tag(GetTipsterRatingUseCase::class.simpleName.toString()).e(e)
        null
    }
}
