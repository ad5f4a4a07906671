/*
 * Backs a screen for creating or editing a saved coupon, which is a named set of up to 20
 * tournaments chosen under one sport. Construction launches a coroutine that loads the sport,
 * region and tournament tree and takes one snapshot of the saved coupons. It then builds the
 * coupon to show, the sport chips and the visible regions into a single `MyCouponsUiState`. UI
 * events and searches then rewrite that state through `selectChip` and `publishState`, which keep
 * each tournament's `isSelected` flag in line with the coupon's tournament id list. `setCouponId`,
 * `setSportId` and `setScreenMode` only store values that the init coroutine reads later, so they
 * count only if called before it reaches them.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.lifecycle.viewModelScope
import gr.dorberen.R
import gr.dorberen.sportsbook.domain.model.my_coupons.MyCouponModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.AzMenu
import unnamed.AzMenuModelManager
import unnamed.ChipModel
import unnamed.DrillDownUseCaseNamed
import unnamed.LoadingState
import unnamed.MyCouponsRepository
import unnamed.MyCouponsUiState
import unnamed.Region
import unnamed.RewardsBase
import unnamed.ScreenMode
import unnamed.Sport
import unnamed.Sport2
import unnamed.AppSettings
import unnamed.withAzMenuModel

class MyCouponsViewModel(
    private val myCouponsUseCase: MyCouponsRepository,
    private val drillDownNodesUseCase: DrillDownUseCaseNamed,
    private val resourceRepository: AppSettings,
    private val azMenuModelManager: AzMenuModelManager
) : RewardsBase() {

    /**
     * Read only when the screen mode is EDIT, to find the saved coupon to load.
     */
    private var couponId: Int? = null

    private val mutableState = MutableStateFlow(MyCouponsUiState())
    val state: StateFlow<MyCouponsUiState> = mutableState.asStateFlow()

    /**
     * Full menu from the last successful fetch; chips are built from it when a sport id is fixed.
     */
    private var azMenu: AzMenu = AzMenu(listOf())
    /**
     * The menu's sports, narrowed to the one matching `sportId` when that is set; stays empty if
     * the fetch fails.
     */
    private var tournaments: List<Sport2> = listOf()
    /**
     * A single snapshot of the stored coupons, taken at init; later store changes are not
     * reflected here.
     */
    private var savedCoupons: List<MyCouponModel> = listOf()
    private var screenMode: ScreenMode = ScreenMode.ADD
    /**
     * An empty value means no sport is fixed, and the user may move between sports.
     */
    private var sportId: String = ""

    init {
        viewModelScope.launch {
            fetchAzMenuList()

            // An empty list means the fetch failed or no sport matched `sportId`, so the screen
            // shows an error and stops here.
            if (tournaments.isEmpty()) {
                mutableState.value = MyCouponsUiState(loadingState = LoadingState.Error())
                return@launch
            }

            savedCoupons = myCouponsUseCase.observeCoupons().first()

            val couponToDisplay = when (screenMode) {
                // A coupon id that matches no saved coupon falls back to a blank model with id -1.
                ScreenMode.EDIT ->
                    savedCoupons.find { it.id == couponId }
                        ?: MyCouponModel(id = -1)

                else -> {
                    // The sport comes from `sportId` if it is set, otherwise Football, otherwise
                    // the first entry in the list.
                    val sport = when {
                        sportId.isNotEmpty() ->
                            tournaments.firstOrNull { it.sportId == sportId }

                        else ->
                            tournaments.find { it.sportId == Sport.Football.sportId.toString() }
                    }

                    val name = buildDefaultCouponName()
                    val newId = computeNextCouponId()

                    MyCouponModel(
                        id = newId,
                        name = name,
                        sportId = sport?.sportId ?: tournaments.first().sportId,
                        sportName = sport?.sportName ?: tournaments.first().sportName
                    )
                }
            }

            // Marks the loaded coupon's tournaments as selected on the menu objects themselves,
            // before the chips read those flags.
            if (couponToDisplay.tournaments.isNotEmpty()) {
                tournaments.forEach { sportItem ->
                    sportItem.regions.forEach { region ->
                        region.tournaments.forEach { tournament ->
                            if (tournament.id in couponToDisplay.tournaments) {
                                tournament.isSelected = true
                            }
                        }
                    }
                }
            }

            val initialSportChips = buildChips().withAzMenuModel(azMenuModelManager).toPersistentList()

            // The chip is matched by the coupon's sport id, and the first chip is used when none
            // matches.
            val selectedSportChip =
                initialSportChips.firstOrNull { it.id == couponToDisplay.sportId }
                    ?: initialSportChips.first()

            // The regions are looked up by sport name, not id, so chip names must match sport
            // names.
            val selectedSport =
                tournaments.firstOrNull { it.sportName == selectedSportChip.name }

            val filteredRegions =
                selectedSport?.regions?.toPersistentList()
                    ?: persistentListOf()

            // Replaces the whole state rather than copying it; the informational section appears
            // only when adding a coupon.
            mutableState.value = MyCouponsUiState(
                loadingState = LoadingState.Idle,
                myCouponModel = couponToDisplay,
                selectedSportChip = selectedSportChip,
                sportChips = initialSportChips,
                filteredRegions = filteredRegions,
                screenMode = screenMode,
                presentInformationalSection = screenMode == ScreenMode.ADD
            )
        }
    }

    private fun buildChips(): List<ChipModel> {
        // Reads the coupon in the current state, not the `couponToDisplay` that init is still
        // building.
        val isFirstTimeUse = state.value.myCouponModel.tournaments.isEmpty()
        return when {
            // With a fixed sport, every menu sport gets a chip, but only the fixed one is enabled.
            sportId.isNotEmpty() ->
                azMenu.sports.map {
                    ChipModel(
                        id = it.sportId,
                        name = it.sportName,
                        enabled = it.sportId == sportId
                    )
                }

            else ->
                tournaments.map {
                    // A chip is enabled if nothing is chosen yet or if the sport has at least one
                    // selected tournament.
                    ChipModel(
                        id = it.sportId,
                        name = it.sportName,
                        enabled = isFirstTimeUse || it.regions.any { r -> r.tournaments.any { t -> t.isSelected } }
                    )
                }
        }
    }

    private suspend fun fetchAzMenuList() {
        // Keeps the rest of the state and only flips the loading flag while the request runs.
        mutableState.value = mutableState.value.copy(
            loadingState = LoadingState.Loading
        )

        val result = drillDownNodesUseCase.getAzMenuList()

        // Any non-success result leaves `azMenu` and `tournaments` unchanged.
        if (result is ApiResult.Success) {
            azMenu = result.data
            tournaments =
                when {
                    sportId.isNotEmpty() ->
                        azMenu.sports.filter { it.sportId == sportId }

                    else -> azMenu.sports
                }
        }
    }

    private fun buildDefaultCouponName(): String {
        val prefix = resourceRepository.getString(R.string.my_coupon_default_name)
        var counter = 1
        // Takes the lowest free number, so with "prefix 1" and "prefix 2" already saved the name
        // becomes "prefix 3".
        while (savedCoupons.any { it.name == "$prefix $counter" }) counter++
        return "$prefix $counter"
    }

    private fun computeNextCouponId(): Int {
        // For saved ids 0, 3 and 1 the result is 4; with no saved coupons it is 0.
        val maxId = savedCoupons.maxOfOrNull { it.id } ?: -1
        return maxId + 1
    }

    private fun editCoupon() {
        viewModelScope.launch {
            // Uses the name typed by the user, or keeps the coupon's current name if nothing was
            // typed.
            val couponName = state.value.editedName.ifEmpty { state.value.myCouponModel.name }
            val updatedCoupon =
                state.value.myCouponModel.copy(
                    name = couponName
                )

            myCouponsUseCase.addCoupon(updatedCoupon)
        }
    }

    private fun saveCoupon() {
        viewModelScope.launch {
            val couponName = state.value.editedName.ifEmpty { state.value.myCouponModel.name }

            val updatedCoupon =
                state.value.myCouponModel.copy(
                    name = couponName
                )

            myCouponsUseCase.removeCoupon(updatedCoupon)
        }
    }

    /**
     * Checks or unchecks a group of tournaments at once, keeping the list free of duplicates.
     */
    private fun setTournamentSelection(checked: Boolean, tournamentIds: List<String>) {
        val currentTournaments = state.value.myCouponModel.tournaments.toMutableList()

        if (checked) {
            // Only ids not already on the coupon count toward the limit, so with 18 held and 3
            // requested, of which 1 is held, the total is 20 and is allowed.
            val newlyAdded = tournamentIds.filterNot { currentTournaments.contains(it) }

            // Going over 20 adds nothing at all and only raises the warning dialog.
            if (currentTournaments.size + newlyAdded.size > 20) {
                mutableState.value = state.value.copy(showMaximumTournamentsReachedDialog = true)
                return
            }

            tournamentIds.forEach {
                if (!currentTournaments.contains(it)) {
                    currentTournaments.add(it)
                }
            }
        } else {
            // Ids that are not on the coupon are ignored.
            tournamentIds.forEach { currentTournaments.remove(it) }
        }

        val updatedCoupon =
            state.value.myCouponModel.copy(
                tournaments = currentTournaments
            )
        // Passing an empty search term clears any active search text in the state.
        publishState(updatedCoupon, state.value.filteredRegions, "")
    }

    private fun toggleTournament(tournamentId: String) {
        val currentTournaments = state.value.myCouponModel.tournaments.toMutableList()

        if (currentTournaments.contains(tournamentId)) {
            currentTournaments.remove(tournamentId)
        } else {
            // Removing always works, but adding is refused once 20 tournaments are held.
            if (currentTournaments.size >= 20) {
                mutableState.value = state.value.copy(showMaximumTournamentsReachedDialog = true)
                return
            }
            currentTournaments.add(tournamentId)
        }

        val updatedCoupon =
            state.value.myCouponModel.copy(
                tournaments = currentTournaments
            )
        publishState(updatedCoupon, state.value.filteredRegions, "")
    }

    /**
     * Shows the regions of the sport named by the chip and filters them with the current search
     * term.
     */
    private fun selectChip(chipModel: ChipModel) {
        val regionsList = mutableListOf<Region>()

        val searchTerm = state.value.searchTerm

        val selectedSport =
            tournaments.firstOrNull { it.sportName == chipModel.name }

        selectedSport?.regions?.forEach { region ->
            when {
                searchTerm.isNotEmpty() -> {
                    if (region.tournaments.any { it.name.contains(searchTerm, ignoreCase = true) }) {
                        // Keeps only matching regions, and inside each one only its matching
                        // tournaments.
                        regionsList += region.copy(tournaments = region.tournaments.filter { it.name.contains(searchTerm, ignoreCase = true) })
                    }
                }

                else -> {
                    regionsList += region
                }
            }
        }

        val selectedIds = state.value.myCouponModel.tournaments
        // Rebuilds the selection flags from the coupon's id list, so flags left over from another
        // sport are replaced.
        val regionsListMutable = regionsList.map { region ->
            region.copy(tournaments = region.tournaments.map { it.copy(isSelected = it.id in selectedIds) })
        }.toPersistentList()

        // The coupon moves to the chip's sport; the chips list is not rebuilt here, unlike in
        // `publishState`.
        mutableState.value = state.value.copy(
            myCouponModel = state.value.myCouponModel.copy(sportId = chipModel.id, sportName = chipModel.name),
            selectedSportChip = chipModel,
            filteredRegions = regionsListMutable
        )
    }

    private fun publishState(
        myCouponModel: MyCouponModel,
        filteredRegions: ImmutableList<Region>,
        searchTerm: String
    ) {
        // When sportId is empty, chip enablement follows the coupon's tournaments;
        // otherwise the chips are left as they were built

        var newChips = state.value.sportChips

        if (sportId.isEmpty()) {
            newChips =
                when {
                    // For example, once a tournament is chosen, only the chip named like the
                    // selected chip stays enabled; clearing all tournaments enables every chip
                    // again.
                    myCouponModel.tournaments.isNotEmpty() ->
                        newChips.map { it.copy(enabled = it.name == state.value.selectedSportChip.name) }

                    else ->
                        newChips.map { it.copy(enabled = true) }
                }.toPersistentList()
        }

        // regions & toggles

        val updatedRegions = filteredRegions.map { region ->
            region.copy(
                tournaments = region.tournaments.map {
                    // Selection always follows the coupon's id list, whatever flags the incoming
                    // regions carry.
                    it.copy(isSelected = it.id in myCouponModel.tournaments)
                }
            )
        }.toPersistentList()

        mutableState.value = state.value.copy(
            myCouponModel = myCouponModel,
            sportChips = newChips,
            searchTerm = searchTerm,
            filteredRegions = updatedRegions
        )
    }

    fun setCouponName(couponModelName: String) {
        mutableState.value = state.value.copy(editedName = couponModelName)
    }

    fun isNameTaken(name: String): Boolean {
        // Leaves out coupons with the edited coupon's current name (compared exactly), so keeping
        // the same name is not counted as taken.
        val otherCoupons = savedCoupons.filter { it.name != state.value.myCouponModel.name }
        if (otherCoupons.isEmpty()) return false
        // Compares ignoring case, so "Coupon" clashes with a saved "coupon".
        return otherCoupons.any { it.name.equals(name, ignoreCase = true) }
    }

    fun onEvent(uiEvent: MyCouponsEvent) {
        when (uiEvent) {
            is MyCouponsEvent.OnChipSelected -> {
                // Throws if no chip has the event's id.
                val chip = state.value.sportChips.first { it.id == uiEvent.chipId }
                selectChip(chip)
            }

            is MyCouponsEvent.OnTournamentSelected -> {
                toggleTournament(uiEvent.tournamentId)
            }

            is MyCouponsEvent.OnTournamentsChecked -> {
                setTournamentSelection(uiEvent.checked, uiEvent.tournamentIds)
            }

            is MyCouponsEvent.OnSaveButtonClicked -> {
                saveCoupon()
            }

            is MyCouponsEvent.OnUpdateButtonClicked -> {
                editCoupon()
            }

            is MyCouponsEvent.OnDeleteButtonClicked -> {
                mutableState.value = state.value.copy(showDeleteConfirmationDialogDialog = true)
            }

            is MyCouponsEvent.OnDeleteDialogCancelClicked -> {
                mutableState.value = state.value.copy(showDeleteConfirmationDialogDialog = false)
            }

            is MyCouponsEvent.OnDeleteButtonConfirmationClicked -> {
                saveCoupon()
            }

            is MyCouponsEvent.OnWarningDialogOkClicked -> {
                mutableState.value = state.value.copy(showMaximumTournamentsReachedDialog = false)
            }

            MyCouponsEvent.InformationalSectionDismiss -> {
                mutableState.value = state.value.copy(presentInformationalSection = false)
            }
        }
    }

    /**
     * An empty query matches every tournament, because `contains("")` is true, so it restores the
     * full region list of the selected sport.
     */
    fun searchRegions(searchQuery: String) {
        val regionsList = mutableListOf<Region>()

        val selectedSport =
            tournaments.firstOrNull { it.sportName == state.value.selectedSportChip.name }

        selectedSport?.regions?.forEach { region ->
            if (region.tournaments.any {
                    it.name.contains(
                        searchQuery,
                        ignoreCase = true
                    )
                }) {
                regionsList += region.copy(
                    tournaments = region.tournaments.filter {
                        it.name.contains(
                            searchQuery,
                            ignoreCase = true
                        )
                    }
                )
            }
        }

        // Goes through `publishState`, which also refreshes the selection flags and chip
        // enablement and stores the query.
        publishState(state.value.myCouponModel, regionsList.toPersistentList(), searchQuery)
    }

    fun setCouponId(myCouponId: Int?) {
        this.couponId = myCouponId
    }

    /**
     * Affects the menu filter and the chips only if set before the init coroutine fetches the
     * menu.
     */
    fun setSportId(sportId: String) {
        this.sportId = sportId
    }

    /**
     * Read by the init coroutine to choose between loading a saved coupon and building a new one.
     */
    fun setScreenMode(screenState: ScreenMode) {
        this.screenMode = screenState
    }
}
