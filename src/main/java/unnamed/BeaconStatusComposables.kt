/*
 * Maps a store's device status to the icon, message and optional tappable action shown to the
 * user, once for Compose and once for classic Android views. The two Compose getters and the two
 * View extensions mirror each other, so adding a status means updating all the matching when
 * blocks together. A null store, and any status not listed, falls into each when's else branch,
 * which shows the not-in-store icon or message.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import android.graphics.Typeface
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Only IN_STORE and NO_INTERNET have their own icons, so statuses such as MAINTENANCE or
 * BLUETOOTH_DISABLED show the not-in-store icon.
 */
@Composable
fun getStoreStatusIcon(store: StoreState?) = when (store?.status) {
    DeviceStatus.IN_STORE -> ColorTokens2.inStoreIcon
    DeviceStatus.NO_INTERNET -> ColorTokens2.noInternetIcon
    else -> ColorTokens2.notInStoreIcon
}

/**
 * Returns an already resolved string, while the transactional variant below returns a resource id
 * for the caller to resolve.
 */
@Composable
fun getStoreStatusText(store: StoreState?) = when (store?.status) {
    // The status matched IN_STORE, so store is non-null here. A missing store code is formatted
    // as an empty string.
    DeviceStatus.IN_STORE -> stringResource(
        ResourceIds.inStoreText,
        store.storeCode ?: "",
    )
    DeviceStatus.NO_INTERNET -> stringResource(ResourceIds.noInternetText)
    DeviceStatus.MAINTENANCE -> stringResource(ResourceIds.maintenanceText)
    DeviceStatus.UNSUPPORTED_DEVICE -> stringResource(ResourceIds.unsupportedDeviceText)
    DeviceStatus.BLUETOOTH_PERMISSION_DENIED -> stringResource(ResourceIds.bluetoothPermissionDeniedText)
    DeviceStatus.BLUETOOTH_DISABLED -> stringResource(ResourceIds.bluetoothDisabledText)
    DeviceStatus.LOCATION_PERMISSION_DENIED -> stringResource(ResourceIds.locationPermissionDeniedText)
    DeviceStatus.LOCATION_SERVICES_DISABLED -> stringResource(ResourceIds.locationServicesDisabledText)
    DeviceStatus.NOT_INITIALIZED -> stringResource(ResourceIds.notInitializedText)
    else -> stringResource(ResourceIds.notInStoreText)
}

/**
 * Returns a text resource id paired with the clickable spans to lay over it. For IN_STORE the
 * caller's textRes is used unchanged. Only the fallback branch, which also covers a null store,
 * adds a span: the underlined, link-coloured action text. Its callback runs when that span is
 * tapped, not during composition.
 */
@Composable
fun getStoreStatusTransactionalText(
    store: StoreState?,
    textRes: Int,
    callback: () -> Unit,
): Pair<Int, PersistentList<TextElement.ClickableText>> = when (store?.status) {
    DeviceStatus.IN_STORE -> Pair(textRes, persistentListOf())
    DeviceStatus.MAINTENANCE -> Pair(ResourceIds.maintenanceText, persistentListOf())
    DeviceStatus.UNSUPPORTED_DEVICE -> Pair(ResourceIds.unsupportedDeviceText, persistentListOf())
    DeviceStatus.NO_INTERNET -> Pair(ResourceIds.noInternetText, persistentListOf())
    DeviceStatus.BLUETOOTH_PERMISSION_DENIED -> Pair(ResourceIds.bluetoothPermissionDeniedText, persistentListOf())
    DeviceStatus.BLUETOOTH_DISABLED -> Pair(ResourceIds.bluetoothDisabledText, persistentListOf())
    DeviceStatus.LOCATION_PERMISSION_DENIED -> Pair(ResourceIds.locationPermissionDeniedText, persistentListOf())
    DeviceStatus.LOCATION_SERVICES_DISABLED -> Pair(ResourceIds.locationServicesDisabledText, persistentListOf())
    DeviceStatus.NOT_INITIALIZED -> Pair(ResourceIds.notInitializedText, persistentListOf())
    else -> Pair(
        ResourceIds.notInStoreTransactionalText,
        persistentListOf(
            TextElement.ClickableText(
                text = stringResource(ResourceIds.notInStoreActionText),
                textDecoration = TextDecoration.Underline,
                color = getAppColors().link,
                onClicked = { callback() },
            )
        )
    )
}

/**
 * This is the ImageView counterpart of getStoreStatusIcon and uses the same three-way icon choice.
 */
fun ImageView.setStoreStatusIcon(store: StoreState?) = when (store?.status) {
    DeviceStatus.IN_STORE -> setImageResource(ColorTokens2.inStoreIcon)
    DeviceStatus.NO_INTERNET -> setImageResource(ColorTokens2.noInternetIcon)
    else -> setImageResource(ColorTokens2.notInStoreIcon)
}

/**
 * This is the TextView counterpart of getStoreStatusTransactionalText. Each string lookup falls
 * back to an empty string when context is null. Unlike getStoreStatusText, the in-store message
 * here is not formatted with a store code.
 */
fun TextView.setStoreStatusText(store: StoreState?, inStoreTextRes: Int, callback: () -> Unit) = when (store?.status) {
    DeviceStatus.IN_STORE -> setText(context?.getString(inStoreTextRes) ?: "")
    DeviceStatus.NO_INTERNET -> setText(context?.getString(ResourceIds.noInternetText) ?: "")
    DeviceStatus.MAINTENANCE -> setText(context?.getString(ResourceIds.maintenanceText) ?: "")
    DeviceStatus.UNSUPPORTED_DEVICE -> setText(context?.getString(ResourceIds.unsupportedDeviceText) ?: "")
    DeviceStatus.BLUETOOTH_PERMISSION_DENIED -> setText(context?.getString(ResourceIds.bluetoothPermissionDeniedText) ?: "")
    DeviceStatus.BLUETOOTH_DISABLED -> setText(context?.getString(ResourceIds.bluetoothDisabledText) ?: "")
    DeviceStatus.LOCATION_PERMISSION_DENIED -> setText(context?.getString(ResourceIds.locationPermissionDeniedText) ?: "")
    DeviceStatus.LOCATION_SERVICES_DISABLED -> setText(context?.getString(ResourceIds.locationServicesDisabledText) ?: "")
    DeviceStatus.NOT_INITIALIZED -> setText(context?.getString(ResourceIds.notInitializedText) ?: "")
    else -> highlightWord(
        context?.getString(ResourceIds.notInStoreTransactionalText) ?: "",
        context?.getString(ResourceIds.notInStoreActionText) ?: "",
        isUnderlined = true,
        textColor = context.getColor(AmountColors.link),
        typefaceStyle = mutableListOf(Typeface.BOLD),
        isClickable = true,
    ) { callback() }
}
