/*
 * Screen state for the virtuals main view. It pairs a StateFlow footer with MutableState holders
 * that composables can update in place without copying the object. By default, banners and chips
 * start empty, with a default ChipModel and LoadingState.Idle.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.StateFlow

data class VirtualsMainUiState(
    val appFooter: StateFlow<FooterModel?>,
    val virtualsUiItemList: List<SectionConfig>,
    val bannersList: MutableState<List<VirtualsBanner>> = mutableStateOf(listOf()),
    val selectedChip: MutableState<ChipModel> = mutableStateOf(ChipModel()),
    val virtualMainChipsList: MutableState<ImmutableList<ChipModel>> = mutableStateOf(
        persistentListOf(),
    ),
    val onEvent: (VirtualChipsEvent) -> Unit,
    val loadingState: MutableState<LoadingState> = mutableStateOf(LoadingState.Idle),

)
