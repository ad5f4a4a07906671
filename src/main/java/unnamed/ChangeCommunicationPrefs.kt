/*
 * Renders the screen for changing communication preferences. ChangeCommunicationPrefsScreen
 * observes three LiveData values from the view model and hands their current values to a stateless
 * content composable. It also passes view-model method references as that composable's callbacks.
 * The content shows switch rows for offers and groups, a divider, and a titled list of channel
 * switches. Two buttons sit at the bottom. Each section appears only when its state is non-null,
 * so the screen can render partly or fully empty until the LiveData values arrive.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import gr.dorberen.store.ui.more.changecommunication.ChangeCommunicationPrefsViewModel

/**
 * Every parameter defaults to null or a no-op lambda, so a call with no arguments draws an empty
 * padded column with no list items and no buttons.
 */
@Composable
private fun ChangeCommunicationPrefsContent(
    offersState: SwitchState? = null,
    groupsState: SwitchState? = null,
    channels: List<CommunicationPrefUiItem>? = null,
    onOffersToggled: (Boolean) -> Unit = { checked -> Unit },
    onGroupsToggled: (Boolean) -> Unit = { checked -> Unit },
    onChannelToggled: (CommunicationPrefUiItem, Boolean) -> Unit =
        { channelUi, checked -> Unit },
    onUpdateClick: () -> Unit = { Unit },
    onAcceptClick: () -> Unit = { Unit },
) {
    val stateColumn = Modifier.fillMaxWidth().padding(Dimensions.size32)
    Column(stateColumn, Arrangement.Top, Alignment.Start) {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        ) {
            // The groups row is only offered together with the offers row
            offersState?.let {
                item {
                    MoreSettingsSwitchRow(
                        text = stringResource(R.string.commercialOffersTitle,),
                        switchState = offersState,
                        fontSize = 14.sp,
                        style = MaterialTheme.typography.bodyLarge.copy(color = AppTheme.colors.switchRowText),
                        onCheckChanged = onOffersToggled
                    )
                }
                // Nested inside the offers let, so with offers null and groups set, no groups row
                // is drawn.
                groupsState?.let {
                    item {
                        MoreSettingsSwitchRow(
                            text = stringResource(R.string.commercialGroupsTitle,),
                            switchState = groupsState,
                            fontSize = 14.sp,
                            style = MaterialTheme.typography.bodyLarge.copy(color = AppTheme.colors.switchRowText),
                            onCheckChanged = onGroupsToggled
                        )
                    }

                }
            }
            // Checks either state, unlike the nested rows above. With offers null and groups
            // non-null, the divider appears with no switch rows above it.
            if (offersState != null || groupsState != null) {
                item { HorizontalDivider() }
            }

            // A null list hides the title and all channel rows. An empty list still shows the
            // title, with no rows under it.
            channels?.let {
                item {
                    Text(
                        stringResource(R.string.communicationChannelsTitle,),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // The lambda captures each channel, so the callback reports which item changed
                // together with its new checked value.
                items(channels) { channel ->
                    val title = stringResource(channel.type.titleRes,)

                    MoreSettingsSwitchRow(
                        text = title,
                        switchState = channel.state,
                        onCheckChanged = { onChannelToggled(channel, it) }
                    )
                }
            }
        }

        // Uses the same condition as the divider, so the buttons appear whenever either commercial
        // state is non-null, even if no switch row was drawn.
        if (offersState != null || groupsState != null) {
            // Takes up the leftover height in the Column, which pushes the button row below the
            // list.
            Spacer(Modifier.weight(1f))

            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size32),
                modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Both buttons use weight(1f), so they split the row's width equally, with a
                // size32 gap between them.
                AppButtons.OutlinedButton(
                    stringResource(R.string.updatePreferences),
                    onClick = onUpdateClick,
                    Modifier.weight(1f),
                    fontSize = cappedFontSize(16.sp, 1.3f),
                    textColor = AppTheme.colors.buttonText,
                    maxLines = 1,
                )

                AppButtons.FilledButton(
                    stringResource(R.string.acceptAllPreferences, ),
                    onClick = onAcceptClick,
                    Modifier.weight(1f),
                    fontSize = cappedFontSize(16.sp, 1.3f),
                    contentColor = AppTheme.colors.buttonText,
                    maxLines = 1,
                )
            }

        }

    }

}
@Composable
public fun ChangeCommunicationPrefsScreen(
    viewModel: ChangeCommunicationPrefsViewModel
) {
    // observeAsState without an initial value gives null until the LiveData holds a value, and
    // that null hides the matching section in the content.
    val offersState by viewModel.commercialOffersSettings.observeAsState()
    val groupsState by viewModel.commercialGroupsSettings.observeAsState()
    val channels by viewModel.communicationChannels.observeAsState()
    // The accept-all button is wired to resetCommercialToggles, while the update button goes to
    // onUpdateCommunicationPreferencesClicked.
    ChangeCommunicationPrefsContent(
        offersState,
        groupsState,
        channels,
        onOffersToggled = viewModel::onCommercialOffersClicked,
        onGroupsToggled = viewModel::onCommercialGroupsClicked,
        onChannelToggled = viewModel::onCommunicationChannelClicked,
        onUpdateClick = viewModel::onUpdateCommunicationPreferencesClicked,
        onAcceptClick = viewModel::resetCommercialToggles
    )

}
