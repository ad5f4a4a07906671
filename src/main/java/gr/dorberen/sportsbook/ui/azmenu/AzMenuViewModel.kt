/*
 * Runs the A–Z menu screen. It loads menu nodes, quick links, sports and coupons into private
 * backing lists. Only the sections that the selected chip shows are copied into the exposed
 * AzMenuUiState. The init block calls init(), which builds the chips and selects the first one,
 * then starts the fetches and the coupon observers. Results that arrive later check the selected
 * chip again before they are published. selectChip copies every section again from the backing
 * lists, so switching chips never refetches. All changes go through state holders inside the
 * single uiState.value, which is never replaced.
 */
package gr.dorberen.sportsbook.ui.azmenu

import timber.log.Timber
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import gr.dorberen.sportsbook.domain.model.my_coupons.MyCouponModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.AzMenuFavoritesMapper
import unnamed.AzMenuFavoritesUseCase
import unnamed.AzMenuItem
import unnamed.AzMenuModelManager
import unnamed.AzMenuSection
import unnamed.AzMenuUiState
import unnamed.AzSport
import unnamed.BaseViewModel
import unnamed.ChipModel
import unnamed.CmsUseCase
import unnamed.DrillDownNodesUseCase
import unnamed.DrillDownResult
import unnamed.LanguageUseCase
import unnamed.MyCouponsUseCase
import unnamed.QuickLink
import unnamed.QuickLinksResult
import unnamed.R
import unnamed.ResourceProvider
import unnamed.ao6
import unnamed.eq3

class AzMenuViewModel(
    private val drillDownNodesUseCase: DrillDownNodesUseCase,
    private val azMenuFavoritesUseCase: AzMenuFavoritesUseCase,
    private val cmsUseCase: CmsUseCase,
    private val languageUseCase: LanguageUseCase,
    private val resources: ResourceProvider,
    private val myCouponsUseCase: MyCouponsUseCase,
    val azMenuModelManager: AzMenuModelManager
) : BaseViewModel() {
    /**
     * This one AzMenuUiState instance is never reassigned. Updates write to its inner state
     * holders instead of emitting a new value, so collectors of state get only this one instance.
     */
    private val uiState = MutableStateFlow(AzMenuUiState())
    private val uiStateFlow: StateFlow<AzMenuUiState> = uiState.asStateFlow()

    /**
     * Backing lists keep the full data whatever chip is selected. The lists inside uiState are
     * copies of these, or empty.
     */
    private val azMenuItems = mutableStateOf<List<AzMenuItem>>(emptyList())
    private val quickLinksList = mutableStateOf<List<QuickLink>>(emptyList())

    private val myCouponsList = mutableStateOf<List<MyCouponModel>>(
        emptyList()
    )

    /**
     * Kept so that a repeat call of observeMyCoupons cancels the previous collector and does not
     * add a second one.
     */
    private var myCouponsJob: Job? = null

    private val azSports: MutableState<List<AzSport>> = mutableStateOf(emptyList())
    val currentLanguage: String get() = languageUseCase.currentLanguage()

    val state: StateFlow<AzMenuUiState> get() = uiStateFlow

    /**
     * Kotlin runs initializers in declaration order. This block stays below the property
     * declarations so that init() finds them already set.
     */
    init {
        init()
    }

    private fun initChips() {
        // Each chip gets the same localized string for both arguments. The chip ids are therefore
        // the strings that the is*ChipSelected checks compare against.
        uiState.value.chips.value = eq3.b(
            arrayOf(
                ChipModel(resources.getString(R.string.az_menu_chip_all), resources.getString(R.string.az_menu_chip_all)),
                ChipModel(resources.getString(R.string.az_menu_chip_az_list), resources.getString(R.string.az_menu_chip_az_list)),
                ChipModel(resources.getString(R.string.az_menu_chip_az_sports), resources.getString(R.string.az_menu_chip_az_sports)),
                ChipModel(resources.getString(R.string.az_menu_chip_quick_links), resources.getString(R.string.az_menu_chip_quick_links)),
                ChipModel(resources.getString(R.string.az_menu_chip_my_coupons), resources.getString(R.string.az_menu_chip_my_coupons)),
            )
        )

        val currentChip = uiState.value.selectedChip.value
        // An empty id means no chip is selected yet. The first chip, "all", is then chosen. This
        // copies the backing lists into uiState while they are still empty, and the fetches fill
        // them later.
        if (currentChip.id.isEmpty()) {
            selectChip(uiState.value.chips.value.first().id)
        }
    }

    private fun observeMyCoupons() {
        myCouponsJob?.cancel()
        myCouponsJob = viewModelScope.launch {
            myCouponsUseCase.myCoupons().onEach { coupons ->
                // Coupons reach the UI only once the user login has been observed.
                if (!uiState.value.isUserLoggedIn.value) return@onEach
                myCouponsList.value = coupons
                // Coupons show under the "all" chip and under the my-coupons chip, which is what
                // isVirtualChipSelected tests for.
                if (isAllChipSelected() || isVirtualChipSelected()) {
                    uiState.value.myCoupons.value = myCouponsList.value
                }
            }.collect()
        }
    }

    private fun observeUserLogin() {
        viewModelScope.launch {
            // Sets the login flag before reading, so the gate in observeMyCoupons lets later
            // emissions through. Only the first coupon emission is taken here.
            uiState.value.isUserLoggedIn.value = true
            myCouponsList.value = myCouponsUseCase.myCoupons().first().toMutableStateList()
            if (isAllChipSelected() || isVirtualChipSelected()) {
                uiState.value.myCoupons.value = myCouponsList.value
            }
        }
    }

    private fun isChipSelected(chipId: String): Boolean {
        return uiState.value.selectedChip.value.id == chipId
    }

    private fun syncAzSports() {
        // Runs synchronously and publishes to uiState whatever chip is selected.
        azSports.value = azMenuModelManager.azMenuModel().azSports()
        uiState.value.azSports.value = azSports.value
    }

    private fun onSelectionReset() = Unit

    /**
     * These checks match the selected id against a localized string, so they hold only for ids
     * built in initChips. The names do not match the chips they test: "Live" tests the A–Z list
     * chip and "Results" tests the quick-links chip.
     */
    fun isAllChipSelected(): Boolean {
        return uiStateFlow.value.selectedChip.value.id == resources.getString(R.string.az_menu_chip_all)
    }

    fun isLiveChipSelected(): Boolean {
        return uiStateFlow.value.selectedChip.value.id == resources.getString(R.string.az_menu_chip_az_list)
    }

    fun isVirtualChipSelected(): Boolean {
        return uiStateFlow.value.selectedChip.value.id == resources.getString(R.string.az_menu_chip_my_coupons)
    }

    fun isResultsChipSelected(): Boolean {
        return uiStateFlow.value.selectedChip.value.id == resources.getString(R.string.az_menu_chip_quick_links)
    }

    fun isDefaultChipSelected(): Boolean {
        return uiStateFlow.value.selectedChip.value.id == resources.getString(R.string.az_menu_chip_default)
    }

    fun selectSport(sportId: String) {
        // Favorites are applied again to the items already loaded. Nothing is fetched, so calling
        // this before fetchAzMenuList succeeds works on an empty list.
        azMenuFavoritesUseCase.updateFavorite(sportId)

        azMenuItems.value = mutableStateListOf(
            AzMenuFavoritesMapper.applyFavorites(
                azMenuFavoritesUseCase.favorites(),
                ao6.a(azMenuItems.value)
            )
        )
        // Menu items show under the "all" chip and the A–Z list chip.
        if (isAllChipSelected() || isLiveChipSelected()) {
            uiState.value.azMenuItems.value = azMenuItems.value
        }
    }

    fun toggleSection(type: AzMenuSection) {
        // The arrow rotation follows the new expanded flag. For example, a closed section that is
        // toggled opens and gets 180f, and toggling it again closes it and gives 0f.
        val expanded = 0f
        val rotated = 180f
        when (type) {
            AzMenuSection.QUICK_LINKS -> {
                uiState.value.quickLinksExpanded.value = !uiState.value.quickLinksExpanded.value
                uiState.value.quickLinksRotation.value =
                    if (uiState.value.quickLinksExpanded.value) rotated else expanded
            }

            AzMenuSection.QUICK_LINKS_VIEW_MORE -> {
                uiState.value.quickLinksViewMoreExpanded.value = !uiState.value.quickLinksViewMoreExpanded.value
                uiState.value.quickLinksViewMoreRotation.value =
                    if (uiState.value.quickLinksViewMoreExpanded.value) rotated else expanded
            }

            AzMenuSection.MY_COUPONS -> {
                uiState.value.myCouponsExpanded.value = !uiState.value.myCouponsExpanded.value
                uiState.value.myCouponsRotation.value =
                    if (uiState.value.myCouponsExpanded.value) rotated else expanded
            }

            AzMenuSection.MY_COUPONS_VIEW_MORE -> {
                uiState.value.myCouponsViewMoreExpanded.value = !uiState.value.myCouponsViewMoreExpanded.value
                uiState.value.myCouponsViewMoreRotation.value =
                    if (uiState.value.myCouponsViewMoreExpanded.value) rotated else expanded
            }

            AzMenuSection.AZ_SPORT_LIST -> {
                uiState.value.azSportListExpanded.value = !uiState.value.azSportListExpanded.value
                uiState.value.azSportListRotation.value = if (uiState.value.azSportListExpanded.value) rotated else expanded
            }

            AzMenuSection.VIRTUALS -> {
                uiState.value.virtualsExpanded.value = !uiState.value.virtualsExpanded.value
                uiState.value.virtualsRotation.value = if (uiState.value.virtualsExpanded.value) rotated else expanded
            }

            else -> {}
        }
    }

    fun init() {
        initChips()
        observeUserLogin()
        fetchQuickLinks()
        fetchAzMenuList()
        observeMyCoupons()
        syncAzSports()
    }

    fun selectChip(chipId: String) {
        // Selecting the current chip again does nothing, so the lists are not copied a second
        // time.
        if (isChipSelected(chipId)) return

        val chipToSelect =
            uiState.value.selectedChip

        // first throws NoSuchElementException if chipId is not one of the chips built in
        // initChips.
        uiState.value.chips.value.first { it.id == chipId }.let { chip ->
            chipToSelect.value = chip
        }

        // Each branch fills the sections its chip shows and empties the rest. For example, the A–Z
        // sports chip leaves only azSports filled, and "all" copies all four backing lists.
        when (chipId) {
            resources.getString(R.string.az_menu_chip_all) -> {
                uiState.value.azMenuItems.value = azMenuItems.value
                uiState.value.azSports.value = azSports.value
                uiState.value.quickLinks.value = quickLinksList.value
                uiState.value.myCoupons.value = myCouponsList.value
            }

            resources.getString(R.string.az_menu_chip_az_list) -> {
                uiState.value.azMenuItems.value = azMenuItems.value
                uiState.value.azSports.value = emptyList()
                uiState.value.quickLinks.value = emptyList()
                uiState.value.myCoupons.value = emptyList()
            }

            resources.getString(R.string.az_menu_chip_az_sports) -> {
                uiState.value.azMenuItems.value = emptyList()
                uiState.value.azSports.value = azSports.value
                uiState.value.quickLinks.value = emptyList()
                uiState.value.myCoupons.value = emptyList()
            }

            resources.getString(R.string.az_menu_chip_quick_links) -> {
                uiState.value.azMenuItems.value = emptyList()
                uiState.value.azSports.value = emptyList()
                uiState.value.quickLinks.value = quickLinksList.value
                uiState.value.myCoupons.value = emptyList()
            }

            resources.getString(R.string.az_menu_chip_my_coupons) -> {
                uiState.value.azMenuItems.value = emptyList()
                uiState.value.azSports.value = emptyList()
                uiState.value.quickLinks.value = emptyList()
                uiState.value.myCoupons.value = myCouponsList.value
            }
        }

        onSelectionReset()
    }

    private fun fetchAzMenuList() {
        viewModelScope.launch {
            // Any non-success result is ignored, so the menu keeps its previous items, which are
            // empty on first load.
            when (val response = drillDownNodesUseCase.fetchDrillDownNodes()) {
                is DrillDownResult.Success -> {
                    azMenuItems.value = mutableStateListOf(
                        AzMenuFavoritesMapper.applyFavorites(
                            azMenuFavoritesUseCase.favorites(), response.data
                        )
                    )
                    if (isAllChipSelected() || isLiveChipSelected()) {
                        uiState.value.azMenuItems.value = azMenuItems.value
                    }
                }

                else -> Unit
            }
        }
    }

    fun fetchQuickLinks() {
        viewModelScope.launch {
            // Links are requested in the language current at call time. Calling this again after a
            // language change reloads them.
            when (val response = cmsUseCase.fetchQuickLinks(languageUseCase.currentLanguage())) {
                is QuickLinksResult.Success -> {
                    quickLinksList.value =
                        response.data.toMutableStateList()
                    // Quick links show under the "all" chip and the quick-links chip.
                    if (isAllChipSelected() || isResultsChipSelected()) {
                        uiState.value.quickLinks.value = quickLinksList.value
                    }
                    Timber.tag("AzMenu").i("Quick links fetched successfully!")
                }

                else -> Unit
            }
        }
    }
}
