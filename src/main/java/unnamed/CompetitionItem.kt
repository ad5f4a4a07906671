/*
 * Holds one competition's name, ids, display order and sport; only the sport fields are mutable.
 */
package unnamed

data class CompetitionItem(
    val competitionName: String = "",
    val id                   : String = "",
    val parentId             : String = "",
    val displayOrder         : Int = 0,
    var sportName            : String = "",
    var sportId              : String = ""
)
