/*
 * Builds lobby-mode mission items from raw missions and returns one of them: either the first item
 * that matches the ALL filter, or the item whose label equals a given id.
 */
package unnamed

import unnamed.ComponentStyle as Mission

class MissionsUiFacade(
    private val missionsUiMapper: MissionListMapper
) {
    fun mapAllMissions(
        missions: List<Mission2>,
        clickHandler: MissionClickHandler
    ): Mission? {
        val all = missionsUiMapper.buildMissionItems(
            missions = missions,
            lobby = true,
            clickHandler = clickHandler
        )
        return missionsUiMapper.findFirstOfType(all, MissionListMapper.MissionFilter.ALL)
    }

    fun findMissionById(
        id: String,
        missions: List<Mission2>,
        clickHandler: MissionClickHandler
    ): Mission? {
        val all = missionsUiMapper.buildMissionItems(
            missions = missions,
            lobby = true,
            clickHandler = clickHandler
        )
        // Compares the id with each item's label and returns null when none matches. The full list
        // is rebuilt on every call.
        return all.firstOrNull { it.label == id }
    }
}
