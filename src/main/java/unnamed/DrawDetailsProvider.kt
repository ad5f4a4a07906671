package unnamed

/**
 * Supplies the buttons, chip cards and timer for one draw, keyed by id.
 */
interface DrawDetailsProvider {
    val id: String
    val primaryButton: ChipModel
    val secondaryButton: ChipModel
    val cards: ChipListState<ChipModel>
    val timer: TimeRange
}
