package unnamed

import java.util.Locale

/**
 * The live boards' chips (BaseLiveViewModel): the drill-down tree's live sports, and the markets of the
 * favourite events.
 */

/** The tree's sports in its display order. */
fun SportNodes.toNodeList(): List<NodeEntry> = nodes.sortedBy { it.order }

/** A sport chip a node: its drill-down id, its content id as the sport, its name and the menu's image of it. */
fun List<NodeEntry>.toChips(azMenuModelManager: AzMenuModelManager): List<ChipModel> = map { node ->
    ChipModel(
        id = node.id, sportId = node.refRecordId, name = node.name, order = node.order,
        iconUrl = azMenuModelManager.getClassImageUrl(node.refRecordId), isSportIcon = true,
    )
}

/** A chip the row leaves out: a disabled one. */
fun ChipModel.isHidden(): Boolean = !enabled

/** A market group's code as the chips compare it: upper case, without blanks around it. */
fun normalizeGroupCode(groupCode: String): String = groupCode.trim().uppercase(Locale.ROOT)

/** A market chip: the market's group code, its name and display order. */
fun MarketUiModel.toChip(): ChipModel = ChipModel(id = groupCode, name = name, order = displayOrder)
