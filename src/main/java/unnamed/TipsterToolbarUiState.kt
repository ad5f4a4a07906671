package unnamed

import androidx.annotation.StringRes

/**
 * A tipster child screen's toolbar: its title and, when not null, a subtitle under it.
 */
data class TipsterToolbarUiState(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int? = null,
)
