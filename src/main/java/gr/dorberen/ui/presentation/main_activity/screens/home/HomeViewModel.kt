/*
 * Loads what the home screen needs in parallel when the screen sends its Initial event, and keeps
 * the footer's session info in step with the user's account. The UI renders one HomeUiState stream
 * whose onEvent points back at onHomeEvent, so loading is started through the state the screen
 * already holds. loadInitial marks the state Loading, runs seven fetches as child coroutines,
 * waits for all of them, and then moves to Idle unless one of them set Error. Most fetches write
 * into shared holders rather than the UI state; only the sport chips and the loading state go into
 * HomeUiState. The footer model is written both in init and in getFooter, and each write keeps the
 * other's part.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AllSportNodes
import unnamed.AppFooterUi
import unnamed.AssetsState
import unnamed.AzMenuModelManager
import unnamed.BetSlipSettings
import unnamed.BettingApi
import unnamed.ApiResult
import unnamed.ApiResult2
import unnamed.CmsUseCase
import unnamed.DateFormatPattern
import unnamed.DrillDownUseCaseNamed
import unnamed.FilterType
import unnamed.FooterSessionModel
import unnamed.FooterStateHolder
import unnamed.HomeEvent
import unnamed.HomeUiState
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.SportsTranslationStore
import unnamed.UserAccountProvider
import unnamed.ViewModelInstance
import unnamed.convertDateFormat
import unnamed.resolve

open class HomeViewModel(
    private val drillDownNodesUseCase: DrillDownUseCaseNamed,
    private val languageUseCase: LanguageSettings,
    private val cmsUseCase: CmsUseCase,
    private val allSportNodes: AllSportNodes,
    val appFooterManager: FooterStateHolder,
    val azMenuModelManager: AzMenuModelManager,
    private val userAccountProvider: UserAccountProvider,
    private val baseEventUseCase: BettingApi,
    private val xtremePushFollowEventsUseCaseDataStore: BetSlipSettings,
    private val assetsConfigurationManager: AssetsState,
    private val cmsManager: SportsTranslationStore
) : ViewModelInstance() {


    /**
     * The onEvent reference is set once here; later copies made through updateState keep it,
     * because copy leaves any field that isn't passed unchanged.
     */
    private val mutableState = MutableStateFlow(
        HomeUiState(
            onEvent = ::onHomeEvent
        )
    )
    val state = mutableState.asStateFlow()


    init {
        // Keep the footer's session info in sync with the account's last session.
        viewModelScope.launch {
            // The collect call keeps this coroutine alive for the life of viewModelScope, so every
            // account emission rewrites only the session part of the footer model.
            userAccountProvider.userAccountFlow.onEach {
                // The login date is reformatted for display. If conversion returns null, the footer
                // shows an empty date.
                val date = it.lastSessionData.loginTime.convertDateFormat(
                    DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_NO_Z.getPattern(),
                    DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN_SEC.getPattern(),
                ).orEmpty()
                // If no footer model exists yet, a blank AppFooterUi holds this session info
                // until the CMS footer arrives.
                appFooterManager.setFooterModel(
                    (appFooterManager.footerModelState.value ?: AppFooterUi()).copy(
                        footerSessionModel = FooterSessionModel(
                            sessionID = it.lastSessionData.sessionId,
                            date = date,
                            time = it.lastSessionData.sessionTime,
                        )
                    )
                )
            }.collect()
        }
    }
    
    /**
     * Only Initial triggers work, and nothing here guards against repeats, so each Initial event
     * starts a full new load.
     */
    fun onHomeEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.Initial -> {
                loadInitial()
            }
            else -> Unit
        }
    }
    
    /**
     * This replaces the whole state value, so callers must build the new value with copy from
     * state.value to keep the other fields.
     */
    protected fun updateState(state: HomeUiState) {
        mutableState.value = state
    }
    
    private fun loadInitial() {
        viewModelScope.launch {
            // Loading is set before any fetch starts, so the screen can show progress at once.
            updateState(state.value.copy(loadingState = LoadingState.Loading))

            // Each launch here is a child of the outer coroutine, and joinAll suspends until every
            // fetch has finished. Each fetch handles a failed result in its own branch instead of
            // throwing, so joinAll returns after failures too.
            joinAll(
                launch { getAssetsConfiguration() },
                launch { getCmsSports() },
                launch { getCmsMarketTranslations() },
                launch { getAzMenuModel() },
                launch { getFooter() },
                launch { getSportChips() },
                launch { getAllSports() },
            )
            // In this class only getAllSports sets Error. For example, a failed footer or menu
            // fetch still ends in Idle, while failed sport nodes leave the screen in Error.
            if (state.value.loadingState !is LoadingState.Error)
                updateState(state.value.copy(loadingState = LoadingState.Idle))
        }
    }
    
    /**
     * Sport nodes are stored in allSportNodes. This is the one fetch whose failure marks the whole
     * screen as errored.
     */
    private suspend fun getAllSports() {
        return when (val allSports = drillDownNodesUseCase.getAllSports("OPEN_EVENT")) {
            is ApiResult.Success -> {
                allSportNodes.setSportNodes(allSports.data)
                Timber.tag("HomeViewModel").i("All Sports fetched successfully")
                Timber.tag("HomeViewModel").w(allSports.data.nodes.toString())
            }

            else -> {
                updateState(state.value.copy(loadingState = LoadingState.Error()))
                Timber.tag("HomeViewModel").w("error loading sport nodes")
            }
        }

    }

    /**
     * The assets config is stored in two holders. setConfigFetched(true) is called on both
     * branches, so anything waiting on that flag is released even when the fetch fails.
     */
    private suspend fun getAssetsConfiguration() {
        return when (val assetsConfiguration = cmsUseCase.getAssetsConfiguration(languageUseCase.languageCode)) {
            is ApiResult2.Success -> {
                azMenuModelManager.assetsConfig = assetsConfiguration.data
                assetsConfigurationManager.setAssetsConfig(assetsConfiguration.data)
                userAccountProvider.setConfigFetched(true)
                Timber.tag("HomeViewModel").w("Asset configuration fetched successfully")
            }

            else -> {
                userAccountProvider.setConfigFetched(true)
                Timber.tag("HomeViewModel").w("error loading asset configuration")
            }
        }
    }

    /**
     * On failure, menuModel keeps whatever value it had before.
     */
    private suspend fun getAzMenuModel() {
        return when (val azResults = drillDownNodesUseCase.getAzMenuList()) {
            is ApiResult.Success -> {
                azMenuModelManager.menuModel = azResults.data
                Timber.tag("HomeViewModel").i("AzMenuModel fetched successfully")
            }

            else -> {
                Timber.tag("HomeViewModel").w("error loading az menu model")
            }
        }


    }

    /**
     * Any result other than success is ignored, and cmsManager keeps its current translations.
     */
    private suspend fun getCmsMarketTranslations() {
        when (val cmsTranslations =
            cmsUseCase.getTranslations(
                language = languageUseCase.languageCode
            )) {
            is ApiResult2.Success -> cmsManager.setTranslations(cmsTranslations.data)
            else -> Unit
        }
    }

    /**
     * Any result other than success is ignored, and cmsManager keeps its current sports map.
     */
    private suspend fun getCmsSports() {
        when (val cmsSports =
            cmsUseCase.getSports()) {
            is ApiResult2.Success -> cmsManager.setSportsMap(cmsSports.data)
            else -> Unit
        }
    }

    /**
     * For example, if init has already stored a session ID and date, the CMS footer replaces the
     * rest of the model but that session part survives. If no model exists yet, the CMS footer's
     * own session model is used.
     */
    private suspend fun getFooter() {
        return when (val footer =
            cmsUseCase.getFooter(languageUseCase.languageCode)) {
            is ApiResult2.Success -> {
                // The CMS footer is stored keeping any session info already added in init.
                appFooterManager.setFooterModel(
                    footer.data.copy(
                        footerSessionModel = appFooterManager.footerModelState.value?.footerSessionModel
                            ?: footer.data.footerSessionModel
                    )
                )
                Timber.tag("HomeViewModel").i("Footer fetched successfully")
            }

            else -> {
                Timber.tag("HomeViewModel").w("error loading footer")
            }
        }


    }
    
    /**
     * The chips are resolved against azMenuModelManager before being stored in the UI state. On
     * failure the chips become an empty list, and loadingState is left as it is.
     */
    private suspend fun getSportChips() {
        return when (val sportChips = drillDownNodesUseCase.getDrillDownAllSportsChips(FilterType.ANY)) {
            is ApiResult.Success -> {
                updateState(
                    state.value.copy(
                        sportChips = sportChips.data.resolve(
                            azMenuModelManager
                        ).toPersistentList()
                    )
                )
                Timber.tag("HomeViewModel").i("Sport Chips fetched successfully")
            }

            else ->
                updateState(state.value.copy(sportChips = persistentListOf()))

        }


    }
}
