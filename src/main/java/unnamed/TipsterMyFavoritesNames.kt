package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import timber.log.Timber

/** The favourites screen's name for a slip of its list (a liked slip, or a liked hot bet as a one-outcome slip). */
typealias BettingSlip = TipsterSlipUiItem

/** The profile and favourites view models' name for the slips' like mapper. */
typealias TipsterSlipReactionUiMapper = TipsterSlipReactionMapper

/** The member home's favourites tab (DrawerItem.ProfileItem, its CommunityFavoritesTab event). */
@Serializable
@SerialName("gr.dorberen.store.ui.tipster.myfavorites.navigation.TipsterMyFavoritesRoute")
data object TipsterMyFavoritesRoute : NavigationRoute2()

/** The player's liked slips and hot bets (tipster/favorites); null when the request fails. */
class GetTipsterFavoritesUseCase(private val repository: RemoteDataSource) {
    suspend fun getFavorites(): TipsterFavorites? = try {
        repository.getFavoriteSlips()
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag(GetTipsterFavoritesUseCase::class.simpleName.toString()).e(e)
        null
    }
}

/** The border of a selected favourite slip. */
fun ColorPalette.selectedBorderColor(): Color = accent()

/** The gap between the favourites' select-all row and the first card. */
@Composable
fun TipsterMyFavoriteCardItemPlaceholder() {
    Spacer(modifier = Modifier.height(Dimensions.size4))
}
