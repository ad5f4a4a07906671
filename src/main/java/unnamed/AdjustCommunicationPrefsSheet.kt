/*
 * Renders a scrollable sheet where the user toggles two commercial-communication switches and
 * picks contact channels through checkboxes, all read from one AdjustCommunicationPrefsUiState.
 * Each control gets its current value as a State, plus the matching change callback, from that
 * object. So this code holds no state of its own, and every change flows back through the
 * callbacks. The public composable lays out the switches, a heading, the checkbox block and a
 * footnote. The private helper builds the five channel checkboxes and enables them only while at
 * least one commercial switch is on.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

/**
 * Reading uiState.value here subscribes this composable to the state, so replacing the UI state
 * object recomposes the whole sheet.
 */
@Composable
fun AdjustCommunicationPrefsSheetContent(
    uiState: State<AdjustCommunicationPrefsUiState>,
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    // Padding comes after verticalScroll, so it sits inside the scrolled content and scrolls away
    // with it instead of framing a fixed viewport; the extra bottom padding leaves room below the
    // footnote.
    Column(
        modifier = modifier
            .verticalScroll(scrollState)
            .padding(horizontal = Dimensions.spacing)
            .padding(top = Dimensions.spacing, bottom = Dimensions.size8),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both switches use bodyLarge with the size forced to 16.sp, matching the channel heading
        // below.
        AppSwitchRow(
            checked = uiState.value.commercialGroupsEnabled,
            onCheckedChange = uiState.value.onCommercialGroupsEnabledChanged,
            text = stringResource(R.string.notifications_settings_commercial_groups_label),
            textStyle = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp)
        )

        AppSwitchRow(
            checked = uiState.value.commercialOffersEnabled,
            onCheckedChange = uiState.value.onCommercialOffersEnabledChanged,
            text = stringResource(R.string.notifications_settings_commercial_offers_label),
            textStyle = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp)
        )

        Text(
            text = stringResource(R.string.notifications_settings_channels_label),
            fontSize = 16.sp,
        )

        // The checkboxes are enabled when either switch is on: groups off and offers on gives
        // true, while both off gives false; the checked values themselves are passed through
        // unchanged.
        CommunicationChannelsCheckBoxes(
            pushChecked = uiState.value.pushChannelEnabled,
            onPushCheckedChange = uiState.value.onPushChannelEnabledChanged,
            emailChecked = uiState.value.emailChannelEnabled,
            onEmailCheckedChange = uiState.value.onEmailChannelEnabledChanged,
            smsChecked = uiState.value.smsChannelEnabled,
            onSmsCheckedChange = uiState.value.onSmsChannelEnabledChanged,
            callChecked = uiState.value.callChannelEnabled,
            onCallCheckedChange = uiState.value.onCallChannelEnabledChanged,
            viberWhatsappChecked = uiState.value.viberWhatsappChannelEnabled,
            onViberWhatsappCheckedChange = uiState.value.onViberWhatsappChannelEnabledChanged,
            enabled = uiState.value.commercialGroupsEnabled.value || uiState.value.commercialOffersEnabled.value
        )

        Spacer(modifier = Modifier.height(Dimensions.size4))

        // The explicit 12.sp size takes precedence over the size in bodyLarge, making the footnote
        // smaller than the rest.
        Text(
            text = stringResource(R.string.notifications_settings_channels_info),
            fontSize = 12.sp,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Takes each checkbox's value as a State paired with its callback, plus a single plain enabled
 * flag shared by all five rows.
 */
@Composable
private fun CommunicationChannelsCheckBoxes(
    pushChecked: State<Boolean>,
    onPushCheckedChange: (Boolean) -> Unit,
    emailChecked: State<Boolean>,
    onEmailCheckedChange: (Boolean) -> Unit,
    smsChecked: State<Boolean>,
    onSmsCheckedChange: (Boolean) -> Unit,
    callChecked: State<Boolean>,
    onCallCheckedChange: (Boolean) -> Unit,
    viberWhatsappChecked: State<Boolean>,
    onViberWhatsappCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
) {
    // Computed once and shared by all five rows so they use one text style.
    val textStyle = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)

    // Items wrap onto new lines when the width runs out; each row's large end padding adds to its
    // width and so affects how many fit on one line.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size6),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size6)
    ) {
        // rememberUpdatedState wraps the plain enabled flag in a State refreshed on every
        // recomposition; each row calls it separately, so each holds its own remembered slot.
        LabeledCheckBoxRow(
            checked = pushChecked,
            onCheckedChange = onPushCheckedChange,
            text = stringResource(R.string.notifications_settings_channel_push_label),
            textStyle = textStyle,
            enabled = rememberUpdatedState(newValue = enabled),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size4),
            contentPadding = PaddingValues(start = Dimensions.size4, end = Dimensions.size128)
        )

        LabeledCheckBoxRow(
            checked = emailChecked,
            onCheckedChange = onEmailCheckedChange,
            text = stringResource(R.string.notifications_settings_channel_email_label),
            textStyle = textStyle,
            enabled = rememberUpdatedState(newValue = enabled),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size4),
            contentPadding = PaddingValues(start = Dimensions.size4, end = Dimensions.size128)
        )

        LabeledCheckBoxRow(
            checked = smsChecked,
            onCheckedChange = onSmsCheckedChange,
            text = stringResource(R.string.notifications_settings_channel_sms_label),
            textStyle = textStyle,
            enabled = rememberUpdatedState(newValue = enabled),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size4),
            contentPadding = PaddingValues(start = Dimensions.size4, end = Dimensions.size128)
        )

        LabeledCheckBoxRow(
            checked = callChecked,
            onCheckedChange = onCallCheckedChange,
            text = stringResource(R.string.notifications_settings_channel_call_label),
            textStyle = textStyle,
            enabled = rememberUpdatedState(newValue = enabled),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size4),
            contentPadding = PaddingValues(start = Dimensions.size4, end = Dimensions.size128)
        )

        // The combined label covers two messaging apps under one checkbox and one callback.
        LabeledCheckBoxRow(
            checked = viberWhatsappChecked,
            onCheckedChange = onViberWhatsappCheckedChange,
            text = stringResource(R.string.notifications_settings_channel_viber_whatsapp_label),
            textStyle = textStyle,
            enabled = rememberUpdatedState(newValue = enabled),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size4),
            contentPadding = PaddingValues(start = Dimensions.size4, end = Dimensions.size128)
        )

    }
}
