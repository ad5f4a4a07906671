/*
 * Holds the on/off state of two commercial consent groups and five contact channels as Compose
 * mutable states, each paired with a change callback from the caller. The helpers below write
 * those states directly and summarize how many channels are on. Any UI reading these states
 * recomposes after each write.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class AdjustCommunicationPrefsUiState(
    val commercialGroupsEnabled: MutableState<Boolean>,
    val onCommercialGroupsEnabledChanged: (Boolean) -> Unit,
    val commercialOffersEnabled: MutableState<Boolean>,
    val onCommercialOffersEnabledChanged: (Boolean) -> Unit,
    val pushChannelEnabled: MutableState<Boolean>,
    val onPushChannelEnabledChanged: (Boolean) -> Unit,
    val emailChannelEnabled: MutableState<Boolean>,
    val onEmailChannelEnabledChanged: (Boolean) -> Unit,
    val smsChannelEnabled: MutableState<Boolean>,
    val onSmsChannelEnabledChanged: (Boolean) -> Unit,
    val callChannelEnabled: MutableState<Boolean>,
    val onCallChannelEnabledChanged: (Boolean) -> Unit,
    val viberWhatsappChannelEnabled: MutableState<Boolean>,
    val onViberWhatsappChannelEnabledChanged: (Boolean) -> Unit,
) {
    /**
     * @return `Pair` of booleans where
     * - first is true when all of channels are disabled
     * - second is true when exactly one channel is enabled
     * - both are false when more than one channel is enabled
     */
    val channelSummary: Pair<Boolean, Boolean>
        get() {
            // Counts only the five channel flags, so the two commercial flags never affect the
            // summary. For example, with push and sms on the count is 2, and the result is false
            // to false.
            val enabledCount = listOf(
                pushChannelEnabled.value,
                emailChannelEnabled.value,
                smsChannelEnabled.value,
                callChannelEnabled.value,
                viberWhatsappChannelEnabled.value,
            ).count { it }

            return (enabledCount == 0) to (enabledCount == 1)
        }

    /**
     * Also switches both commercial flags, unlike setChannelsEnabled. Neither helper invokes the
     * change callbacks.
     */
    fun setAllEnabled(enable: Boolean) {
        commercialGroupsEnabled.value = enable
        commercialOffersEnabled.value = enable
        pushChannelEnabled.value = enable
        emailChannelEnabled.value = enable
        smsChannelEnabled.value = enable
        callChannelEnabled.value = enable
        viberWhatsappChannelEnabled.value = enable
    }

    fun setChannelsEnabled(enable: Boolean) {
        pushChannelEnabled.value = enable
        emailChannelEnabled.value = enable
        smsChannelEnabled.value = enable
        callChannelEnabled.value = enable
        viberWhatsappChannelEnabled.value = enable
    }
}
