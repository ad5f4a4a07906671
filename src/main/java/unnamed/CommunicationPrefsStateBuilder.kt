package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref

class CommunicationPrefsStateBuilder(
    private val communicationPrefsUiMapper: CommunicationPrefMapper
) {
    fun buildUiState(prefs: List<CommunicationPref>): CommunicationPreferencesUiItem {
        // 1) Split into groups
        val opap = prefs.filter { it.category == "CAMPAIGN_OPAP" }
        // Prefs in any other category are dropped from both switches and the list.
        val offers = prefs.filter { it.category == "CAMPAIGN_OFFERS" }

        // 2) Determine each switch’s “selected” state
        val opapSelected = opap.any { it.selected == true }
        // `== true` counts a null selection as off; an empty group gives false, so with no prefs
        // both switches are off and the empty OPAP list is shown.
        val offersSelected = offers.any { it.selected == true }

        // 3) Pick which list to render below: offers only when they alone are selected
        val shown = if (opapSelected || !offersSelected) opap else offers

        // 4) Build the SwitchState wrappers
        val opapSwitch = SwitchState(true, opapSelected)
        val offersSwitch = SwitchState(true, offersSelected)

        // 5) Map the chosen commPrefs to UI items
        val uiItems = communicationPrefsUiMapper.mapPreferences(shown)

        // 6) Return the combined UI state
        return CommunicationPreferencesUiItem(
            opapSwitch,
            offersSwitch,
            uiItems
        )
    }
}
