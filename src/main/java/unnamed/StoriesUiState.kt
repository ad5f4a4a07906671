package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The home's stories (StoriesViewModel): the CMS's stories, their load and whether the player is
 * logged in. The defaults describe nothing loaded yet.
 */
data class StoriesUiState(
    val stories: ImmutableList<Story> = persistentListOf(),
    val loadState: LoadingState = LoadingState.Loading,
    val isLoggedIn: Boolean = false,
)
