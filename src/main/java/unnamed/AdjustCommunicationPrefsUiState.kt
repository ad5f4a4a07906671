package unnamed

/**
 * Each toggle is paired with its change callback. The setters write straight into the holders.
 */
internal data class AdjustCommunicationPrefsUiState(
    val commercialGroupsEnabled: MutableStateHolder<Boolean>,
    val onCommercialGroupsEnabledChanged: UnaryFunction<Boolean, Unit>,
    val commercialOffersEnabled: MutableStateHolder<Boolean>,
    val onCommercialOffersEnabledChanged: UnaryFunction<Boolean, Unit>,
    val pushChannelEnabled: MutableStateHolder<Boolean>,
    val onPushChannelEnabledChanged: UnaryFunction<Boolean, Unit>,
    val emailChannelEnabled: MutableStateHolder<Boolean>,
    val onEmailChannelEnabledChanged: UnaryFunction<Boolean, Unit>,
    val smsChannelEnabled: MutableStateHolder<Boolean>,
    val onSmsChannelEnabledChanged: UnaryFunction<Boolean, Unit>,
    val callChannelEnabled: MutableStateHolder<Boolean>,
    val onCallChannelEnabledChanged: UnaryFunction<Boolean, Unit>,
    val viberWhatsappChannelEnabled: MutableStateHolder<Boolean>,
    val onViberWhatsappChannelEnabledChanged: UnaryFunction<Boolean, Unit>,
) {
    /**
     * @return `Pair` of booleans where
     * - first is true when all of channels are disabled
     * - second is true when exactly one channel is enabled
     * - both are false when more than one channel is enabled
     */
    val channelSummary: Pair<Boolean, Boolean>
        get() {
            // Only the five contact channels are counted; the two commercial toggles are left out.
            val enabledCount = listOf(
                pushChannelEnabled.value,
                emailChannelEnabled.value,
                smsChannelEnabled.value,
                callChannelEnabled.value,
                viberWhatsappChannelEnabled.value,
            ).count { it }

            // For example, with push and SMS on the count is 2 and the result is (false, false);
            // with none on it is (true, false).
            return (enabledCount == 0) to (enabledCount == 1)
        }

    /**
     * This sets both commercial toggles and all five channels to the same value.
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

    /**
     * This changes only the channels; the commercial toggles keep their values.
     */
    fun setChannelsEnabled(enable: Boolean) {
        pushChannelEnabled.value = enable
        emailChannelEnabled.value = enable
        smsChannelEnabled.value = enable
        callChannelEnabled.value = enable
        viberWhatsappChannelEnabled.value = enable
    }
}
