/*
 * Holds the state for a games screen: it collects banner and game streams from the broadcast, maps
 * them to UI items and keeps filter selections that the screen toggles and then applies in one
 * pass. initGames starts both collectors once per instance and seeds the filter LiveData, so it
 * has to run before the lists fill. Toggle methods only change selection state and refresh the
 * filtersActive and resetEnabled flags. applyFilters narrows allGames into filteredGames and
 * publishes the result to gameList, which searchGames then searches. Game clicks log an analytics
 * event and emit a one-shot navigation to that game.
 */
package gr.dorberen.store.ui.opapplay.games

import unnamed.SingleLiveEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.flow.collectLatest
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.BonusType
import unnamed.Category
import unnamed.ComingSoonGameEvent
import unnamed.FilterAppliedEvent
import unnamed.Game
import unnamed.GameBannerItem
import unnamed.GameDetailsEvent
import unnamed.GameItem
import unnamed.GameOpenedEvent
import unnamed.GameSelectedEvent
import unnamed.MaxWinOption
import unnamed.OpapPlayBannersUiMapper
import unnamed.OpapPlayBroadcast
import unnamed.OpapPlayGameMappingManager
import unnamed.OpapPlayGamesUiMapper
import unnamed.AnalyticsEvent
import unnamed.ShowOnlyOption
import unnamed.Vendor
import java.util.Calendar
import java.util.Locale

class OpapPlayGamesViewModel(
    private val broadcast: OpapPlayBroadcast,
    private val opapPlayGameMappingManager: OpapPlayGameMappingManager,
    private val opapPlayGamesUiMapper: OpapPlayGamesUiMapper,
    private val opapPlayBannersUiMapper: OpapPlayBannersUiMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * Stored through savedStateHandle under SAVED_STATE_HANDLE_KEY. The once-only guard in
     * initGames uses collectorsStarted, which lives only in this instance.
     */
    private var isAlreadyCreated by SaveStateDelegate<Boolean?>(
        savedStateHandle, SAVED_STATE_HANDLE_KEY
    )
    /**
     * Guards initGames against starting a second pair of collectors on the same instance; it is
     * set only after both launches and the initial emissions.
     */
    private var collectorsStarted = false

    // Navigation Events
    private val _navigation = SingleLiveEvent<NavDirections>()
    val navigation: LiveData<NavDirections> = _navigation

    // UI Events
    private val _refreshEvents = SingleLiveEvent<Unit>()
    val refreshEvents: LiveData<Unit> = _refreshEvents

    // Games Content State
    private val _banners = MutableLiveData<List<GameBannerItem>>()
    val banners: LiveData<List<GameBannerItem>> = _banners

    private val _gameList = MutableLiveData<List<GameItem>>()
    val gameList: LiveData<List<GameItem>> = _gameList

    private val _comingSoonGames = MutableLiveData<List<GameItem>>()
    val comingSoonGames: LiveData<List<GameItem>> = _comingSoonGames

    private val _popularGames = MutableLiveData<List<GameItem>>()
    val popularGames: LiveData<List<GameItem>> = _popularGames

    private val _favoriteGames = MutableLiveData<List<GameItem>>()
    val favoriteGames: LiveData<List<GameItem>> = _favoriteGames

    // Filter State
    private val _categories = MutableLiveData<List<Category>>()
    val categories: LiveData<List<Category>> = _categories

    private val _bonusTypes = MutableLiveData<List<BonusType>>()
    val bonusTypes: LiveData<List<BonusType>> = _bonusTypes

    private val _vendors = MutableLiveData<List<Vendor>>()
    val vendors: LiveData<List<Vendor>> = _vendors

    private val _showOnlyOptions = MutableLiveData<List<ShowOnlyOption>>()
    val showOnlyOptions: LiveData<List<ShowOnlyOption>> = _showOnlyOptions

    private val _maxWinOptions = MutableLiveData<List<MaxWinOption>>()
    val maxWinOptions: LiveData<List<MaxWinOption>> = _maxWinOptions

    /**
     * The first value is whether the spiciness filter is on and the second is the slider value; it
     * starts as (false, 1f) until initGames emits the real state.
     */
    private val _spicinessState = MutableLiveData<Pair<Boolean, Float>>(false to 1f)
    val spicinessState: LiveData<Pair<Boolean, Float>> = _spicinessState

    private val _paylinesState = MutableLiveData<Pair<Boolean, Float>>(false to 5f)
    val paylinesState: LiveData<Pair<Boolean, Float>> = _paylinesState

    // Filter toggle states (private backing fields)
    private var paylinesEnabled = false
    private var showFavorites = false
    private var specialOffers = false
    /**
     * Becomes true only when applyFilters runs past its empty check; searchGames and resetEnabled
     * read it, and resetFilters clears it.
     */
    private var hasAppliedFilters = false

    /**
     * These single events reach an observer once, unlike the MutableLiveData fields, which replay
     * their last value to new observers.
     */
    private val _favoritesOnly = SingleLiveEvent<Boolean>()
    val favoritesOnly: LiveData<Boolean> = _favoritesOnly

    private val _filtersActive = SingleLiveEvent<Boolean>()
    val filtersActive: LiveData<Boolean> = _filtersActive

    private val _resetEnabled = SingleLiveEvent<Boolean>()
    val resetEnabled: LiveData<Boolean> = _resetEnabled

    private val _specialOffersEnabled = SingleLiveEvent<Boolean>()
    val specialOffersEnabled: LiveData<Boolean> = _specialOffersEnabled

    // Mutable filter items lists
    private val categoryItems = opapPlayGamesUiMapper.mapCategories(opapPlayGameMappingManager.mappings().categories())
    /**
     * Reassigned by applyComingSoonFilter on every games emission. It is rebuilt from the enum
     * values, which are singletons, so selections stored on them carry over.
     */
    private var showOnlyItems = ShowOnlyOption.values().toList()
    private val maxWinItems = MaxWinOption.values().toList()
    /**
     * These filter lists are built once at construction from the mapping manager, so the mappings
     * must be available when the ViewModel is created.
     */
    private val bonusItems = opapPlayGamesUiMapper.mapBonusTypes(opapPlayGameMappingManager.mappings().bonusTypes())
    private val vendorItems = opapPlayGamesUiMapper.mapVendors(opapPlayGameMappingManager.mappings().vendors())

    private var spicinessEnabled = true
    private var spiciness = 1f
    private var paylines = 5f

    /**
     * allGames holds the latest raw emission, and filteredGames holds the result of the last
     * applyFilters run or is empty after a reset.
     */
    private val allGames = mutableListOf<Game>()
    /**
     * Despite its name, this holds every mapped game from the latest emission, not only the
     * coming-soon ones.
     */
    private val comingSoonItems = mutableListOf<GameItem>()
    private val filteredGames = mutableListOf<Game>()

    /**
     * Later calls on the same instance return at once. The two launched coroutines keep collecting
     * for as long as the launch scope lives.
     */
    fun initGames() {
        if (collectorsStarted) return

        // collectLatest cancels the work for an older emission when a newer one arrives, so only
        // the latest banner list is published.
        launch {
            broadcast.bannersFlow().collectLatest { mappedBanners ->
                val filtered = opapPlayBannersUiMapper.mapBanners(mappedBanners, "pgames")
                _banners.value = filtered
            }
        }

        launch {
            // Each emission replaces the full game list and resets gameList to every game, so a
            // list narrowed by applyFilters is replaced until filters are applied again.
            broadcast.gamesFlow().collectLatest { games ->
                allGames.clear()
                allGames.addAll(games)
                comingSoonItems.clear()
                comingSoonItems.addAll(opapPlayGamesUiMapper.mapGames(games))

                // Must run before the lists below because it rebuilds the show-only options from
                // the same emission.
                applyComingSoonFilter()
                _gameList.value = comingSoonItems.toList()
                // Time windows are compared in whole seconds and are exclusive at both ends: with
                // favoriteStart 100 and favoriteEnd 200, a game shows only for now values 101 to
                // 199.
                val nowSeconds = Calendar.getInstance().timeInMillis / 1000
                _favoriteGames.value = (comingSoonItems
                    .filter { it.isFavorite() && nowSeconds > it.favoriteStart() && nowSeconds < it.favoriteEnd() })
                _popularGames.value = (comingSoonItems
                    .filter { it.isPopular() && nowSeconds > it.popularStart() && nowSeconds < it.popularEnd() })
                // Coming-soon games are ordered by ascending comingSoonOrder.
                _comingSoonGames.value = (comingSoonItems
                    .filter { it.isComingSoon() }
                    .sortedBy { it.comingSoonOrder() })
            }
        }

        _specialOffersEnabled.value = specialOffers
        _spicinessState.value = spicinessEnabled to spiciness
        _paylinesState.value = paylinesEnabled to paylines
        _categories.value = categoryItems
        _maxWinOptions.value = maxWinItems
        // The bonus types are filtered for the screen, but applyFilters still matches against the
        // full bonusItems list.
        _bonusTypes.value = bonusItems.filter { it.isVisible() }
        _vendors.value = vendorItems
        updateFiltersActive()
        isAlreadyCreated = true
        collectorsStarted = true
    }

    /**
     * Each active filter narrows filteredGames in turn with retainAll, so different filters
     * combine with AND while items selected within one filter combine with OR. Filters that are
     * off or have nothing selected leave the list as it is. Every applied filter also logs one
     * analytics event.
     */
    fun applyFilters() {
        // Slider positions are snapped to the values the filters match on
        var spiciness = this.spiciness
        // Only these exact float values are replaced, for example 1.8f becomes 2.0f, and any other
        // value passes through unchanged.
        spiciness = if (spiciness == 1.4f) 1.5f else spiciness
        spiciness = if (spiciness == 1.8f) 2.0f else spiciness
        spiciness = if (spiciness == 2.35f) 2.5f else spiciness

        var paylines = this.paylines
        paylines = if (paylines == 17.32332f) 10f else paylines
        paylines = if (paylines == 32.42933f) 20f else paylines
        paylines = if (paylines == 47.800354f) 40f else paylines
        paylines = if (paylines == 62.90636f) 50f else paylines

        // With no games loaded it returns before touching filteredGames or hasAppliedFilters, so
        // nothing is logged and gameList stays as it was.
        if (allGames.isEmpty()) return

        filteredGames.clear()
        filteredGames.addAll(allGames)

        // run only scopes the filter steps; it does not change the order or the result.
        run {
            if (spicinessEnabled) {
                logAnalyticEvent(FilterAppliedEvent("SPICINESS", spiciness.toDouble().toString()))
                // Uses exact float equality, so only games whose spiciness equals the snapped
                // value stay; for example 1.4f becomes 1.5f and keeps only games at 1.5.
                filteredGames.retainAll { it.spiciness() == spiciness }
            }
            val categoryFiltered = categoryItems.filter { it.selected().value == true }
            if (categoryFiltered.isNotEmpty()) {
                logAnalyticEvent(FilterAppliedEvent("CATEGORY", joinFilterValues(categoryFiltered.map { it.id().toString() })))
                // The lambda parameter shadows the list's name and is forced non-null because the
                // list itself holds non-null games.
                filteredGames.retainAll { filteredGames: Game? ->
                    matchesCategoryFilter(categoryFiltered, filteredGames!!)
                }
            }
            val showOnlyFiltered = showOnlyItems.filter { it.selected().value == true }
            if (showOnlyFiltered.isNotEmpty()) {
                logAnalyticEvent(FilterAppliedEvent("SHOW_ONLY", joinFilterValues(showOnlyFiltered.map { it.id().toString() })))
                filteredGames.retainAll { filteredGames: Game? ->
                    matchesShowOnlyFilter(
                        showOnlyFiltered, this, filteredGames!!
                    )
                }
            }
            if (paylinesEnabled) {
                // The slider value picks a bucket of exact payline counts; for example 32.42933f
                // snaps to 20f and keeps games with 15, 20, 25 or 27 paylines. A value matching no
                // branch applies no payline filter and logs nothing.
                when (paylines) {
                    5f -> {
                        logAnalyticEvent(FilterAppliedEvent("PAYLINES", joinFilterValues(listOf("5"))))
                        filteredGames.retainAll { it.paylines() == 5L }
                    }
                    10f -> {
                        logAnalyticEvent(FilterAppliedEvent("PAYLINES", joinFilterValues(listOf("8", "9", "10"))))
                        filteredGames.retainAll { it.paylines() == 8L || it.paylines() == 9L || it.paylines() == 10L }
                    }
                    20f -> {
                        logAnalyticEvent(FilterAppliedEvent("PAYLINES", joinFilterValues(listOf("15", "20", "25", "27"))))
                        filteredGames.retainAll { it.paylines() == 15L || it.paylines() == 20L || it.paylines() == 25L || it.paylines() == 27L }
                    }
                    40f -> {
                        logAnalyticEvent(FilterAppliedEvent("PAYLINES", joinFilterValues(listOf("30", "40", "42"))))
                        filteredGames.retainAll { it.paylines() == 30L || it.paylines() == 40L || it.paylines() == 42L }
                    }
                    50f -> {
                        logAnalyticEvent(FilterAppliedEvent("PAYLINES", joinFilterValues(listOf("50", "60"))))
                        filteredGames.retainAll { it.paylines() == 50L || it.paylines() == 60L }
                    }
                    // This is the only open-ended bucket: it keeps every game with 80 or more
                    // paylines.
                    80f -> {
                        logAnalyticEvent(FilterAppliedEvent("PAYLINES", joinFilterValues(listOf("80"))))
                        filteredGames.retainAll { it.paylines() >= 80L }
                    }
                }
            }
            val bonusFiltered = bonusItems.filter { it.selected().value == true }
            if (bonusFiltered.isNotEmpty()) {
                logAnalyticEvent(FilterAppliedEvent("BONUS", joinFilterValues(bonusFiltered.map { it.id().toString() })))
                filteredGames.retainAll { filteredGames: Game? ->
                    matchesBonusFilter(
                        bonusFiltered, filteredGames!!
                    )
                }
            }
            val vendorFiltered = vendorItems.filter { it.selected().value == true }
            if (vendorFiltered.isNotEmpty()) {
                logAnalyticEvent(FilterAppliedEvent("VENDOR", joinFilterValues(vendorFiltered.map { it.id().toString() })))
                filteredGames.retainAll { filteredGames: Game? ->
                    matchesVendorFilter(
                        vendorFiltered, filteredGames!!
                    )
                }
            }
            // Only the first selected option is used; toggleMaxWin keeps at most one selected.
            val maxWinSelected = maxWinItems.firstOrNull { it.selected().value == true }
            maxWinSelected?.let { option ->
                when (option) {
                    MaxWinOption.BETWEEN_5K_10K -> {
                        logAnalyticEvent(FilterAppliedEvent("MAX_WIN", "5000_10000"))
                        // The lower bound is exclusive, so a game with a max win of exactly 5000
                        // falls under UP_TO_5K and not under this bucket.
                        filteredGames.retainAll { it.maxWin() > 5000f && it.maxWin() <= 10000f }
                    }
                    MaxWinOption.UP_TO_5K -> {
                        logAnalyticEvent(FilterAppliedEvent("MAX_WIN", "up_to_5000"))
                        filteredGames.retainAll { it.maxWin() <= 5000f }
                    }
                    else -> {
                        logAnalyticEvent(FilterAppliedEvent("MAX_WIN", "all"))
                    }
                }
            }
        }

        hasAppliedFilters = true
        updateFiltersActive()
        // Publishes a fresh mapping of filteredGames, which can be empty when no game passes.
        _gameList.value = opapPlayGamesUiMapper.mapGames(filteredGames)
    }

    // Game Actions
    fun onComingSoonGameClick(comingSoonGameItem: GameItem) {
        // Appending an empty string turns the id into a String for the event.
        logAnalyticEvent(ComingSoonGameEvent(comingSoonGameItem.id().toString() + ""))
        // Each of the click handlers navigates to the same destination and differs only in the
        // analytics event it logs.
        _navigation.value = GameNavigation.toGame(comingSoonGameItem.id())
    }

    fun onGameBannerClick(gameBannerItem: GameBannerItem) {
        // Handle banner click if needed
    }

    fun searchGames(text: String) {
        // When no filter has been applied, the search covers allGames; otherwise it covers
        // filteredGames, even when that is empty.
        val baseList = if (!hasAppliedFilters) allGames else filteredGames
        // Matching is a case-insensitive substring test with Locale.ROOT, so empty text keeps
        // every game in the base list.
        val newList = baseList.filter {
            it.name().lowercase(Locale.ROOT)
                .contains(text.lowercase(Locale.ROOT))
        }
        _gameList.value = opapPlayGamesUiMapper.mapGames(newList)
    }

    fun onGameClick(gameItem: GameItem) {
        logAnalyticEvent(GameSelectedEvent(gameItem.id().toString() + ""))
        _navigation.value = GameNavigation.toGame(gameItem.id())
    }

    fun onGameDetailsClick(gameItem: GameItem) {
        logAnalyticEvent(GameDetailsEvent(gameItem.id().toString() + ""))
        _navigation.value = GameNavigation.toGame(gameItem.id())
    }

    fun onGameBuyClick(gameItem: GameItem) {
        logAnalyticEvent(GameOpenedEvent(gameItem.id().toString() + ""))
        _navigation.value = GameNavigation.toGame(gameItem.id())
    }

    /**
     * Emits a one-shot event for the observer to reload; nothing else in this class reacts to it.
     */
    fun onRetry() {
        _refreshEvents.value = Unit
    }

    // Toggle filter handlers
    fun setShowFavorites(state: Boolean) {
        // These two setters only store and emit the state; applyFilters does not read either
        // value.
        showFavorites = state
        _favoritesOnly.value = state
    }

    fun setSpecialOffers(state: Boolean) {
        specialOffers = state
        _specialOffersEnabled.value = state
    }

    fun setSpicinessEnabled(state: Boolean) {
        spicinessEnabled = state
        emitSpicinessState()
        updateFiltersActive()
    }

    /**
     * Unlike the enable toggles, the slider setters do not call updateFiltersActive, so
     * resetEnabled catches up on the next toggle, apply or reset.
     */
    fun setSpiciness(spicinessProgress: Float) {
        spiciness = spicinessProgress
        emitSpicinessState()
    }

    fun setPaylinesEnabled(state: Boolean) {
        paylinesEnabled = state
        emitPaylinesState()
        updateFiltersActive()
    }

    fun setPaylines(paylinesProgress: Float) {
        paylines = paylinesProgress
        emitPaylinesState()
    }

    // Category/filter item actions
    fun toggleCategory(category: Category) {
        // A null selection counts as unselected, so the first toggle sets it to true.
        category.selected().value = category.selected().value != true
        updateFiltersActive()
    }

    fun toggleShowOnly(item: ShowOnlyOption) {
        // Looks the item up by id in the current list; if applyComingSoonFilter dropped that
        // option, nothing toggles.
        showOnlyItems.firstOrNull { it.id() == item.id() }?.let {
            it.selected().value = it.selected().value != true
        }
        updateFiltersActive()
    }

    fun toggleMaxWin(item: MaxWinOption) {
        // Single-select behavior: only one max win filter can be active
        maxWinItems.firstOrNull { it.id() != item.id() && it.selected().value == true }?.let {
            it.selected().value = false
        }
        // For example, if UP_TO_5K is selected, tapping BETWEEN_5K_10K first clears UP_TO_5K and
        // then selects BETWEEN_5K_10K; tapping BETWEEN_5K_10K again leaves no option selected.
        maxWinItems.firstOrNull { it.id() == item.id() }?.let {
            it.selected().value = it.selected().value != true
        }
        updateFiltersActive()
    }

    fun toggleBonusType(bonusType: BonusType) {
        bonusType.selected().value = bonusType.selected().value != true
        updateFiltersActive()
    }

    fun toggleVendor(vendorSelected: Vendor) {
        vendorSelected.selected().value = vendorSelected.selected().value != true
        updateFiltersActive()
    }

    fun resetFilters() {
        categoryItems.forEach { it.selected().value = false }
        showOnlyItems.forEach { it.selected().value = false }
        maxWinItems.forEach { it.selected().value = false }
        bonusItems.forEach { it.selected().value = false }
        vendorItems.forEach { it.selected().value = false }

        // Reset turns spiciness off, while a fresh instance starts with spicinessEnabled set to
        // true.
        spicinessEnabled = false
        paylinesEnabled = false
        spiciness = 1f
        paylines = 5f

        emitSpicinessState()
        emitPaylinesState()

        filteredGames.clear()
        hasAppliedFilters = false
        updateFiltersActive()
        // Shows every game from the latest emission again, matching what initGames publishes.
        _gameList.value = comingSoonItems
    }

    private fun emitSpicinessState() {
        _spicinessState.value = spicinessEnabled to spiciness
    }

    private fun emitPaylinesState() {
        _paylinesState.value = paylinesEnabled to paylines
    }

    /**
     * filtersActive means some selection or enabled slider exists. With nothing selected, both
     * sliders off and paylines at 10, filtersActive is false while resetEnabled is true.
     */
    private fun updateFiltersActive() {
        val anyFilterSet = categoryItems.any { it.selected().value == true }
                || showOnlyItems.any { it.selected().value == true }
                || maxWinItems.any { it.selected().value == true }
                || bonusItems.any { it.selected().value == true }
                || vendorItems.any { it.selected().value == true }
        val isActive = anyFilterSet || spicinessEnabled || paylinesEnabled
        _filtersActive.value = isActive
        // Reset should be enabled when filters are active OR when values have changed from defaults
        _resetEnabled.setValue(isActive
                || spiciness > 1f
                || paylines > 5f
                || hasAppliedFilters)
    }

    /**
     * If no mapped game is a favorite, the first enum option is left out of the show-only list.
     * Otherwise every option is offered.
     */
    private fun applyComingSoonFilter() {
        val list = comingSoonItems.filter { it.isFavorite() }
        _favoriteGames.value = list
        if (list.isEmpty()) {
            showOnlyItems = ShowOnlyOption.values().toList().drop(1)
        } else {
            showOnlyItems = ShowOnlyOption.values().toList()
        }
        _showOnlyOptions.value = showOnlyItems
    }

    /**
     * Each event is logged in its own launched coroutine, so applyFilters does not wait for
     * logging to finish.
     */
    private fun logAnalyticEvent(salesforceEvent: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(salesforceEvent)
        }
    }

    companion object {
        private const val SAVED_STATE_HANDLE_KEY = "SAVED_STATE_HANDLE_OPAP_PLAY_GAMES"

        /**
         * A game passes if it shares at least one id with the selection; for example, selected ids
         * [3, 7] and game ids [7, 9] match.
         */
        private fun matchesBonusFilter(
            bonusTypes: List<BonusType>,
            game: Game
        ): Boolean {
            val selected = bonusTypes.map { it.id() }
            val gameBonusIds = game.bonuses().map { it.id() }
            return selected.intersect(gameBonusIds.toSet()).isNotEmpty()
        }

        private fun matchesShowOnlyFilter(
            showOnlyOptions: List<ShowOnlyOption>,
            viewModel: OpapPlayGamesViewModel,
            game: Game
        ): Boolean {
            // applyFilters only calls this with a non-empty list, so this branch does not affect
            // its result.
            if (showOnlyOptions.isEmpty()) return false

            val currentTimeSeconds = Calendar.getInstance().timeInMillis / 1000

            // The game passes if any selected option holds for it. The when has no else branch, so
            // each enum constant needs a case here or it will not compile.
            return showOnlyOptions.any { option ->
                when (option) {
                    ShowOnlyOption.PROMOTED -> game.isPromoted()
                    ShowOnlyOption.POPULAR -> {
                        // Uses the same exclusive time window in seconds as the popular list in
                        // initGames.
                        game.isPopular() && currentTimeSeconds > game.popularStart() && currentTimeSeconds < game.popularEnd()
                    }
                    ShowOnlyOption.HD -> {
                        // The HD feature id is looked up by its code on every call. If no feature
                        // has that code, hdId is null and a game matches only if one of its
                        // feature ids is null.
                        val hdId = viewModel.opapPlayGameMappingManager.mappings().features()
                            .firstOrNull { it.code() == "HD" }?.id()
                        game.features().map { it.id() }.contains(hdId)
                    }
                }
            }
        }

        /**
         * A game passes if any of its category ids appears among the selected ones.
         */
        private fun matchesCategoryFilter(
            categoryItems: List<Category>,
            game: Game
        ): Boolean {
            val category = categoryItems.map { it.id() }
            val gameCats = game.categories().map { it.id() }
            return category.intersect(gameCats.toSet()).isNotEmpty()
        }

        /**
         * A game passes if any of its vendor ids appears among the selected ones.
         */
        private fun matchesVendorFilter(
            vendors: List<Vendor>,
            game: Game
        ): Boolean {
            val filtered = vendors.map { it.id() }
            val gameVendors = game.vendors().map { it.id() }
            return filtered.intersect(gameVendors.toSet()).isNotEmpty()
        }

        private fun joinFilterValues(it: List<String?>): String {
            // For example, ["8", "9", "10"] becomes "[8,9,10]".
            return it.joinToString(",", "[", "]")
        }
    }
}
