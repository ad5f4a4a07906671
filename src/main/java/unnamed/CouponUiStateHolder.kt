/*
 * Immutable state for a coupon screen. It holds a loading state, a language, duration options,
 * sport, sort-by and market chip lists each paired with a selected chip, and events and coupons.
 * The defaults give an empty state that is still loading. It serves DrawDetailsProvider by handing
 * back its own fields rather than storing copies, so a copy() made with new selections changes
 * what the provider members return.
 */
package unnamed

data class CouponUiStateHolder(
  val loadingState: LoadingState = LoadingState.Loading,
  val language: String = "",
  val nextDurations: ListSlice<NextDuration> = emptyPersistentList(),
  val selectedNextDuration: TimeRange = TimeRange.Next24hours,
  val sportChips: ListSlice<ChipModel> = emptyPersistentList(),
  val selectedSportChip: ChipModel = ChipModel(),
  val sortByChips: ListSlice<ChipModel> = emptyPersistentList(),
  val selectedSortByChip: ChipModel = ChipModel(),
  val marketChips: ListSlice<ChipModel> = emptyPersistentList(),
  val selectedMarketChip: ChipModel = ChipModel(),
  val events: ListSlice<EventUiModel> = emptyPersistentList(),
  val coupons: ListSlice<CouponModel> = emptyPersistentList(),
) : DrawDetailsProvider {

  /**
   * The id is only the language, so two states that differ in any other field report the same id.
   */
  override val id: String
    get() = language

  override val primaryButton: ChipModel
    get() = selectedSportChip

  override val secondaryButton: ChipModel
    get() = selectedMarketChip

  /**
   * Cards are the sport chips only; the sort-by and market lists are not exposed through the
   * provider.
   */
  override val cards: ListSlice<ChipModel>
    get() = sportChips

  override val timer: TimeRange
    get() = selectedNextDuration

  /**
   * Replaces the generated data class text and lists all twelve properties in declaration order
   * under the prefix written here.
   */
  override fun toString(): String =
    "Next24hCouponUiState(loadingState=" + loadingState + ", language=" + language +
      ", nextDurations=" + nextDurations + ", selectedNextDuration=" + selectedNextDuration +
      ", sportChips=" + sportChips + ", selectedSportChip=" + selectedSportChip +
      ", sortByChips=" + sortByChips + ", selectedSortByChip=" + selectedSortByChip +
      ", marketChips=" + marketChips + ", selectedMarketChip=" + selectedMarketChip +
      ", events=" + events + ", coupons=" + coupons + ")"
}
