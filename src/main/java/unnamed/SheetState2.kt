/*
 * Lists the three states a sheet can take: hidden, expanded or partially expanded.
 */
package unnamed

enum class SheetState2 {
    Hidden,
    Expanded,
    PartiallyExpanded
}
