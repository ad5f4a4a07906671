package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * The anniversary page's state: holders the view model writes into (the campaign item, the terms
 * check, the store the device is in) and what the page derives from them. Taking part needs the
 * terms accepted in a store.
 */
data class AnniversaryUiState(
    val uiItem: MutableState<AnniversaryUiItem> = mutableStateOf(AnniversaryUiItem(bannerUrl = "", description = "")),
    val termsAccepted: MutableState<Boolean> = mutableStateOf(false),
    val store: MutableState<StoreState?> = mutableStateOf(null),
) {
    val connectionIconRes: Int
        @Composable get() = getStoreStatusIcon(store.value)

    val participateEnabled: Boolean
        get() = termsAccepted.value && store.value?.status == DeviceStatus.IN_STORE

    val buttonColor: Color
        @Composable get() = if (participateEnabled) getAppColors().accent else getAppColors().buttonDisabled
}
